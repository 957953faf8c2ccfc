/*
 * Robolectric tests that drive the account screens through their real views. Each test starts the
 * app, types into fields and clicks buttons, then runs the main looper until an expected toast,
 * screen or stored value appears. Results are mostly checked through shared preferences:
 * userAgree, phone, user_id and nickname. login and fillWithCode fill the same field ids on the
 * login, register, reset and bind forms, so the tests depend on those forms sharing the ids. After
 * each test, resetRx clears RxJava plugin hooks so they cannot carry over.
 */
package galbetia.lingwei;

import static galbetia.lingwei.HostRun.click;
import static galbetia.lingwei.HostRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import galbetia.lingwei.activity.MainActivity;
import io.reactivex.plugins.RxJavaPlugins;
import galbetia.matrix.app.Matrix;
import suport.tools.SPUtils;

/** Accounts from the login screen: agreement, login, register, reset password, WeChat/QQ sign-in, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Prepares a returning user first. The agreement tests instead set is_first_login to false and
     * expect the dialog.
     */
    private static Activity loginScreen() throws Exception {
        HostRun.returningUser();
        return HostRun.startApp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks for a code on the current form and types it with the password, as the SMS would let the user. */
    private static void fillWithCode(Activity activity, String phone, String password) {
        type(activity, R.id.et_account, phone);
        click(activity, R.id.tv_auth_code);
        // The code is read only after the send click above has requested it.
        type(activity, R.id.et_auth_code, HostRun.verifyCode(phone));
        type(activity, R.id.et_psw, password);
    }

    private static void login(Activity activity, String account, String password) {
        type(activity, R.id.et_account, account);
        type(activity, R.id.et_psw, password);
        ((CompoundButton) activity.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(activity, R.id.bt_login);
    }

    @After
    public void resetRx() {
        // Removes any RxJava plugin hooks a test installed so they do not affect later tests in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void agreeingStartsPushAndIsAskedOnlyOnce() throws Exception {
        // With is_first_login false, starting the app shows the agreement dialog, as all three
        // agreement tests rely on.
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "is_first_login", false);
        Activity account = HostRun.startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_conform).performClick();
        assertFalse(dialog.isShowing());
        // Confirming closes the dialog and stores userAgree as true.
        assertTrue(SPUtils.getBooleanShareData(account, "userAgree", false));

        Application app = RuntimeEnvironment.getApplication();
        // After agreeing, sending to an alias starts a service and crash reporting has logged.
        // Both checks show these were set up after the confirm.
        PushAgent.getInstance(app).addAlias("7", "galbetia", (ok, msg) -> { });
        PushAgent.sendToAlias("7", "galbetia", "{}");
        assertNotNull(shadowOf(app).getNextStartedService());
        assertFalse(ShadowLog.getLogsForTag("CrashReport").isEmpty());

        // Going to register and back must not bring the dialog back.
        click(account, R.id.tv_goto_register);
        account.onBackPressed();
        HostRun.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinkOpensTheTermsAndTheDialogReturnsUntilAgreed() throws Exception {
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "is_first_login", false);
        Activity account = HostRun.startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
        Spanned text = (Spanned) msg.getText();
        // Span index 1 is the privacy policy link; opening it closes the dialog and shows the
        // policy page.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(msg);
        HostRun.idle();
        assertFalse(dialog.isShowing());
        assertEquals("隐私政策", text(account, R.id.base_title));
        WebView page = (WebView) ((FrameLayout) account.findViewById(R.id.framlayout)).getChildAt(0);
        assertEquals("file:///android_asset/user_sec.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset shows the page file exists, not only that its URL was loaded.
        account.getAssets().open("user_sec.html").close();

        // Leaving the policy without agreeing shows a fresh dialog instance, not the old one shown
        // again.
        account.onBackPressed();
        HostRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() throws Exception {
        SPUtils.setBooleanShareData(RuntimeEnvironment.getApplication(), "is_first_login", false);
        Activity account = HostRun.startApp();
        // A temporary security manager turns System.exit into an exception so the JVM keeps
        // running and the status can be read. checkPermission is overridden empty, so nothing else
        // is refused.
        SecurityManager old = System.getSecurityManager();
        Integer[] exit = new Integer[1];
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            // The earlier manager is restored even though the exit exception is expected.
            System.setSecurityManager(old);
        }
        // Status 0, a finishing activity and no stored agreement together show that cancelling
        // ends the app.
        assertEquals(Integer.valueOf(0), exit[0]);
        assertTrue(account.isFinishing());
        assertFalse(SPUtils.getBooleanShareData(account, "userAgree", false));
    }

    @Test
    public void termsLinkOnTheLoginScreenOpensTheUserProtocol() throws Exception {
        Activity account = loginScreen();
        click(account, R.id.tv_user_protocol);
        assertEquals("用户协议", text(account, R.id.base_title));
        WebView page = (WebView) ((FrameLayout) account.findViewById(R.id.framlayout)).getChildAt(0);
        assertEquals("file:///android_asset/user_protocol.html", shadowOf(page).getLastLoadedUrl());
        account.getAssets().open("user_protocol.html").close();
    }

    @Test
    public void loginStoresTheUserAndOpensMain() throws Exception {
        HostRun.newAccount("13811110001", "secret1");
        Activity account = loginScreen();
        login(account, "13811110001", "secret1");
        // Runs the looper until the login response has started the next activity.
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HostRun.next() instanceof MainActivity);
        assertTrue(account.isFinishing());
        assertEquals("13811110001", SPUtils.getShareData(account, "phone"));
        // A positive user id shows the cloud's user record was stored, not just the typed phone.
        assertTrue(SPUtils.getLongShareData(account, "user_id") > 0);
    }

    @Test
    public void loginShowsTheCloudsErrorAndRefusesMalformedInput() throws Exception {
        HostRun.newAccount("13811110002", "secret1");
        Activity account = loginScreen();
        login(account, "13811110002", "wrong11");
        // A wrong password and an unknown account each show the cloud's own message.
        HostRun.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login(account, "13811110003", "secret1");
        HostRun.idleUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the form's own check. The toast is asserted without running the
        // looper, and no activity is started.
        login(account, "1381111", "secret1");
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        Activity account = loginScreen();
        click(account, R.id.tv_goto_register);
        fillWithCode(account, "13811110004", "secret1");
        // After sending, the code button shows a countdown and is disabled.
        assertTrue(text(account, R.id.tv_auth_code).startsWith("重新发送("));
        assertFalse(account.findViewById(R.id.tv_auth_code).isEnabled());
        ((CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(account, R.id.bt_regist);
        // Success returns to the login form, whose login button appears again.
        HostRun.idleUntil(() -> account.findViewById(R.id.bt_login) != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        login(account, "13811110004", "secret1");
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(HostRun.next() instanceof MainActivity);
    }

    @Test
    public void registerRefusesAWrongCodeAndTheCodeCanBeAskedAgainAfterAMinute() throws Exception {
        Activity account = loginScreen();
        click(account, R.id.tv_goto_register);
        fillWithCode(account, "13811110005", "secret1");
        // Picks a code that always differs from the real one.
        type(account, R.id.et_auth_code, "000000".equals(HostRun.verifyCode("13811110005")) ? "111111" : "000000");
        ((CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(account, R.id.bt_regist);
        HostRun.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(account.findViewById(R.id.bt_regist));
        // After 61 simulated seconds the countdown has ended; the button has its initial text and
        // is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(account, R.id.tv_auth_code));
        assertTrue(account.findViewById(R.id.tv_auth_code).isEnabled());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        HostRun.newAccount("16611110006", "oldpass");
        Activity account = loginScreen();
        click(account, R.id.tv_forgetpsw);
        fillWithCode(account, "16611110006", "newpass");
        click(account, R.id.bt_regist);
        HostRun.idleUntil(() -> account.findViewById(R.id.bt_login) != null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The old password must now fail, then the new one must succeed.
        login(account, "16611110006", "oldpass");
        HostRun.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login(account, "16611110006", "newpass");
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(HostRun.next() instanceof MainActivity);
    }

    @Test
    public void anEmailWithDottedPartsAHyphenAndASubdomainRegistersResetsAndLogsIn() throws Exception {
        // Dots in the local part, a hyphen and a subdomain; the account field accepts email as
        // well as phone numbers.
        String mail = "li.ming.x@mail.my-home.com";
        Activity account = loginScreen();
        click(account, R.id.tv_goto_register);
        fillWithCode(account, mail, "secret1");
        ((CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        click(account, R.id.bt_regist);
        HostRun.idleUntil(() -> account.findViewById(R.id.bt_login) != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The reset starts from the login form that the register success returned to.
        click(account, R.id.tv_forgetpsw);
        fillWithCode(account, mail, "newpass");
        click(account, R.id.bt_regist);
        HostRun.idleUntil(() -> account.findViewById(R.id.bt_login) != null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        login(account, mail, "newpass");
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(HostRun.next() instanceof MainActivity);
    }

    @Test
    public void resetPasswordRefusesAShortPassword() throws Exception {
        HostRun.newAccount("13811110007", "oldpass");
        Activity account = loginScreen();
        click(account, R.id.tv_forgetpsw);
        fillWithCode(account, "13811110007", "12345");
        click(account, R.id.bt_regist);
        // Five characters fail the 6 to 18 length rule before any looper run, and the form stays
        // open.
        assertEquals("密码长度为6-18位", ShadowToast.getTextOfLatestToast());
        assertNotNull(account.findViewById(R.id.bt_regist));
    }

    /** WeChat: the app's WXEntryActivity gets the code; the user has no phone yet, so the bind screen opens. */
    private static Activity weChatSignIn() throws Exception {
        Activity account = loginScreen();
        click(account, R.id.iv_weixin);
        HostRun.next();
        // Waits until both the bind form and the stored WeChat nickname are there.
        HostRun.idleUntil(() -> account.findViewById(R.id.btn_bind) != null
                && "微信用户".equals(SPUtils.getShareData(account, "nickname")));
        return account;
    }

    @Test
    public void weChatSignInWithoutPhoneOpensPhoneBindingWithTheWeChatName() throws Exception {
        Activity account = weChatSignIn();
        assertEquals("绑定手机号", text(account, R.id.base_title));
        assertEquals("微信用户", SPUtils.getShareData(account, "nickname"));
        // The login activity itself hosts the bind form, so it is still open.
        assertFalse(account.isFinishing());
    }

    @Test
    public void bindingAPhoneOpensMainAndTheNextWeChatSignInGoesStraightThere() throws Exception {
        Activity account = weChatSignIn();
        fillWithCode(account, "13811110008", "secret1");
        click(account, R.id.btn_bind);
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("手机号绑定成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(HostRun.next() instanceof MainActivity);
        assertTrue(account.isFinishing());
        assertEquals("13811110008", SPUtils.getShareData(account, "phone"));

        // Logging out and signing in again checks that the now-bound WeChat account skips the bind
        // form.
        Matrix.accountManager().logout();
        Activity again = HostRun.startApp();
        click(again, R.id.iv_weixin);
        HostRun.next();
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(HostRun.next() instanceof MainActivity);
    }

    @Test
    public void aPhoneBindThatEndsAfterTheUserWentBackLeavesTheLoginScreen() throws Exception {
        List<Throwable> crashes = HostRun.crashes();
        Activity account = weChatSignIn();
        fillWithCode(account, "13811110010", "secret1");
        // Bind is started and back pressed before the looper runs, so the response arrives after
        // the bind form was left.
        account.findViewById(R.id.btn_bind).performClick();
        account.onBackPressed();
        HostRun.idleUntil(() -> "13811110010".equals(SPUtils.getShareData(account, "phone")));
        HostRun.idle();
        // No crash was recorded while the late response was handled, and the login form is shown
        // again.
        assertEquals("[]", crashes.toString());
        assertNotNull(account.findViewById(R.id.bt_login));
        assertFalse(account.isFinishing());
    }

    @Test
    public void bindingAPhoneTakenByAnotherAccountIsRefused() throws Exception {
        HostRun.newAccount("13811110009", "secret1");
        Activity account = weChatSignIn();
        fillWithCode(account, "13811110009", "secret1");
        click(account, R.id.btn_bind);
        // The phone already belongs to another account, so the bind is refused and the bind form
        // stays.
        HostRun.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("该手机号已注册"));
        assertEquals("该手机号已注册，请更换未注册的手机号进行绑定", ShadowToast.getTextOfLatestToast());
        assertNotNull(account.findViewById(R.id.btn_bind));
    }

    @Test
    public void qqSignInWithoutPhoneOpensPhoneBindingWithTheQQName() throws Exception {
        // Registers a package under the QQ name so the app's installed-QQ check passes.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity account = loginScreen();
        click(account, R.id.iv_qq);
        HostRun.idleUntil(() -> account.findViewById(R.id.btn_bind) != null
                && "QQ用户".equals(SPUtils.getShareData(account, "nickname")));
        assertNotNull(account.findViewById(R.id.btn_bind));
        assertEquals("QQ用户", SPUtils.getShareData(account, "nickname"));
    }

    @Test
    public void qqSignInNeedsTheQQApp() throws Exception {
        Activity account = loginScreen();
        click(account, R.id.iv_qq);
        // Without that package the click only shows a toast.
        assertEquals("您未安装QQ，先安装才能登录哦~", ShadowToast.getTextOfLatestToast());
    }
}
