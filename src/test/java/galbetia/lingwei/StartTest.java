/*
 * Checks where the app goes at start, depending on the state set before startApp. With no earlier
 * start it shows the guide, after HostRun.returningUser it shows login, and after loggedIn it
 * shows main. A final test checks that pressing back on the splash before its delay ends keeps the
 * splash from opening any screen.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.GuideActivity;
import galbetia.lingwei.activity.MainActivity;

/** The app's start: Splash routes to the guide, the login screen or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideWhoseButtonLeadsToLogin() throws Exception {
        Activity guide = HostRun.startApp();
        assertTrue(guide instanceof GuideActivity);
        View enter = guide.findViewById(R.id.tv_goto_main);
        enter.performClick();
        // The idle lets the guide button's activity start happen before next() collects it.
        HostRun.idle();
        assertTrue(HostRun.next() instanceof AccountActivity);
    }

    @Test
    public void laterStartWithoutLoginShowsTheLoginScreen() throws Exception {
        HostRun.returningUser();
        Activity account = HostRun.startApp();
        assertTrue(account instanceof AccountActivity);
        assertEquals(View.VISIBLE, account.findViewById(R.id.bt_login).getVisibility());
    }

    @Test
    public void loginLeadsToTheMainScreenAndTheNextStartSkipsLogin() throws Exception {
        // The log-in is kept, so a later start skips the login screen.
        assertTrue(HostRun.loggedIn("13800000001", "secret1") instanceof MainActivity);
        assertTrue(HostRun.startApp() instanceof MainActivity);
    }

    @Test
    public void backOnTheSplashOpensNoScreenAfterItsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = HostRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Back is pressed before the splash's delay ends. The 3-second idle covers that delay, as
        // StartApp also waits, and no activity may have started afterwards.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
