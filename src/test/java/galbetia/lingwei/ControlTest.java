/*
 * Robolectric tests drive the app's device detail screens for each appliance model through the
 * same path a user takes: log in, bind an appliance, start the app, tap its row on the home list,
 * then click controls and read the views back. HostRun carries every step (account, binding,
 * start, idling, the next started screen), and Cloud pushes online changes and property reports as
 * the appliance would. Each step must run in that order, because the home list only shows what was
 * bound before it started. Results arrive asynchronously, so most checks wait in HostRun.idleUntil
 * rather than reading a view once. One test checks command frames from CommandFactory directly,
 * with no screen.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import galbetia.lingwei.activity.CityChooseActivity;
import galbetia.lingwei.activity.DeviceDetailActivity;
import galbetia.lingwei.widget.AirCurveView;
import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.model.Device;
import suport.bean.MatrixDevice;
import suport.command.CommandFactory;
import suport.commonUI.BaseActivity;
import suport.dataEngine.LocationService;
import suport.tools.DensityUtil;
import suport.tools.SPUtils;

/** The device screens: state, commands and their redraw, weather, curve, filter and share, per model. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    /**
     * Opens the model's screen without location, so the city and weather checks of the located
     * variant are left out.
     */
    private static BaseActivity open(String phone, String subDomain) throws Exception {
        return open(phone, subDomain, false);
    }

    /**
     * A user logs in, binds one appliance of this model, starts the app again and taps its row on the home list;
     * located: the user allowed location and the home screen found its city first.
     */
    private static BaseActivity open(String phone, String subDomain, boolean located) throws Exception {
        // Each test logs in with a phone number no other test in this class uses, so bindings from
        // one test never appear on another's home list.
        HostRun.loggedIn(phone, "secret1");
        HostRun.bind(subDomain, "");
        // Position 1 is the first bound device in these tests; with two bindings, the second
        // device sits at position 2.
        return tap(home(located), 1);
    }

    /** The app starts again on the home list; located: the user allowed location and the home screen found its city first. */
    private static Activity home(boolean located) throws Exception {
        // Permissions are granted before the app starts, so the home screen finds them already
        // held and starts its location service.
        if (located) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Activity main = HostRun.startApp();
        if (located) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric only records a started service, so the test builds the service from the
            // recorded intent and runs its start command itself (flags 0, start id 1).
            Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
            // The wait ends once a non-empty city name has been saved under "city_name". Device
            // screens opened after this point can then show that city.
            HostRun.idleUntil(() -> !SPUtils.getShareData(main, "city_name").isEmpty());
        }
        return main;
    }

    /** Taps the device row at this position of the home list and returns its detail screen. */
    private static BaseActivity tap(Activity main, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycleview);
        // Waits for both the holder at this position and its clickable row view, because the list
        // binds its rows after the app has idled.
        HostRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ct_device_detail_item) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ct_device_detail_item).performClick();
        HostRun.idle();
        // HostRun.next hands back the screen the click started, and the check confirms the row
        // opened the detail screen rather than some other activity.
        BaseActivity detail = HostRun.next();
        assertTrue(detail instanceof DeviceDetailActivity);
        return detail;
    }

    /** From a device screen's city, searches and picks this city. */
    private static void pickCity(Activity detail, String city) throws Exception {
        HostRun.click(detail, R.id.tv_current_city_state);
        Activity chooser = HostRun.next();
        assertTrue(chooser instanceof CityChooseActivity);
        // The chooser offers the city found by location ("深圳") as its relocation entry. The test
        // checks this before typing a search.
        assertEquals("深圳", text(chooser, R.id.tv_relocation));
        HostRun.type(chooser, R.id.et_seach, city);
        HostRun.idle();
        RecyclerView results = chooser.findViewById(R.id.recyclerview_main);
        // Takes the first search result. A chooser that closes itself afterwards proves the pick
        // was accepted.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        HostRun.idle();
        assertTrue(chooser.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns idleUntil's result instead of asserting, so each caller wraps it in assertTrue and a
     * timeout fails at the caller.
     */
    private static boolean shows(Activity activity, int id, String text) throws Exception {
        return HostRun.idleUntil(() -> text.equals(text(activity, id)));
    }

    private static String physicalId(Activity detail) {
        // The appliance's physical id comes from the MatrixDevice parcelled into the screen's
        // intent, and Cloud calls use it to address that same appliance.
        return ((MatrixDevice) detail.getIntent().getParcelableExtra("matrix_device")).physicalDeviceId;
    }

    /**
     * True when every listed view is enabled; with no ids it is true, so callers always pass at
     * least one.
     */
    private static boolean enabled(Activity activity, int... ids) {
        for (int id : ids) {
            if (!activity.findViewById(id).isEnabled()) return false;
        }
        return true;
    }

    /**
     * True only when none of the listed views is enabled, the mirror of enabled, and likewise true
     * for an empty list.
     */
    private static boolean disabled(Activity activity, int... ids) {
        for (int id : ids) {
            if (activity.findViewById(id).isEnabled()) return false;
        }
        return true;
    }

    /** Picks a row of the list dialog on screen and confirms it. */
    private static void choose(int row) {
        // Takes the most recent dialog, so it must be called right after the click that opened the
        // list dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so one is built from the adapter, with the row number
        // passed as both position and id before the positive button confirms.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostRun.idle();
        assertFalse(dialog.isShowing());
    }

    /** The user's drag of a threshold bar ends at this progress. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress alone does not end a touch, so the stop-tracking callback is called by hand.
        // Any handling of the finished drag runs only then.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The points the curve has drawn, as it saves them with the screen's state. */
    private static int curvePoints(Activity detail, String key) {
        SparseArray<Parcelable> state = new SparseArray<>();
        detail.findViewById(R.id.curve_view).saveHierarchyState(state);
        // The curve view saves a Bundle under its own id, holding its point lists under the
        // AirCurveView keys.
        ArrayList<Parcelable> points = ((Bundle) state.get(R.id.curve_view)).getParcelableArrayList(key);
        // -1 means no list was saved under this key, which keeps "nothing yet" apart from an empty
        // list while a wait polls for 24 points.
        return points == null ? -1 : points.size();
    }

    private static int level(Activity activity, int id) {
        // Drawable levels show a control's state in these tests: level 1 and 2 toggle a function
        // off and on, and timing and fog take higher levels.
        return ((ImageView) activity.findViewById(id)).getDrawable().getLevel();
    }

    @Test
    public void airPurifierShowsItsStateAndRedrawsAfterEachCommand() throws Exception {
        BaseActivity detail = open("13900000601", "m800");
        assertEquals("空气净化器", detail.getBaseTitle().getText().toString());
        assertEquals(ContextCompat.getColor(detail, R.color.color_00c88d),
                ((ColorDrawable) detail.getToolbar().getBackground()).getColor());
        // The PM2.5 field holds digits while the purifier is on and online. The same field holds
        // "关机" when switched off and "离线" when offline, so a digits match proves it is running.
        assertTrue(HostRun.idleUntil(() -> text(detail, R.id.tv_pm25_number).matches("\\d+")));
        assertEquals("滤网剩余: 80%", text(detail, R.id.tv_filter_free));
        assertEquals("120", text(detail, R.id.tv_device_work_time_state));
        assertEquals("一档风速", text(detail, R.id.tv_wind_speed_desc));

        // Each command is checked by the redraw it causes. The wind button moves from "一档风速" to
        // "二档风速", and timing and ions move their icons to level 2.
        HostRun.click(detail, R.id.iv_wind_speed);
        assertTrue(shows(detail, R.id.tv_wind_speed_desc, "二档风速"));
        HostRun.click(detail, R.id.iv_timing);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_timing) == 2));
        HostRun.click(detail, R.id.iv_negative_ions);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_negative_ions) == 2));

        // Powering off must disable the other controls and blank the work time to "--". Powering
        // on again must restore both.
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_pm25_number, "关机"));
        assertFalse(detail.findViewById(R.id.iv_wind_speed).isEnabled());
        assertFalse(detail.findViewById(R.id.iv_timing).isEnabled());
        assertEquals("--", text(detail, R.id.tv_device_work_time_state));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(HostRun.idleUntil(() -> text(detail, R.id.tv_pm25_number).matches("\\d+")));
        assertTrue(detail.findViewById(R.id.iv_wind_speed).isEnabled());

        // While the appliance is offline the curve becomes INVISIBLE and even the power switch is
        // disabled. Coming back online restores the reading and shows the curve again.
        Cloud.applianceOnline(physicalId(detail), false);
        assertTrue(shows(detail, R.id.tv_pm25_number, "离线"));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.curve_view).getVisibility());
        assertFalse(detail.findViewById(R.id.iv_switch).isEnabled());
        Cloud.applianceOnline(physicalId(detail), true);
        assertTrue(HostRun.idleUntil(() -> text(detail, R.id.tv_pm25_number).matches("\\d+")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.curve_view).getVisibility());
    }

    @Test
    public void airPurifierShowsTheWeatherOfItsOwnCityAndThePm25Curve() throws Exception {
        BaseActivity detail = open("13900000602", "m800", true);
        // Located as "深圳", the screen shows that city and an outdoor PM2.5 of 24.
        assertTrue(shows(detail, R.id.tv_current_city_state, "深圳"));
        assertEquals("24", text(detail, R.id.tv_out_pm25_state));
        // The indoor and outdoor curves each hold 24 points once drawn, and the wait needs both
        // lists to be full.
        assertTrue(HostRun.idleUntil(() -> curvePoints(detail, AirCurveView.IN_POINTS) == 24
                && curvePoints(detail, AirCurveView.OUT_POINTS) == 24));

        // Picking "上海" must refresh the outdoor value, here 41, as well as the city label.
        pickCity(detail, "上海");
        assertTrue(shows(detail, R.id.tv_out_pm25_state, "41"));
        assertEquals("上海", text(detail, R.id.tv_current_city_state));
    }

    @Test
    public void aClosedDeviceScreenKeepsItsCityWhenAnotherDevicePicksOne() throws Exception {
        // Two appliances of the same model are bound, so they take home list positions 1 and 2.
        HostRun.loggedIn("13900000611", "secret1");
        HostRun.bind("m800", "");
        HostRun.bind("m800", "");
        Activity main = home(true);
        BaseActivity first = tap(main, 1);
        assertTrue(shows(first, R.id.tv_current_city_state, "深圳"));
        HostRun.close(first);
        BaseActivity second = tap(main, 2);
        assertTrue(shows(second, R.id.tv_current_city_state, "深圳"));
        pickCity(second, "上海");
        assertTrue(shows(second, R.id.tv_out_pm25_state, "41"));
        assertEquals("上海", text(second, R.id.tv_current_city_state));
        HostRun.close(second);
        // The first device reopened after the second picked "上海" must still show "深圳" and 24, so a
        // picked city belongs to one device and does not carry over.
        first = tap(main, 1);
        assertTrue(shows(first, R.id.tv_current_city_state, "深圳"));
        assertEquals("24", text(first, R.id.tv_out_pm25_state));
    }

    @Test
    public void airPurifierOpensItsFilterPageAndSharesTheScreenToWeChat() throws Exception {
        BaseActivity detail = open("13900000603", "m800");
        // The filter page shows the remaining life as hours and percent, 3504 hours at 80%, the
        // same 80% as the detail screen.
        HostRun.click(detail, R.id.ll_filter_detail);
        BaseActivity filter = HostRun.next();
        assertEquals("滤网详情", filter.getBaseTitle().getText().toString());
        assertEquals("滤网剩余寿命：3504小时（80%）", text(filter, R.id.tv_filter_free_time));
        HostRun.click(filter, R.id.tv_replace_filter);
        // The tutorial and the purchase page change the title inside the same activity. Back
        // returns from the tutorial to the filter page before the purchase button is pressed.
        assertEquals("滤网更换教程", filter.getBaseTitle().getText().toString());
        filter.onBackPressed();
        HostRun.idle();
        HostRun.click(filter, R.id.btn_buy_cleaner_element);
        assertEquals("购买滤网", filter.getBaseTitle().getText().toString());
        // The purchase page loads its product address into the WebView that is the first child of
        // framlayout.
        WebView web = (WebView) ((ViewGroup) filter.findViewById(R.id.framlayout)).getChildAt(0);
        assertEquals("http://item.jd.com/100000081319.html", shadowOf(web).getLastLoadedUrl());

        // The share entry sits in the toolbar menu and is fired by its id. The share dialog then
        // opens, and choosing the friend target must close it.
        detail.getToolbar().getMenu().performIdentifierAction(R.id.share, 0);
        HostRun.idle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_wechat_friend).performClick();
        HostRun.idle();
        assertFalse(share.isShowing());
        // Success is read from the logs under this tag, which must hold an accepted share to scene
        // 0.
        assertTrue(ShadowLog.getLogsForTag("WXAppStandIn").stream().anyMatch(l -> l.msg.equals("share to scene 0 accepted")));
    }

    @Test
    public void kj510fSleepLocksItsControlsAndItsSmartThresholdsAreSetOnTheWheel() throws Exception {
        BaseActivity detail = open("13900000604", "kj510f");
        // The kj510f shows "——" for its start value while the smart threshold switch is off, and
        // 75 and 35 once it is switched on.
        assertTrue(shows(detail, R.id.tv_on_value, "——"));
        HostRun.click(detail, R.id.threshold_switch);
        assertTrue(shows(detail, R.id.tv_on_value, "75"));
        assertEquals("35", text(detail, R.id.tv_off_value));

        HostRun.click(detail, R.id.tv_on_value);
        Dialog picker = ShadowDialog.getLatestDialog();
        HostRun.idle();
        // The wheel rows are 40dp tall, so scrolling to 11 × 40dp selects row 11. Confirming that
        // row shows 90 as the start value.
        picker.findViewById(R.id.wheel).scrollTo(0, 11 * DensityUtil.dipToPx(detail, 40));
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(shows(detail, R.id.tv_on_value, "90"));
        HostRun.click(detail, R.id.tv_off_value);
        picker.findViewById(R.id.wheel).scrollTo(0, 12 * DensityUtil.dipToPx(detail, 40));
        // Row 12 as the stop value breaks the rule that start minus stop must be at least 15. A
        // toast reports it and the stop value stays 35.
        picker.findViewById(R.id.tv_confirm).performClick();
        HostRun.idle();
        assertEquals("注意:启阈值-停阈值≥15", ShadowToast.getTextOfLatestToast());
        assertEquals("35", text(detail, R.id.tv_off_value));

        HostRun.click(detail, R.id.iv_sleep_mode);
        // Sleep mode locks power, wind, auto and timing, and sets its own icon to level 2. Leaving
        // sleep must enable power, wind and timing again.
        assertTrue(HostRun.idleUntil(() -> disabled(detail, R.id.iv_switch, R.id.iv_wind_speed, R.id.iv_auto_mode, R.id.iv_timing)));
        assertEquals(2, level(detail, R.id.iv_sleep_mode));
        HostRun.click(detail, R.id.iv_sleep_mode);
        assertTrue(HostRun.idleUntil(() -> enabled(detail, R.id.iv_switch, R.id.iv_wind_speed, R.id.iv_timing)));
    }

    @Test
    public void eaaPurifierSetsItsThresholdsAndSwitchesSmokeAndAutoModes() throws Exception {
        BaseActivity detail = open("13900000605", "kjeaa800");
        ImageView thresholdSwitch = detail.findViewById(R.id.threshold_switch);
        // On the kjeaa800 the threshold row is always visible. Its switch starts on the
        // threshold_off drawable and must change to threshold_on.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.threshold_lay).getVisibility());
        assertEquals(R.drawable.threshold_off, shadowOf(thresholdSwitch.getDrawable()).getCreatedFromResId());
        HostRun.click(detail, R.id.threshold_switch);
        assertTrue(HostRun.idleUntil(() -> shadowOf(thresholdSwitch.getDrawable()).getCreatedFromResId() == R.drawable.threshold_on));

        HostRun.click(detail, R.id.switch_set);
        Dialog pop = ShadowDialog.getLatestDialog();
        // The dialog opens with a start threshold of 50 and a stop threshold of 10.
        assertEquals("开机阈值：50", ((TextView) pop.findViewById(R.id.tvthreshold_on)).getText().toString());
        assertEquals("关机阈值：10", ((TextView) pop.findViewById(R.id.tvthreshold_off)).getText().toString());
        drag(pop.findViewById(R.id.seekbar_on), 90);
        // A stop value above the start value (100 over 90) is refused with a toast. The start drag
        // of 90 is still kept when the dialog is confirmed.
        drag(pop.findViewById(R.id.seekbar_off), 100);
        assertEquals("关机阈值不能高于开机阈值！", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.confirm_lay).performClick();
        HostRun.idle();
        assertFalse(pop.isShowing());
        HostRun.click(detail, R.id.switch_set);
        // The reopened dialog shows the saved start as the dragged progress plus 5: 90 becomes 95,
        // and 150 becomes 155 in the test further down.
        assertTrue(HostRun.idleUntil(() -> "开机阈值：95".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvthreshold_on)).getText().toString())));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        HostRun.click(detail, R.id.iv_timing);
        // On this model, row 3 of the timing list draws the timing icon at level 6.
        choose(3);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_timing) == 6));
        HostRun.click(detail, R.id.iv_smoke);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_smoke) == 2));
        HostRun.click(detail, R.id.iv_auto_mode);
        // Auto mode and smoke mode turn each other off. Turning auto on must draw auto at 2 and
        // drop smoke back to 1.
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_auto_mode) == 2 && level(detail, R.id.iv_smoke) == 1));
    }

    @Test
    public void hmaPurifierShowsFormaldehydeAndTogglesAuto() throws Exception {
        BaseActivity detail = open("13900000606", "hma");
        // The hma model shows indoor formaldehyde and hides the timing and child lock controls
        // entirely (GONE).
        assertTrue(shows(detail, R.id.tv_formaldehyde, "室内甲醛: 0.03mg/m³"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_timing).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_child_lock).getVisibility());
        HostRun.click(detail, R.id.iv_auto_mode);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_auto_mode) == 2));
        HostRun.click(detail, R.id.iv_auto_mode);
        // Leaving auto mode redraws wind at level 2, while the label reads "一档风速".
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_auto_mode) == 1 && level(detail, R.id.iv_wind_speed) == 2));
        assertEquals("一档风速", text(detail, R.id.tv_wind_speed_desc));
    }

    @Test
    public void dehumidifierShowsHumidityAndTakesItsControls() throws Exception {
        BaseActivity detail = open("13900000607", "cf25");
        assertEquals("除湿机", detail.getBaseTitle().getText().toString());
        // The dehumidifier reuses the purifier's fields: the PM2.5 field holds humidity 65, and
        // the filter field holds the indoor temperature.
        assertTrue(shows(detail, R.id.tv_pm25_number, "65"));
        assertEquals("室内温度(℃): 24", text(detail, R.id.tv_filter_free));
        assertEquals("舒适", text(detail, R.id.tv_indoor_air_state));
        assertEquals("120", text(detail, R.id.tv_device_work_time_state));

        HostRun.click(detail, R.id.iv_wind_speed);
        assertTrue(shows(detail, R.id.tv_wind_speed_desc, "二级风速"));
        HostRun.click(detail, R.id.iv_auto_mode);
        // After auto mode was toggled, the next wind press shows "一级风速". The dehumidifier's labels
        // use "级" where the purifier uses "档".
        HostRun.click(detail, R.id.iv_wind_speed);
        assertTrue(shows(detail, R.id.tv_wind_speed_desc, "一级风速"));
        HostRun.click(detail, R.id.iv_negative_ions);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_negative_ions) == 2));
        HostRun.click(detail, R.id.iv_negative_ions);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_negative_ions) == 1));
        HostRun.click(detail, R.id.iv_timing);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_timing) == 2));

        // The child lock disables power, wind, auto and timing. Unlocking must enable power, wind
        // and timing again.
        HostRun.click(detail, R.id.iv_child_lock);
        assertTrue(HostRun.idleUntil(() -> disabled(detail, R.id.iv_switch, R.id.iv_wind_speed, R.id.iv_auto_mode, R.id.iv_timing)));
        HostRun.click(detail, R.id.iv_child_lock);
        assertTrue(HostRun.idleUntil(() -> enabled(detail, R.id.iv_switch, R.id.iv_wind_speed, R.id.iv_timing)));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_pm25_number, "关机"));
        // With power off, wind, auto and sleep are disabled, and they come back once power
        // returns.
        assertTrue(disabled(detail, R.id.iv_wind_speed, R.id.iv_auto_mode, R.id.iv_sleep_mode));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_pm25_number, "65"));
        assertTrue(enabled(detail, R.id.iv_wind_speed, R.id.iv_auto_mode, R.id.iv_sleep_mode));
    }

    @Test
    public void pj745HumidifierShowsWaterAndFaultAndLocksItsControlsOnAFault() throws Exception {
        BaseActivity detail = open("13900000608", "pj745a");
        assertTrue(shows(detail, R.id.tv_water_status, "正常"));
        // The fault banner is GONE while no fault is reported.
        assertEquals(View.GONE, detail.findViewById(R.id.fl_error_layout).getVisibility());
        HostRun.click(detail, R.id.iv_fog);
        assertTrue(shows(detail, R.id.tv_fog_desc, "中雾"));
        HostRun.click(detail, R.id.iv_timing);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_timing) == 2));

        // A waterYield report of 0x41 must show "不足" and draw the water icon at level 1.
        Cloud.applianceReports(physicalId(detail), Collections.singletonMap("waterYield", 0x41L));
        assertTrue(shows(detail, R.id.tv_water_status, "不足"));
        assertEquals(1, level(detail, R.id.iv_water_volume));
        // A fault report of 0x81 shows its tip and the banner and locks power, fog and timing. A
        // later report of 0x80 must unlock them.
        Cloud.applianceReports(physicalId(detail), Collections.singletonMap("faultCode", 0x81L));
        assertTrue(shows(detail, R.id.tv_error_tip, "雾化器未连接"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_error_layout).getVisibility());
        assertTrue(disabled(detail, R.id.iv_switch, R.id.iv_fog, R.id.iv_timing));
        Cloud.applianceReports(physicalId(detail), Collections.singletonMap("faultCode", 0x80L));
        assertTrue(HostRun.idleUntil(() -> enabled(detail, R.id.iv_switch, R.id.iv_fog, R.id.iv_timing)));

        HostRun.click(detail, R.id.iv_switch);
        // Once switched off, the water field shows "关机" and fog and timing are disabled.
        assertTrue(shows(detail, R.id.tv_water_status, "关机"));
        assertTrue(disabled(detail, R.id.iv_fog, R.id.iv_timing));
    }

    @Test
    public void sck6507aHumidifierKeepsItsControlPagesWorkingAfterEachPush() throws Exception {
        BaseActivity detail = open("13900000609", "sck6507a");
        // On the sck6507a the water field shows humidity, 45, rather than a water state.
        assertTrue(shows(detail, R.id.tv_water_status, "45"));
        HostRun.click(detail, R.id.iv_fog);
        assertTrue(shows(detail, R.id.tv_fog_desc, "中雾"));
        assertEquals(1, level(detail, R.id.iv_fog));
        HostRun.click(detail, R.id.iv_light);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_light) == 1));
        HostRun.click(detail, R.id.iv_timing);
        // On this model, row 2 of the timing list draws the timing icon at level 3. The humidity
        // list is picked the same way, row 3, and only its confirmation is checked.
        choose(2);
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_timing) == 3));
        HostRun.click(detail, R.id.iv_himidity);
        choose(3);

        HostRun.click(detail, R.id.iv_child_lock);
        // The child lock here covers power, fog, humidity, timing and light. All five must be
        // enabled again after unlocking.
        assertTrue(HostRun.idleUntil(() -> disabled(detail, R.id.iv_switch, R.id.iv_fog, R.id.iv_himidity, R.id.iv_timing, R.id.iv_light)));
        HostRun.click(detail, R.id.iv_child_lock);
        assertTrue(HostRun.idleUntil(() -> enabled(detail, R.id.iv_switch, R.id.iv_fog, R.id.iv_himidity, R.id.iv_timing, R.id.iv_light)));
        // A pushed waterYield of 2 must show "缺水", and the controls must still respond afterwards.
        Cloud.applianceReports(physicalId(detail), Collections.singletonMap("waterYield", 2L));
        assertTrue(shows(detail, R.id.tv_water_status, "缺水"));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_water_status, "关机"));
        // With power off, the child lock is disabled along with fog, humidity and timing.
        assertTrue(disabled(detail, R.id.iv_fog, R.id.iv_himidity, R.id.iv_child_lock, R.id.iv_timing));
    }

    @Test
    public void commandFramesKeepTheSumRule() throws Exception {
        // Each pair gives the two arguments of getCommandContent, and every frame built from them
        // must keep the rule checked below.
        int[][] sent = {{1, 0x30}, {1, 0x31}, {2, 0x50}, {2, 0x51}, {2, 0x52}, {2, 0x53}, {2, 0x54}, {2, 0x55}, {2, 0x56},
                {7, 0x41}, {7, 0x42}, {7, 0x43}, {7, 0x44}, {7, 0x32}, {7, 0x33}, {6, 0x90}, {6, 0x91}, {6, 0x92}, {6, 0x93},
                {5, 0x80}, {5, 0x81}, {4, 0x60}, {4, 0x61}, {4, 0x62}, {4, 0x63}, {8, 0x64}, {8, 0x65},
                {3, 0x70}, {3, 0x71}, {3, 0x72}, {3, 0x73}, {3, 0x74}, {3, 0x75}, {3, 0x78}, {3, 0xA8},
                {9, 0xB0}, {9, 0xB1}, {9, 0xB5}};
        for (int[] c : sent) {
            // A frame holds at least 25 bytes: byte 0 is always 0x42 in these frames, and byte 24
            // is the low 8 bits of the sum of bytes 0 to 23.
            byte[] frame = CommandFactory.getCommandContent(c[0], c[1]);
            int sum = 0;
            // The mask reads each byte unsigned, so a byte of -1 adds 255. For example, bytes
            // summing to 0x1A3 need 0xA3 in byte 24.
            for (int i = 0; i < 24; i++) sum += frame[i] & 0xFF;
            // The message names the failing pair in hex, such as "7/33".
            assertEquals(Integer.toHexString(c[0]) + "/" + Integer.toHexString(c[1]), sum & 0xFF, frame[24] & 0xFF);
            assertEquals(0x42, frame[0]);
        }
        // Byte 2 depends on the first argument as well as the second: the same 0x55 gives 0x05
        // with 2 and 0x00 with 7.
        assertEquals(0x05, CommandFactory.getCommandContent(2, 0x55)[2]);
        assertEquals(0x00, CommandFactory.getCommandContent(7, 0x55)[2]);
        assertEquals(0x01, CommandFactory.getCommandContent(7, 0x33)[9]);
        // The KJ510F builder places this command differently: 0x30 in byte 11 and 0 in byte 9,
        // where the common builder puts 0x01 in byte 9.
        assertEquals(0x30, CommandFactory.getCommandContentKJ510F(7, 0x33)[11]);
        assertEquals(0x00, CommandFactory.getCommandContentKJ510F(7, 0x33)[9]);
    }

    @Test
    public void dehumidifierDrawsItsAutoModeAndKeepsItWhenPowerReturns() throws Exception {
        BaseActivity detail = open("13900002401", "cf25");
        assertTrue(shows(detail, R.id.tv_pm25_number, "65"));
        HostRun.click(detail, R.id.iv_auto_mode);
        // Auto mode draws wind at level 1 and labels it only "风速". Auto must survive a power cycle
        // with wind and sleep enabled again.
        assertTrue(HostRun.idleUntil(() -> level(detail, R.id.iv_auto_mode) == 2 && level(detail, R.id.iv_wind_speed) == 1));
        assertEquals("风速", text(detail, R.id.tv_wind_speed_desc));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_pm25_number, "关机"));
        HostRun.click(detail, R.id.iv_switch);
        assertTrue(shows(detail, R.id.tv_pm25_number, "65"));
        assertTrue(HostRun.idleUntil(() -> enabled(detail, R.id.iv_wind_speed, R.id.iv_sleep_mode) && level(detail, R.id.iv_auto_mode) == 2));
    }

    @Test
    public void unbindStillClosesTheDeviceScreenWhenTheUserLeftTheMorePageFirst() throws Exception {
        BaseActivity detail = open("13900000621", "m800");
        HostRun.click(detail, R.id.more);
        Activity more = HostRun.next();
        // Unbinding is pressed on the more page and that page is closed. The device screen beneath
        // must still finish, since its appliance is gone.
        more.findViewById(R.id.bt_remove_devce).performClick();
        HostRun.close(more);
        assertTrue(HostRun.idleUntil(detail::isFinishing));
    }

    /** The indoor curve's points, as it saves them with the screen's state. */
    private static ArrayList<android.graphics.PointF> inPoints(Activity detail) {
        SparseArray<Parcelable> state = new SparseArray<>();
        detail.findViewById(R.id.curve_view).saveHierarchyState(state);
        // Same saved state as curvePoints, but it returns the indoor points themselves so their x
        // positions can be compared.
        return ((Bundle) state.get(R.id.curve_view)).getParcelableArrayList(AirCurveView.IN_POINTS);
    }

    @Test
    public void eaaPurifierSpacesItsCurveEvenlyAndShowsAHighThresholdWhenOpenedAgain() throws Exception {
        HostRun.loggedIn("13900000622", "secret1");
        HostRun.bind("kjeaa800", "");
        Activity main = home(true);
        BaseActivity detail = tap(main, 1);
        assertTrue(HostRun.idleUntil(() -> curvePoints(detail, AirCurveView.IN_POINTS) == 24));
        ArrayList<android.graphics.PointF> in = inPoints(detail);
        // Equal steps between the first three points, within 0.01, show the 24 points are spread
        // evenly across the width.
        assertEquals(in.get(2).x - in.get(1).x, in.get(1).x - in.get(0).x, 0.01f);

        ImageView thresholdSwitch = detail.findViewById(R.id.threshold_switch);
        HostRun.click(detail, R.id.threshold_switch);
        assertTrue(HostRun.idleUntil(() -> shadowOf(thresholdSwitch.getDrawable()).getCreatedFromResId() == R.drawable.threshold_on));
        HostRun.click(detail, R.id.switch_set);
        Dialog pop = ShadowDialog.getLatestDialog();
        drag(pop.findViewById(R.id.seekbar_on), 150);
        pop.findViewById(R.id.confirm_lay).performClick();
        HostRun.idle();
        HostRun.close(detail);
        BaseActivity again = tap(main, 1);
        // The threshold set before closing must come back when the screen opens again: 150 dragged
        // shows as 155.
        assertEquals("开机阈值：155", text(again, R.id.tvthreshold_on));
    }

    @Test
    public void airPurifierScreenLeftAtOnceTakesItsLateAnswersWithoutACrash() throws Exception {
        HostRun.loggedIn("13900000623", "secret1");
        HostRun.bind("m800", "");
        Activity main = home(true);
        RecyclerView list = main.findViewById(R.id.recycleview);
        HostRun.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Throwables reported during the test are collected here and must stay empty.
        java.util.List<Throwable> crashes = HostRun.crashes();
        try {
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ct_device_detail_item).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The screen is built from the intent the click recorded and taken through its whole
            // lifecycle at once. Answers to its requests therefore arrive only after it is
            // destroyed.
            Robolectric.buildActivity(DeviceDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
            HostRun.idle();
        } finally {
            // Clearing the RxJava global error handler in finally keeps a handler installed during
            // this test from reaching later tests, even when the test fails.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing with an empty list, rather than checking isEmpty, prints any collected crash
        // in the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void airPurifierHandedToItsScreenKeepsItsThresholdsWhenParcelled() throws Exception {
        BaseActivity detail = open("13900000624", "kj510f");
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(detail.getIntent().getParcelableExtra("matrix_device"), 0);
        // The read position must go back to 0 before reading, or readParcelable would start after
        // the written data.
        parcel.setDataPosition(0);
        MatrixDevice copy = parcel.readParcelable(MatrixDevice.class.getClassLoader());
        suport.bean.property.AirPropertyBean bean = (suport.bean.property.AirPropertyBean) copy.getPropertyBean();
        // The start threshold of 75 matches what the kj510f screen shows, so the property bean
        // survives the parcel round trip with its thresholds.
        assertEquals(75, bean.getFanStartThreshold());
        assertEquals(1, bean.getFuncIdentificat());
    }
}
