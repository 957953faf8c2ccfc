package galbetia.lingwei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.app.Matrix;
import suport.dataEngine.DeviceDataEngineService;
import suport.tools.SPUtils;

/** The host's part in tests: starts activities as the app asks for them, runs the main looper, makes accounts. */
public final class HostRun {

    private HostRun() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        if (Matrix.accountManager().isLogin()) {
            startDataService();
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Application serviceApp;

    /** The system's part for the bound DeviceDataEngineService: create it once and hand its binder to bindService. */
    private static void startDataService() {
        Application app = RuntimeEnvironment.getApplication();
        if (serviceApp == app) {
            return;
        }
        serviceApp = app;
        Intent intent = new Intent(app, DeviceDataEngineService.class);
        IBinder binder = Robolectric.buildService(DeviceDataEngineService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceDataEngineService.class), binder);
    }

    /** Starts the package's launcher activity and lets the splash's delay pass; returns the screen it opens. */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    /** Starts the activity the app asked for last (null if none). */
    public static <T extends Activity> T next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : HostRun.<T>launch(intent);
    }

    /** Runs the main looper until the background work the cloud stand-in answers has come back. */
    public static void idle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.call();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** The verification code the cloud stand-in last wrote to the log for this account (its stand-in for the SMS). */
    public static String verifyCode(String account) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MatrixCloud");
        String code = null;
        for (ShadowLog.LogItem item : logs) {
            if (item.msg.startsWith("verify code for " + account + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Makes an account through the cloud stand-in, as the register screen would. */
    public static void newAccount(String phone, String password) throws Exception {
        Matrix.accountManager().requireVerifyCode(phone, 1, new Wait<Void>());
        idleUntil(() -> verifyCode(phone) != null);
        Wait<Object> done = new Wait<>();
        Matrix.accountManager().register(phone, "", password, verifyCode(phone), phone, (MatrixCallback) done);
        if (!idleUntil(() -> done.answered)) {
            throw new AssertionError("register did not answer");
        }
        if (done.error != null) {
            throw done.error;
        }
    }

    /** A first start already passed (guide seen, agreement accepted): the app opens the login screen. */
    public static void returningUser() {
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "is_first_login", false);
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "userAgree", true);
    }

    /** Makes an account, starts the app and logs in through its login screen; returns the main screen. */
    public static Activity loggedIn(String phone, String password) throws Exception {
        newAccount(phone, password);
        returningUser();
        Activity account = startApp();
        type(account, R.id.et_account, phone);
        type(account, R.id.et_psw, password);
        ((CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(account, R.id.bt_login);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    static class Wait<T> extends MatrixCallback<T> {
        volatile boolean answered;
        volatile MatrixError error;

        @Override
        public void success(T data) {
            answered = true;
        }

        @Override
        public void error(MatrixError e) {
            error = e;
            answered = true;
        }
    }
}
