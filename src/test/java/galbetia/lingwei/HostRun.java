/*
 * Plays the system's and the user's part around the app in Robolectric tests. launch builds each
 * activity from the intent the app started and keeps its controller in CONTROLLERS for resume and
 * close. It also wires the bound DeviceDataEngineService, which exists once per app start. idle
 * and idleUntil pump the main looper while sleeping, so results from background threads get
 * posted. newAccount, logIn, loggedIn and bind drive the Matrix managers through Wait callbacks
 * and poll until they answer. startApp resets the shared service fields and the event bus, so it
 * must come before the screens of a new start.
 */
package galbetia.lingwei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
        // The intent must name its component; its class name chooses the activity type.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application, so a data service built for an earlier
        // one is replaced, not reused.
        if (dataService == null || serviceApp != app) {
            startDataService();
        }
        // Counted before setup, so that a connection added by the new screen can be detected.
        int connections = shadowOf(app).getBoundServiceConnections().size();
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        // Robolectric hands over the binder on bindService but never calls onBind. The first
        // screen that adds a connection triggers onBind here, once per start.
        if (!dataServiceBound && shadowOf(app).getBoundServiceConnections().size() > connections) {
            dataServiceBound = true;
            dataService.get().onBind(new Intent(app, DeviceDataEngineService.class));
        }
        // Lets the new screen's posted and background work finish before the caller uses it.
        idle();
        return controller.get();
    }

    /**
     * Weak keys let destroyed activities go. An activity not started through launch has no entry,
     * so resume and close need screens opened here.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The system's part when the user comes back to this screen (the one above it finished, or back from Settings): it pauses and resumes. */
    public static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** The system's part when a screen finishes: it is destroyed. */
    public static void close(Activity activity) {
        // finish comes first, so isFinishing is already true while the screen pauses, stops and is
        // destroyed.
        activity.finish();
        CONTROLLERS.get(activity).pause().stop().destroy();
        idle();
    }

    private static Application serviceApp;
    private static org.robolectric.android.controller.ServiceController<DeviceDataEngineService> dataService;
    private static boolean dataServiceBound;

    /**
     * The system's part for the bound DeviceDataEngineService: it is created once per start of the app, hands its
     * binder to bindService, and its onBind runs when the first screen has bound it.
     */
    private static void startDataService() {
        Application app = RuntimeEnvironment.getApplication();
        serviceApp = app;
        dataServiceBound = false;
        // The service is only created here; its onBind waits until a screen binds it (see launch).
        dataService = Robolectric.buildService(DeviceDataEngineService.class, new Intent(app, DeviceDataEngineService.class)).create();
        // The DeviceBinder belongs to this service instance and is registered so that bindService
        // to the component returns it.
        IBinder binder = dataService.get().new DeviceBinder();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeviceDataEngineService.class), binder);
    }

    /** Starts the package's launcher activity (a new start of the app, with a new data service) and lets the splash's delay pass; returns the screen it opens. */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a service of the same Application is destroyed; one from an earlier test's
        // application is simply dropped.
        if (dataService != null && serviceApp == app) {
            dataService.destroy();
        }
        dataService = null;
        // a start is a new process: no screen of an earlier one still listens on the event bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds of looper time cover the splash delay; next then launches the screen the
        // splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    /** Starts the activity the app asked for last (null if none). */
    public static <T extends Activity> T next() throws Exception {
        // Consumes the intent, so each started activity is launched at most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : HostRun.<T>launch(intent);
    }

    /** What reaches RxJava's global error handler from here on (on a phone, the end of the app); the test resets RxJavaPlugins after. */
    public static List<Throwable> crashes() {
        List<Throwable> seen = new ArrayList<>();
        // Replaces any earlier handler; the returned list fills as errors arrive.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(seen::add);
        return seen;
    }

    /** Runs the main looper until the background work the cloud stand-in answers has come back. */
    public static void idle() {
        // 25 rounds of looper idling with 20 ms real sleeps, about half a second, give other
        // threads time to post back. The last idle runs whatever arrived during the final sleep.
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
        // The condition is checked before each round, for at most 250 rounds of 20 ms (about 5 s).
        // The return is the final check, so callers must assert it themselves.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.call();
    }

    /**
     * setText fires the field's text watchers at once; no idling follows, so callers idle when the
     * watcher posts work.
     */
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
        // Scans every log line for the tag and keeps the last match, so the newest code wins. The
        // code is the text after the line's last space, and the result is null if no line matches.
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
        // The callback's answer is ignored; the code appearing in the log is the sign that it was
        // sent.
        Matrix.accountManager().requireVerifyCode(phone, 1, new Wait<Void>());
        idleUntil(() -> verifyCode(phone) != null);
        Wait<Object> done = new Wait<>();
        Matrix.accountManager().register(phone, "", password, verifyCode(phone), phone, (MatrixCallback) done);
        // Fails when the cloud gives no answer within idleUntil's limit. A MatrixError answer is
        // thrown as it stands.
        if (!idleUntil(() -> done.answered)) {
            throw new AssertionError("register did not answer");
        }
        if (done.error != null) {
            throw done.error;
        }
    }

    /** A first start already passed (guide seen, agreement accepted): the app opens the login screen. */
    public static void returningUser() {
        // With both flags set, startApp skips the first-start screens and ends on the login
        // screen.
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "is_first_login", false);
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "userAgree", true);
    }

    /** Makes an account, starts the app and logs in through its login screen; returns the main screen. */
    public static Activity loggedIn(String phone, String password) throws Exception {
        newAccount(phone, password);
        return logIn(phone, password);
    }

    /** Pairs an appliance of this model and binds it to the signed-in account, as the linking screens do. */
    public static galbetia.matrix.model.Device bind(String subDomain, String name) throws Exception {
        // The property tells the pairing side which model to report; a property can also override
        // the Wi-Fi password, with a built-in fallback.
        System.setProperty("matrix.pairing.subDomain", subDomain);
        Matrix.localDeviceManager().setWifiToAP("home", System.getProperty("matrix.pairing.wifiPsw", "pwd12345"), 5000, new Wait<Void>());
        galbetia.matrix.local.LocalDevice[] found = new galbetia.matrix.local.LocalDevice[1];
        Matrix.localDeviceManager().findLinkingDevice(5000, 100, new Wait<galbetia.matrix.local.LocalDevice>() {
            @Override
            public void success(galbetia.matrix.local.LocalDevice d) {
                found[0] = d;
            }
        });
        // Waits for the found device, which the bind below needs for its physical id.
        idleUntil(() -> found[0] != null);
        galbetia.matrix.model.Device[] bound = new galbetia.matrix.model.Device[1];
        Matrix.bindManager().bindDevice(subDomain, found[0].physicalDeviceId, name, new Wait<galbetia.matrix.model.Device>() {
            @Override
            public void success(galbetia.matrix.model.Device d) {
                bound[0] = d;
            }
        });
        idleUntil(() -> bound[0] != null);
        return bound[0];
    }

    /** An existing account logs in through the app's login screen (any earlier session logged out); returns the main screen. */
    public static Activity logIn(String phone, String password) throws Exception {
        // Logging out first makes sure the launcher leads to the login screen rather than an
        // earlier session.
        Matrix.accountManager().logout();
        returningUser();
        Activity account = startApp();
        type(account, R.id.et_account, phone);
        type(account, R.id.et_psw, password);
        ((CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(account, R.id.bt_login);
        // Waits until the login has started the next screen, which next then launches.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Opens the scanner from the home card's add menu. */
    public static Activity openScanner(Activity main) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recycleview);
        // The add icon sits on the weather card at row 0, so the helper waits for that row to
        // exist.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_popup_one).performClick();
        return next();
    }

    /** A QR code of this text, as a screen or a device label shows it. */
    public static Bitmap qr(String text) throws Exception {
        // Each set module of the 240 × 240 matrix becomes a black pixel and every other one white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /**
     * The system's and the camera's part: the scanner's preview surface is made, and the camera hands it one
     * preview frame (NV21, the picture's luminance in the middle of a white frame) that shows this picture.
     */
    public static void cameraSees(Activity scanner, Bitmap picture) {
        SurfaceView view = scanner.findViewById(R.id.preview_view);
        // Iterates over a copy, since a callback may add or remove callbacks while surfaceCreated
        // runs.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(view.getHolder());
        }
        // The scanner opens its camera when the surface is created and keeps it in the private
        // field mCamera.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a width × height luminance plane followed by half as many chroma bytes, so a
        // 640 × 480 preview needs 460800 bytes. Filling with 0xff makes the whole frame white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // The picture is centred and must fit inside the preview, otherwise the offsets go
        // negative.
        int left = (size.width - picture.getWidth()) / 2, top = (size.height - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                // Luminance weights of 0.299, 0.587 and 0.114, scaled by 1000. Black gives 0 and
                // white gives 255.
                frame[(top + y) * size.width + left + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        // Hands the frame to the preview callback the scanner registered.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * Records a single answer. The fields are volatile because the test thread polls them in
     * idleUntil, while the callback may set them from another thread.
     */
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
