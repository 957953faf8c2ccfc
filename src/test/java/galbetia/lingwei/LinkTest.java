/*
 * Drives the device-linking screens end to end on a simulated phone whose Wi-Fi state the test
 * controls: a fixed scan list, a connection set by connect, and system() standing in for the OS by
 * joining whatever network the app last enabled. Time moves only through waitFor, which steps the
 * main looper and the Rx TestScheduler together, so the app's polling and timeouts run in test
 * time. Each test logs in a fresh phone number, picks a model or scans a QR code, and goes through
 * the tip, Wi-Fi input, Settings hand-off and progress pages. The tests then check the success, 5
 * GHz, empty-password, timeout, back-out and already-bound paths.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.model.User;

/** Linking a new device: over Wi-Fi from the home list's add tile, by QR code from the add menu, and how it fails. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * HOME is a 2.4 GHz network (2437 MHz in air) and HOME_5G a 5 GHz one (5180 MHz), which is
     * what the 5 GHz refusal test depends on; PSW is the password every successful link types.
     */
    private static final String HOME = "Home-2.4G", HOME_5G = "Home-5G", HOTSPOT = "LINGWEI_AP_3F2A", PSW = "homepass1";
    /** The app's Rx timers (the linking's 3 s checks) run on this clock, which waitFor moves on with the phone's. */
    private final TestScheduler rxClock = new TestScheduler();
    /**
     * The scan list the Wi-Fi shadow returns; connect also looks up BSSID and frequency here, so
     * an SSID missing from this list yields a blank connection.
     */
    private final List<ScanResult> air = Arrays.asList(ap(HOME, "a0:00:00:00:00:01", 2437),
            ap(HOME_5G, "a0:00:00:00:00:02", 5180), ap(HOTSPOT, "b0:00:00:00:00:01", 2412));
    private WifiManager wifi;
    /**
     * The last enabled-network pair system() has already acted on, compared by reference so each
     * new enable call is handled exactly once.
     */
    private Pair<Integer, Boolean> joined;
    /**
     * The logged-in home screen, set by chooseModel and read by linkAndName to check the device
     * list afterwards.
     */
    private Activity main;

    @Before
    public void phoneOnItsHomeWifi() {
        // Every Rx computation-scheduler lookup now gets rxClock, so app timers fire only when
        // waitFor advances it, never in real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        Application app = RuntimeEnvironment.getApplication();
        // Location, camera and storage are granted up front so scanning and the QR scanner work;
        // the 5 GHz test revokes location itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(air);
        // Every test starts with the phone on the 2.4 GHz home network, which the Wi-Fi input page
        // is expected to show.
        connect(HOME);
    }

    @After
    public void reset() {
        // Restores the real Rx schedulers and drops the pairing properties some tests set, so
        // nothing carries over into the next test.
        RxJavaPlugins.reset();
        System.clearProperty("matrix.pairing.wifiPsw");
        System.clearProperty("matrix.pairing.physicalId");
        System.clearProperty("matrix.pairing.subDomain");
    }

    /**
     * ScanResult's fields are public, so a plain instance with SSID, BSSID and frequency is enough
     * for the app's scan checks.
     */
    private static ScanResult ap(String ssid, String bssid, int mhz) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.frequency = mhz;
        return r;
    }

    /** The phone's Wi-Fi is on this network. */
    private void connect(String ssid) {
        // A fresh WifiInfo with no SSID; if the name is not in air it stays that way, which is how
        // the test models being on no network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        for (ScanResult r : air) {
            if (r.SSID.equals(ssid)) {
                shadowOf(info).setSSID(ssid);
                shadowOf(info).setBSSID(r.BSSID);
                shadowOf(info).setFrequency(r.frequency);
            }
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The system's part: a network the app enables is the one the phone then joins. */
    private void system() {
        // Robolectric records the id and flag of the most recent enableNetwork call; null means
        // the app has not enabled anything yet.
        Pair<Integer, Boolean> last = shadowOf(wifi).getLastEnabledNetwork();
        if (last != null && last != joined) {
            joined = last;
            // WifiConfiguration stores the SSID in double quotes, so they are stripped before
            // connect matches it against air.
            connect(shadowOf(wifi).getWifiConfiguration(last.first).SSID.replace("\"", ""));
        }
    }

    /** Lets the phone's time pass in steps (main looper and Rx timers) while playing the system's part, until done. */
    private boolean waitFor(Callable<Boolean> done, int maxSeconds, int stepMs) throws Exception {
        // done is checked before each step, so an already-true condition costs no time; for
        // example 60 s in 250 ms steps is at most 240 steps.
        for (int t = 0; t < maxSeconds * 1000 && !done.call(); t += stepMs) {
            // The OS plays its part before the clocks move, so a network the app enabled in the
            // last step is joined before its next check runs.
            system();
            // Main looper and Rx clock advance by the same amount, keeping posted UI work and Rx
            // timers in step with each other.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            rxClock.advanceTimeBy(stepMs, TimeUnit.MILLISECONDS);
            // A short real pause lets work on other threads finish before the next step is
            // checked.
            Thread.sleep(20);
        }
        // Runs whatever became due on the final step; the result may still be false, and some
        // callers ignore it to just let time pass.
        shadowOf(Looper.getMainLooper()).idle();
        return done.call();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A row's view holder exists only once the list has laid it out, so this waits for that before
     * returning its view.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        HostRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in and taps the home list's add tile, then the brand and model. */
    private Activity chooseModel(String phone, int brand, int model) throws Exception {
        main = HostRun.loggedIn(phone, "secret1");
        // Position 1 of the home list carries the add tile clicked here.
        row(main.findViewById(R.id.recycleview), 1).findViewById(R.id.cl_add_item).performClick();
        Activity link = HostRun.next();
        // The same list is reused for brand and then model, so each click is followed by idling
        // until the list has been rebound.
        row(link.findViewById(R.id.recycleview), brand).performClick();
        HostRun.idle();
        row(link.findViewById(R.id.recycleview), model).performClick();
        HostRun.idle();
        return link;
    }

    /** From the pairing tip: enters the Wi-Fi password, joins the device's hotspot in Settings and starts linking. */
    private void startLinking(Activity link, String password) throws Exception {
        // First next leaves the tip for the Wi-Fi input, which must show the network the phone is
        // on.
        HostRun.click(link, R.id.bt_next);
        assertEquals(HOME, text(link, R.id.tv_wifi_ssid));
        HostRun.type(link, R.id.et_psw, password);
        HostRun.click(link, R.id.bt_next);
        // After the password, the button text switches to the hotspot tip; clicking it sends the
        // user to the system Wi-Fi settings.
        assertEquals(link.getString(R.string.aplink_tip), text(link, R.id.bt_next));
        HostRun.click(link, R.id.bt_next);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(link).getNextStartedActivity().getAction());
        // Joining the device hotspot there is simulated by connecting to it, and resuming the
        // screen makes the app see the change.
        connect(HOTSPOT);
        HostRun.resume(link);
        assertEquals(link.getString(R.string.next_step), text(link, R.id.bt_next));
        HostRun.click(link, R.id.bt_next);
        // tv_desc_one exists only on the progress page, proving linking has started.
        assertNotNull(link.findViewById(R.id.tv_desc_one));
    }

    /** Links with the right password, names the device on the success page; the home screen then lists it. */
    private void linkAndName(Activity link, String name) throws Exception {
        startLinking(link, PSW);
        // The nickname field appears only on the success page; up to 60 s of test time in 250 ms
        // steps.
        assertTrue(waitFor(() -> link.findViewById(R.id.et_nick_name) != null, 60, 250));
        // By success the app must have moved the phone back to its home network, which system()
        // joined when the app enabled it.
        assertEquals(HOME, wifi.getConnectionInfo().getSSID().replace("\"", ""));
        HostRun.type(link, R.id.et_nick_name, name);
        HostRun.click(link, R.id.bt_immediately_use);
        assertTrue(HostRun.idleUntil(link::isFinishing));
        // Resuming the home screen makes it reload, after which the list holds three items and row
        // 1 carries the new device's name.
        HostRun.resume(main);
        RecyclerView list = main.findViewById(R.id.recycleview);
        assertTrue(HostRun.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(name, ((TextView) row(list, 1).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void linkOverWifiFromTheAddTile() throws Exception {
        // Brand 0, model 0 is the model whose tip is stored under the key m800.
        Activity link = chooseModel("13600000501", 0, 0);
        assertEquals(DeviceConfig.wifiTipMap.get("m800"), text(link, R.id.tv_tip));
        linkAndName(link, "卧室净化器");
    }

    @Test
    public void linkByScanningTheDevicesQrCode() throws Exception {
        // The subDomain property goes with the kj510f QR code scanned below; reset clears it.
        System.setProperty("matrix.pairing.subDomain", "kj510f");
        main = HostRun.loggedIn("13600000502", "secret1");
        Activity scan = HostRun.openScanner(main);
        HostRun.cameraSees(scan, HostRun.qr("kj510f"));
        // The scanner closes itself once it has read the code, within 1 s of test time.
        assertTrue(waitFor(scan::isFinishing, 1, 100));
        Activity link = HostRun.next();
        assertEquals(DeviceConfig.wifiTipMap.get("kj510f"), text(link, R.id.tv_tip));
        linkAndName(link, "客厅净化器");
    }

    /** The user allows location on the system's dialog; the system then hands the app its scan results. */
    private void allowLocation(Activity activity) {
        // The permission request shows up as a started-for-result dialog; the test answers it the
        // way the system would.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(wifi).setScanResults(air);
        // new int[n] is all zeros, and zero is PERMISSION_GRANTED, so every asked permission is
        // reported granted.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        HostRun.idle();
    }

    @Test
    public void wifiInputRefusesAnEmptyPasswordA5GHzNetworkAndNoWifi() throws Exception {
        // The phone is on the 5 GHz network and location is denied, so the app gets no scan
        // results until allowLocation restores them.
        connect(HOME_5G);
        // location not allowed yet: the system hands the app no scan results
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifi).setScanResults(Collections.emptyList());
        Activity link = chooseModel("13600000503", 1, 0);
        HostRun.click(link, R.id.bt_next);
        // The SSID shown comes from the connection, not from scanning, so it appears even with no
        // scan results.
        assertEquals(HOME_5G, text(link, R.id.tv_wifi_ssid));
        HostRun.type(link, R.id.et_psw, PSW);
        HostRun.click(link, R.id.bt_next);
        allowLocation(link);
        // Once scan results arrive, the entry for the connected network has a 5180 MHz frequency,
        // so the app refuses it with its 5 GHz toast.
        assertEquals("你选择的WIFI是5G网络，设备还不支持5G，请选择2.4G网络！", ShadowToast.getTextOfLatestToast());
        HostRun.type(link, R.id.et_psw, "");
        HostRun.click(link, R.id.bt_next);
        assertEquals(link.getString(R.string.err_wifi_pwd), ShadowToast.getTextOfLatestToast());

        // A blank WifiInfo means no network; going back and forward again must show the not-linked
        // text and refuse to continue.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        link.onBackPressed();
        HostRun.click(link, R.id.bt_next);
        assertEquals(link.getString(R.string.not_link_wifi), text(link, R.id.tv_wifi_ssid));
        HostRun.type(link, R.id.et_psw, PSW);
        HostRun.click(link, R.id.bt_next);
        assertEquals(link.getString(R.string.please_check_wifi), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the user on the Wi-Fi input page.
        assertNotNull(link.findViewById(R.id.tv_wifi_ssid));
    }

    @Test
    public void noDeviceFoundInTimeShowsTheFailPageWhoseRetryGoesBackBeforeTheWifiInput() throws Exception {
        // The property holds the right password while the user types a different one, so no device
        // is found.
        System.setProperty("matrix.pairing.wifiPsw", PSW);
        Activity link = chooseModel("13600000504", 0, 0);
        startLinking(link, "wrongpass");
        // Waits for the app's log line marking the start of the device search before running out
        // its time.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("debug_lingwei").stream()
                .anyMatch(l -> l.msg.equals("WIfiTEST start-findLinkDevice")), 30, 100));
        // done is always false, so this just lets 61 s of test time pass in 1 s steps to run past
        // the search's timeout.
        waitFor(() -> false, 61, 1000);
        assertTrue(HostRun.idleUntil(() -> link.findViewById(R.id.bt_again_add) != null));
        assertEquals("错误码=1001,错误信息=绑定失败", ShadowToast.getTextOfLatestToast());
        HostRun.click(link, R.id.bt_again_add);
        // Retry leaves the fail page for the tip page, and one more back returns to brand 0's
        // model list, sized by PURIFIS[0].
        assertNull(link.findViewById(R.id.bt_again_add));
        assertEquals(DeviceConfig.wifiTipMap.get("m800"), text(link, R.id.tv_tip));
        link.onBackPressed();
        HostRun.idle();
        assertNull(link.findViewById(R.id.tv_tip));
        assertEquals(DeviceConfig.PURIFIS[0].length, ((RecyclerView) link.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheHotspotIsCheckedStartsNoDeviceStep() throws Exception {
        Activity link = chooseModel("13600000507", 0, 0);
        startLinking(link, PSW);
        // Waits until the app has enabled a network, i.e. the hotspot check is under way, then
        // leaves.
        assertTrue(waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null, 1, 100));
        link.onBackPressed();
        HostRun.idle();
        assertNull(link.findViewById(R.id.tv_desc_one));
        // After 20 s of test time the log must still lack the binding step's start line, so
        // leaving cancelled the pending work.
        waitFor(() -> false, 20, 1000);
        assertFalse(ShadowLog.getLogsForTag("debug_lingwei").stream().anyMatch(l -> l.msg.equals("WIfiTEST 开始进行配网和绑定")));
    }

    @Test
    public void aDeviceBoundByAnotherAccountGivesItsMessageAndLeaveClosesTheScreen() throws Exception {
        // The property sets the device's physical id, which the other-account error toast is
        // expected to quote.
        System.setProperty("matrix.pairing.physicalId", "ACCF23000001");
        // Another account binds an m800 first and logs out, so the test user's link ends with
        // error 3811.
        HostRun.newAccount("13600000506", "secret1");
        HostRun.Wait<User> login = new HostRun.Wait<>();
        Matrix.accountManager().login("13600000506", "secret1", login);
        HostRun.idleUntil(() -> login.answered);
        HostRun.bind("m800", "");
        Matrix.accountManager().logout();

        Activity link = chooseModel("13600000505", 0, 0);
        startLinking(link, PSW);
        assertTrue(waitFor(() -> link.findViewById(R.id.bt_back_first_page) != null, 60, 250));
        assertEquals("错误码=3811,错误信息=设备已被其它用户绑定(ACCF23000001)", ShadowToast.getTextOfLatestToast());
        HostRun.click(link, R.id.bt_back_first_page);
        // The back-to-first-page button finishes the linking screen.
        assertTrue(link.isFinishing());
    }
}
