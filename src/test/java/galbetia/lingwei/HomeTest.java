/*
 * Drives the app's main screen end to end under Robolectric. Each test makes an account and logs
 * in through HostRun, and may bind some appliance models first. It then acts as the user (taps,
 * pulls, typing) and as the system (granting permissions, running the location service, delivering
 * pushes), and checks what the screens show. The helpers home, item, pull, started and allow wrap
 * these recurring steps. The location.city system property and RxJavaPlugins are global state that
 * a test may change, so defaultCity clears both after every test.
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
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.message.PushAgent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.CityChooseActivity;
import galbetia.lingwei.activity.DeviceDetailActivity;
import galbetia.lingwei.activity.LinkDeviceActivity;
import galbetia.lingwei.fragment.fourModle.DeviceFragment;
import galbetia.lingwei.fragment.fourModle.MessageFragment;
import galbetia.lingwei.fragment.fourModle.PersonalFragment;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixMessage;
import galbetia.matrix.app.AccountStorage;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.model.Device;
import suport.bean.MatrixDevice;
import suport.dataEngine.DeviceContainer;
import suport.dataEngine.LocationService;
import suport.helper.PushHelper;
import suport.service.PushIntentService;
import suport.tools.SPUtils;
import suport.zxing.activity.CaptureActivity;

/** Home: the main frame, the device list, the weather card, the city chooser and the add menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs after every test. A test that set location.city (empty, or another city) or installed a
     * new-thread scheduler handler would otherwise carry it into the next test in the same JVM.
     */
    @After
    public void defaultCity() {
        System.clearProperty("location.city");
        RxJavaPlugins.reset();
    }

    /** A user who allowed location, camera and storage before logs in, binds these models and starts the app again. */
    private static Activity home(String phone, String... subDomains) throws Exception {
        // These grants are made before login, so the account starts as a user who had already
        // allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HostRun.loggedIn(phone, "secret1");
        for (String subDomain : subDomains) {
            HostRun.bind(subDomain, "");
        }
        Activity main = HostRun.startApp();
        RecyclerView list = main.findViewById(R.id.recycleview);
        HostRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == subDomains.length + 2);
        return main;
    }

    private static View item(Activity main, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycleview);
        HostRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The user's pull down on the list; the spinner's end (an animation Robolectric does not play) hands it to the listener. */
    private static void pull(Activity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiprefreshlayout);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric does not play the spinner's animation, whose end would call the listener. So
        // the helper reads SwipeRefreshLayout's private mListener field by reflection and calls
        // onRefresh itself; renaming that field breaks every pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Lets the refresh's background work come back before the caller checks the list.
        HostRun.idle();
    }

    /** The next service the app started of this type (binds of the data service are passed over), or null. */
    private static Intent started(Class<?> type) {
        Intent intent;
        // getNextStartedService consumes the queue, so intents of other services, such as the data
        // service's, are dropped on the way. A second call for the same type therefore only finds
        // a later start, and the result is null once the queue runs out.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Runs the location service the app started, as the system would. */
    private static void runLocationService() {
        // The service is built from the very intent the app started. startCommand passes flags 0
        // and start id 1, and the idle lets the located city reach the screens.
        Robolectric.buildService(LocationService.class, started(LocationService.class)).create().startCommand(0, 1);
        HostRun.idle();
    }

    @Test
    public void mainFrameSwitchesTabsAsksPermissionsTakesPushesAndLeavesOnSecondBack() throws Exception {
        PushHelper.init(RuntimeEnvironment.getApplication()); // what the app's start does for a user who agreed before
        FragmentActivity main = (FragmentActivity) HostRun.loggedIn("13700000401", "secret1");
        // Nothing was granted beforehand in this test, so the main screen's first request must
        // include the camera.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        Fragment home = find(main, DeviceFragment.class);
        assertTrue(home.isVisible());
        HostRun.click(main, R.id.tab_message);
        assertTrue(find(main, MessageFragment.class).isVisible());
        assertTrue(home.isHidden());
        HostRun.click(main, R.id.tab_me);
        assertTrue(find(main, PersonalFragment.class).isVisible());
        HostRun.click(main, R.id.tab_home);
        assertTrue(home.isVisible());
        // Each tab's fragment stays in the container after a visit, hidden rather than replaced.
        // So after visiting all three tabs, exactly three fragments carry the container id.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_activity_container).count());

        // The push goes to the alias made from the signed-in user's id. Receiving it must start
        // PushIntentService.
        PushAgent.sendToAlias(String.valueOf(AccountStorage.restoreUserId()), "galbetia", "{\"title\":\"t\",\"text\":\"x\",\"extra\":{}}");
        assertNotNull(started(PushIntentService.class));

        // The first back press only shows the exit toast and leaves the screen open; the second
        // one finishes it.
        main.onBackPressed();
        HostRun.idle();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first fragment of the given type. If there is none it throws an AssertionError
     * naming the type, so a missing tab fails with a readable message.
     */
    private static Fragment find(FragmentActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void deviceListShowsEachBoundDeviceAndOpensItsScreen() throws Exception {
        Activity main = home("13700000402", "m800", "pj745a");
        // Row 1 is the first model bound (m800) and row 2 the second, after the weather card at 0.
        View air = item(main, 1);
        assertEquals("空气净化器", text(air, R.id.tv_device_name));
        assertEquals("35", text(air, R.id.tv_number));
        assertEquals(main.getString(R.string.working), text(air, R.id.tv_working));
        assertEquals("正常", text(item(main, 2), R.id.tv_number));
        ((RecyclerView) main.findViewById(R.id.recycleview)).scrollToPosition(3);
        assertEquals(main.getString(R.string.add_device_tile), text(item(main, 3), R.id.cl_add_item));

        // Tapping the row's detail area starts DeviceDetailActivity, carrying the device as the
        // Parcelable extra "matrix_device".
        air.findViewById(R.id.ct_device_detail_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m800", ((MatrixDevice) detail.getParcelableExtra("matrix_device")).getSubDomainName());

        // the page's view is made again twice while the fragment lives on: it stays bound to the data service and lists the devices
        FragmentActivity frame = (FragmentActivity) main;
        Fragment page = find(frame, DeviceFragment.class);
        // The connection count before the views are remade. Each round must leave it unchanged, so
        // making the view again must not bind the service again.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        for (int i = 0; i < 2; i++) {
            // Detaching and then attaching with commitNow destroys and recreates the fragment's
            // view, but not the fragment itself.
            frame.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            frame.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            HostRun.idle();
            assertEquals(bound, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
            assertEquals("空气净化器", text(item(main, 1), R.id.tv_device_name));
        }
    }

    @Test
    public void pullToRefreshListsDevicesBoundSince() throws Exception {
        Activity main = home("13700000403", "m800");
        // This model is bound after the list is shown, so only the pull can bring it onto the
        // list.
        HostRun.bind("cf25", "");
        pull(main);
        RecyclerView list = main.findViewById(R.id.recycleview);
        // Two devices plus the card and the add tile give 4 rows. The new device takes row 2,
        // after m800.
        assertTrue(HostRun.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("除湿机", text(item(main, 2), R.id.tv_device_name));
    }

    @Test
    public void weatherCardShowsTheLocatedCityOnceTheUserAllowsLocation() throws Exception {
        // No permission was granted beforehand, so the first dialog belongs to the main screen's
        // first request.
        Activity main = HostRun.loggedIn("13700000404", "secret1");
        // The order matters. The first allow answers the first request, which lacks fine location.
        // The second answers the location request made after it, so swapping the two assertions
        // fails.
        assertFalse(Arrays.asList(allow(main)).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(Arrays.asList(allow(main)).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The location service is started only once location is allowed; running it hands the
        // located city to the card.
        runLocationService();
        View card = item(main, 0);
        assertEquals("深圳", text(card, R.id.tv_city));
        assertEquals("多云", text(card, R.id.tv_weather_info));
        assertEquals("30", text(card, R.id.tv_temperature));
        assertEquals("79", text(card, R.id.iv_humidity_des));
        assertEquals("24", text(card, R.id.iv_air_quality_des));
        // The city is also saved in shared preferences under "city_name", possibly after the card
        // updated, so the test waits rather than reading it at once.
        assertTrue(HostRun.idleUntil(() -> "深圳".equals(SPUtils.getShareData(main, "city_name"))));
    }

    /** The user taps "allow" on the permission dialog the screen shows; returns the permissions it asked for. */
    private static String[] allow(Activity activity) {
        // Robolectric records a permission request as an activity started for result. That intent
        // is consumed here because the answer has to be routed back through it.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The grant is made first so that permission checks agree with the answer delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED, so every asked
        // permission comes back granted.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, answer);
        HostRun.idle();
        return asked;
    }

    @Test
    public void failedLocationShowsItsMessage() throws Exception {
        System.setProperty("location.city", "");
        Activity main = home("13700000405");
        runLocationService();
        // When locating fails, the card's city field shows the location_fail string instead of a
        // city name.
        assertEquals(main.getString(R.string.location_fail), text(item(main, 0), R.id.tv_city));
    }

    @Test
    public void chosenCityComesBackToTheCard() throws Exception {
        Activity main = home("13700000406");
        runLocationService();
        // The card's relocation area opens CityChooseActivity, whose header shows the located
        // city.
        item(main, 0).findViewById(R.id.view_relocation).performClick();
        Activity chooser = HostRun.next();
        assertTrue(chooser instanceof CityChooseActivity);
        assertEquals("深圳", text(chooser, R.id.tv_relocation));

        RecyclerView cities = chooser.findViewById(R.id.recyclerview);
        // The city list is built in the background, so the test waits for the row at position 1
        // before reading it.
        HostRun.idleUntil(() -> cities.findViewHolderForAdapterPosition(1) != null);
        assertEquals("北京", text(cities.findViewHolderForAdapterPosition(1).itemView, R.id.city_name));
        // Choosing a city finishes the chooser, and the card fetches that city's weather; the air
        // quality value on the card changes with it.
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        HostRun.idle();
        assertTrue(chooser.isFinishing());
        assertTrue(HostRun.idleUntil(() -> "北京".equals(text(item(main, 0), R.id.tv_city))));
        assertEquals("62", text(item(main, 0), R.id.iv_air_quality_des));
    }

    @Test
    public void cityChooserSearchesByNameOrPinyinAndRelocates() throws Exception {
        Activity main = home("13700000407");
        runLocationService();
        // the user types before the chooser has built its city list in the background
        CountDownLatch built = new CountDownLatch(1);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.from(r -> new Thread(() -> {
            try {
                built.await();
            } catch (InterruptedException e) {
                // If that thread is interrupted, the task is dropped and never runs.
                return;
            }
            r.run();
        }).start()));
        item(main, 0).findViewById(R.id.view_relocation).performClick();
        Activity chooser = HostRun.next();
        RecyclerView results = chooser.findViewById(R.id.recyclerview_main);
        HostRun.type(chooser, R.id.et_seach, "shanghai");
        // A search typed before the list is built finds nothing and shows an empty result list.
        assertEquals(0, results.getAdapter().getItemCount());
        // Releases the held tasks, so the city list can now be built.
        built.countDown();
        RecyclerView cities = chooser.findViewById(R.id.recyclerview);
        assertTrue(HostRun.idleUntil(() -> cities.findViewHolderForAdapterPosition(1) != null));
        // The same text is set again so that the search runs over the built list; setText fires
        // the field's text watcher.
        HostRun.type(chooser, R.id.et_seach, "shanghai");
        HostRun.idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        // The pinyin search matches exactly one city.
        assertEquals(1, results.getAdapter().getItemCount());
        HostRun.type(chooser, R.id.et_seach, "州");
        HostRun.idle();
        // A single character matches every city that contains it, here at least three.
        assertTrue(results.getAdapter().getItemCount() >= 3);
        HostRun.type(chooser, R.id.et_seach, "上海");
        HostRun.idle();
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        HostRun.idle();
        assertTrue(chooser.isFinishing());
        assertTrue(HostRun.idleUntil(() -> "上海".equals(text(item(main, 0), R.id.tv_city))));

        // The next location reports the city with one more trailing character than the expected
        // text. The chooser and the card are both expected to show it without that character.
        System.setProperty("location.city", "杭州市");
        item(main, 0).findViewById(R.id.view_relocation).performClick();
        chooser = HostRun.next();
        // The relocation button starts the location service again. Running it fills the chooser's
        // header and finishes the chooser.
        chooser.findViewById(R.id.relocation).performClick();
        HostRun.idle();
        runLocationService();
        assertEquals("杭州", text(chooser, R.id.tv_relocation));
        assertTrue(chooser.isFinishing());
        assertTrue(HostRun.idleUntil(() -> "杭州".equals(text(item(main, 0), R.id.tv_city))));
    }

    @Test
    public void relocatingFromADeviceScreenSetsThatDevicesCity() throws Exception {
        Activity main = home("13700000411", "m800");
        item(main, 1).findViewById(R.id.ct_device_detail_item).performClick();
        Activity detail = HostRun.next();
        System.setProperty("location.city", "杭州市");
        HostRun.click(detail, R.id.tv_current_city_state);
        Activity chooser = HostRun.next();
        HostRun.click(chooser, R.id.relocation);
        runLocationService();
        assertTrue(chooser.isFinishing());
        assertTrue(HostRun.idleUntil(() -> "杭州".equals(text(detail, R.id.tv_current_city_state))));
    }

    @Test
    public void addMenuOpensLinkingOrScanning() throws Exception {
        Activity main = home("13700000408");
        View add = item(main, 0).findViewById(R.id.iv_add);
        add.performClick();
        // The add icon shows a PopupWindow; the latest one Robolectric recorded is that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The second entry opens LinkDeviceActivity and the first opens CaptureActivity. Choosing
        // an entry dismisses the menu, so the test taps the add icon again for the second choice.
        menu.getContentView().findViewById(R.id.view_popup_two).performClick();
        assertEquals(LinkDeviceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
        add.performClick();
        menu.getContentView().findViewById(R.id.view_popup_one).performClick();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushesRedrawTheRowsAndAnOfflineDeviceStaysOfflineAfterAPull() throws Exception {
        Activity main = home("13700000409", "m800", "pj745a");
        // The pool keeps binding order: index 0 is the m800 on row 1 and index 1 the pj745a on row
        // 2.
        String air = DeviceContainer.getInstance().getDeviceList().get(0).getPhysicalDeviceId();
        String humidifier = DeviceContainer.getInstance().getDeviceList().get(1).getPhysicalDeviceId();
        // the purifier is switched off by a command frame (byte 3 = 0x30), as its control screen sends it
        byte[] off = new byte[25];
        // Only bytes 0 and 3 are set and all others stay zero. The last byte holds the sum of
        // those two values.
        off[0] = 0x42;
        off[3] = 0x30;
        off[24] = (byte) (0x42 + 0x30);
        // Sent through the cloud only. The Wait callback's answer is not checked; the row's redraw
        // is what the test waits for.
        Matrix.bindManager().sendDevice("m800", air, BindManager.Mode.CLOUD_ONLY, new MatrixMessage(64, off), new HostRun.Wait<>());
        assertTrue(HostRun.idleUntil(() -> main.getString(R.string.close).equals(text(item(main, 1), R.id.tv_working))));
        // A switched-off purifier shows "--" in place of its value.
        assertEquals("--", text(item(main, 1), R.id.tv_number));

        // A report of waterYield 65 for the second device must turn that row's value into the
        // asserted text.
        Cloud.applianceReports(humidifier, Collections.singletonMap("waterYield", 65L));
        assertTrue(HostRun.idleUntil(() -> "缺水".equals(text(item(main, 2), R.id.tv_number))));
        // An offline report must turn the first row's status into the off string.
        Cloud.applianceOnline(air, false);
        assertTrue(HostRun.idleUntil(() -> main.getString(R.string.off).equals(text(item(main, 1), R.id.tv_working))));
        pull(main);
        // Waits for the spinner to stop; the result is ignored, so the assertion below decides the
        // test.
        HostRun.idleUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swiprefreshlayout)).isRefreshing());
        HostRun.idle();
        assertEquals(main.getString(R.string.off), text(item(main, 1), R.id.tv_working));
    }

    @Test
    public void aStartWithCameraAndStorageAllowedAsksForLocationOnTheHomeList() throws Exception {
        // Location is left out, so the start still has a location permission to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = HostRun.loggedIn("13700000411", "secret1");
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // With no devices bound, row 1 is already the add tile.
        assertEquals(main.getString(R.string.add_device_tile), text(item(main, 1), R.id.cl_add_item));
    }

    @Test
    public void refusedSessionReturnsToLogin() throws Exception {
        Activity main = home("13700000410", "m800");
        // the password is reset on another phone: the cloud refuses this phone's session
        String used = HostRun.verifyCode("13700000410");
        Matrix.accountManager().requireVerifyCode("13700000410", 1, new HostRun.Wait<Void>());
        HostRun.idleUntil(() -> !used.equals(HostRun.verifyCode("13700000410")));
        HostRun.Wait<Object> reset = new HostRun.Wait<>();
        // The Wait is passed as a raw MatrixCallback. Its answered and error fields show whether
        // the cloud accepted the reset.
        Matrix.accountManager().resetPassword("13700000410", "secret2", HostRun.verifyCode("13700000410"), (MatrixCallback) reset);
        HostRun.idleUntil(() -> reset.answered);
        assertNull(reset.error);
        // The next pull still uses this phone's old session. The app must then finish the main
        // screen, toast error_session_invalid and open AccountActivity.
        pull(main);
        assertTrue(HostRun.idleUntil(main::isFinishing));
        assertEquals(main.getString(R.string.error_session_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(HostRun.next() instanceof AccountActivity);
    }

    @Test
    public void devicesOfUnknownModelsAreLeftOut() {
        Device known = new Device();
        known.subDomainId = 6243;
        known.subDomainName = "m800";
        known.physicalDeviceId = "A1";
        Device unknown = new Device();
        unknown.subDomainId = 7001;
        unknown.subDomainName = "x7";
        unknown.physicalDeviceId = "B2";
        // addDeviceToPool keeps only devices of models the app knows. The x7 device is dropped,
        // leaving just the m800 one.
        DeviceContainer.getInstance().addDeviceToPool(Arrays.asList(known, unknown));
        assertEquals(1, DeviceContainer.getInstance().getDeviceList().size());
        assertEquals("A1", DeviceContainer.getInstance().getDeviceList().get(0).getPhysicalDeviceId());
    }
}
