/*
 * Robolectric tests that drive a bound device's "more" page and the share-control screens by
 * clicking views, then check titles, toasts, log lines, visible fragments and recorded crashes.
 * Tests log in, bind and start the app through HostRun, and then walk the screens with the static
 * helpers. The helpers share the static fields main, detail and device, so more() or a log-in must
 * set main before moreOf, row or shareControl read it. sharedBy sets up an owner's shares through
 * the Matrix account and bind managers, without the UI, before the tested account logs in.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import galbetia.lingwei.activity.PersonalExtendActivity;
import galbetia.lingwei.fragment.deviceDetail.DeviceMoreFragment;
import galbetia.lingwei.fragment.shareControl.ShareDeviceListFragment;
import galbetia.matrix.app.Matrix;
import io.reactivex.plugins.RxJavaPlugins;
import galbetia.matrix.model.Device;
import suport.commonUI.BaseActivity;

/** A device's "more" page (details, rename, manual, unbind, share) and share control from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * One password for every account these tests create, so log-ins and share setups can use any
     * phone created here.
     */
    private static final String PWD = "secret1";
    /**
     * Static, so the values outlive a test. Every test reassigns main, either through more() or
     * from a log-in or startApp, before any helper reads it. detail is kept because the rename and
     * unbind tests check the device's detail screen after leaving the more page.
     */
    private static Activity main, detail;
    private static Device device;

    /** A new user logs in, binds a device, starts the app again and opens the device's "more" page. */
    private static BaseActivity more(String phone, String subDomain, String name) throws Exception {
        HostRun.loggedIn(phone, PWD);
        // The device is bound before startApp, so the home list the new main screen loads already
        // holds the row that moreOf looks for.
        device = HostRun.bind(subDomain, name);
        main = HostRun.startApp();
        return moreOf(name);
    }

    /** Taps the device's row on the home list, then the detail screen's toolbar menu "more". */
    private static BaseActivity moreOf(String name) throws Exception {
        // row waits until the named row is laid out. The click goes to the row's
        // ct_device_detail_item child, and idle lets the activity start it queues happen before
        // next() collects the screen.
        row((RecyclerView) main.findViewById(R.id.recycleview), name).findViewById(R.id.ct_device_detail_item).performClick();
        HostRun.idle();
        detail = HostRun.next();
        HostRun.click(detail, R.id.more);
        return HostRun.next();
    }

    /** An owner (made and signed in through the cloud stand-in) binds a device and shares it with these phones. */
    private static void sharedBy(String owner, String name, String... phones) throws Exception {
        HostRun.newAccount(owner, PWD);
        HostRun.Wait<Object> in = new HostRun.Wait<>();
        // idleUntil runs the looper until the login answers, so the bind below happens after the
        // owner is signed in.
        Matrix.accountManager().login(owner, PWD, (HostRun.Wait) in);
        HostRun.idleUntil(() -> in.answered);
        // Each phone gets one shareDevice call, and the next call waits for the previous answer.
        // Shares therefore happen in the order the phones are given, and with no phones the owner
        // only binds.
        long id = HostRun.bind("m800", name).deviceId;
        for (String phone : phones) {
            HostRun.Wait<Void> shared = new HostRun.Wait<>();
            Matrix.bindManager().shareDevice(id, phone, shared);
            HostRun.idleUntil(() -> shared.answered);
        }
    }

    /**
     * Returns the visible child whose tv_device_name equals name, or null. Each poll advances the
     * main looper 100 ms so pending answers and layout can run. found is cleared on every pass, so
     * only a row present in the latest pass counts, and with duplicate names the last one wins.
     * Rows scrolled out of view are not children and are never found. The tests' assertNull on a
     * row shows that idleUntil returns, rather than throwing, when the condition never holds.
     */
    private static View row(RecyclerView list, String name) throws Exception {
        View[] found = new View[1];
        HostRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tv_device_name);
                if (tv != null && name.equals(tv.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int homeItems() throws Exception {
        RecyclerView list = main.findViewById(R.id.recycleview);
        // The wait is for exactly 2 items, but the count is read again afterwards, so a failing
        // assertEquals reports the real count rather than a hang.
        HostRun.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        return list.getAdapter().getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Only the latest toast is kept, so each check has to follow the action that raised its
        // toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean logged(String msg) {
        // Searches every log line of the test for a substring, and skips entries without a
        // message.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(msg));
    }

    private static Fragment shown(Activity screen) {
        // The cast requires a FragmentActivity; the result is whatever fragment fl_app_constrainer
        // currently holds.
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_app_constrainer);
    }

    /**
     * Needs the latest dialog to be an androidx AlertDialog. The idle runs the confirm listener at
     * once, unlike tapConfirm, which leaves it queued.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostRun.idle();
    }

    @After
    public void resetRx() {
        // Clears any RxJava plugin hooks a test installed, so they do not leak into the next test.
        RxJavaPlugins.reset();
    }

    /** Taps the dialog's confirm button; its listener runs when the main looper next runs. */
    private static void tapConfirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void morePageShowsNameBrandModelAndBindTime() throws Exception {
        Activity more = more("13700000801", "m800", "客厅净化器");
        assertEquals("设备详情", text(more, R.id.base_title));
        assertEquals("客厅净化器", text(more, R.id.tv_nickname));
        assertEquals("海尔", text(more, R.id.tv_brand));
        assertEquals("KJ800F-M800A", text(more, R.id.tv_device_type));
        // bindTime is an ISO instant, shown in the default zone. For example, a time of 00:00:00Z
        // reads 08:00:00 in a UTC+8 zone.
        assertEquals(Instant.parse(device.bindTime).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), text(more, R.id.tv_link_time));
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesTitleAndHomeRow() throws Exception {
        BaseActivity more = more("13700000802", "m800", "卧室");
        // view_one opens the rename editor, prefilled with the current name.
        HostRun.click(more, R.id.view_one);
        assertEquals("卧室", text(more, R.id.et_device_name));
        HostRun.type(more, R.id.et_device_name, "");
        // getTvRight is the save action. With an empty field it only toasts, and no rename is
        // sent.
        more.getTvRight().performClick();
        assertEquals("输入不能为空", toast());

        HostRun.type(more, R.id.et_device_name, "书房");
        more.getTvRight().performClick();
        // Waits until the page with tv_nickname returns after the rename answers.
        HostRun.idleUntil(() -> more.findViewById(R.id.tv_nickname) != null);
        assertEquals("修改成功", toast());
        assertEquals("书房", text(more, R.id.tv_nickname));
        // After a successful save the save action is hidden, and the detail screen's title follows
        // the new name.
        assertEquals(View.GONE, more.getTvRight().getVisibility());
        assertEquals("书房", text(detail, R.id.base_title));
        more.finish();
        detail.finish();
        // The home row shows the new name only once main is resumed and its list reloads.
        HostRun.resume(main);
        assertNotNull(row((RecyclerView) main.findViewById(R.id.recycleview), "书房"));
    }

    @Test
    public void manualShowsTheModelsPages() throws Exception {
        Activity more = more("13700000803", "cf25", "除湿机");
        HostRun.click(more, R.id.view_five);
        assertEquals("产品说明书", text(more, R.id.base_title));
        RecyclerView pages = more.findViewById(R.id.recyclerview);
        // The count is checked at once, while the single page view is waited for separately
        // because it has to be laid out first.
        assertEquals(1, pages.getAdapter().getItemCount());
        HostRun.idleUntil(() -> pages.getChildCount() == 1);
        assertTrue(pages.getChildAt(0).findViewById(R.id.iv_manual) instanceof ImageView);
    }

    @Test
    public void unbindClosesBothScreensAndTheDeviceLeavesTheHomeList() throws Exception {
        Activity more = more("13700000804", "m800", "旧净化器");
        HostRun.click(more, R.id.bt_remove_devce);
        // Waiting for both conditions ensures the push log line has also appeared, not just the
        // screen closing.
        HostRun.idleUntil(() -> more.isFinishing() && logged("解绑设备：推送成功"));
        assertEquals("解绑成功", toast());
        // Unbinding closes the detail screen as well as the more page.
        assertTrue(more.isFinishing() && detail.isFinishing());
        HostRun.resume(main);
        assertEquals(2, homeItems());
    }

    @Test
    public void ownerSharesToAPhoneAndTheOtherAccountListsTheDeviceButCannotShareIt() throws Exception {
        // The sharee's account is created first. An unknown phone gives the not-found toast that
        // the malformed-phone test expects.
        HostRun.newAccount("13700000806", PWD);
        Activity more = more("13700000805", "m800", "共享净化器");
        // view_six opens sharing, view_one picks sharing by phone number, and btn_submit sends the
        // share.
        HostRun.click(more, R.id.view_six);
        HostRun.click(more, R.id.view_one);
        HostRun.type(more, R.id.et_mobile, "13700000806");
        HostRun.click(more, R.id.btn_submit);
        HostRun.idleUntil(() -> logged("设备手机号共享：推送成功"));
        assertEquals("分享成功", toast());
        // After a successful share the page goes back to DeviceMoreFragment.
        assertTrue(shown(more) instanceof DeviceMoreFragment);

        main = HostRun.logIn("13700000806", PWD);
        Activity sharee = moreOf("共享净化器");
        HostRun.click(sharee, R.id.view_six);
        // The sharee's own share tap is refused with a toast, and the more fragment stays shown.
        assertEquals("只有设备主人才能分享设备", toast());
        assertTrue(shown(sharee) instanceof DeviceMoreFragment);
    }

    @Test
    public void shareToAMalformedOrUnknownPhoneShowsItsMessage() throws Exception {
        Activity more = more("13700000807", "m800", "净化器");
        HostRun.click(more, R.id.view_six);
        HostRun.click(more, R.id.view_one);
        // Seven digits are refused locally: the toast is checked without waiting, so no request
        // answer is involved.
        HostRun.type(more, R.id.et_mobile, "1370000");
        HostRun.click(more, R.id.btn_submit);
        assertEquals("请输入正确的手机号", toast());
        // A well-formed number that was never registered needs the server's answer, so this one is
        // waited for.
        HostRun.type(more, R.id.et_mobile, "13700000899");
        HostRun.click(more, R.id.btn_submit);
        HostRun.idleUntil(() -> "账号不存在".equals(toast()));
        assertEquals("账号不存在", toast());
    }

    @Test
    public void shareByQrCodeShowsACodeAndRefreshFetchesANewOne() throws Exception {
        // The list is taken before any action, and "[]" at the end means nothing crashed during
        // the test.
        List<Throwable> crashes = HostRun.crashes();
        Activity more = more("13700000808", "m800", "净化器");
        HostRun.click(more, R.id.view_six);
        HostRun.click(more, R.id.view_two);
        HostRun.idleUntil(() -> more.findViewById(R.id.iv_code) != null);
        assertEquals("二维码分享", text(more, R.id.base_title));
        ImageView code = more.findViewById(R.id.iv_code);
        Object first = ((BitmapDrawable) code.getDrawable()).getBitmap();
        HostRun.click(more, R.id.btn_refresh);
        HostRun.idleUntil(() -> "分享码已更新".equals(toast()));
        // assertNotSame checks that the drawable holds a different Bitmap object, not that the
        // pixels differ.
        assertNotSame(first, ((BitmapDrawable) code.getDrawable()).getBitmap());

        // A refresh is sent and the screen closed before it answers. The late answer must then
        // arrive at a closed screen without crashing.
        more.findViewById(R.id.btn_refresh).performClick();
        HostRun.close(more);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void anotherAccountScansTheOwnersQrCodeAndListsTheDeviceButAnUnissuedCodeGivesItsMessage() throws Exception {
        HostRun.newAccount("13700000810", PWD);
        Activity more = more("13700000809", "m800", "扫码净化器");
        HostRun.click(more, R.id.view_six);
        HostRun.click(more, R.id.view_two);
        HostRun.idleUntil(() -> more.findViewById(R.id.iv_code) != null);
        // The owner's code bitmap is kept so the second account's camera can be shown it after
        // switching accounts.
        Bitmap code = ((BitmapDrawable) ((ImageView) more.findViewById(R.id.iv_code)).getDrawable()).getBitmap();

        main = HostRun.logIn("13700000810", PWD);
        Activity scan = HostRun.openScanner(main);
        // A code the server never issued gives the not-found toast and leaves the scanner open for
        // another try.
        HostRun.cameraSees(scan, HostRun.qr("0123456789abcdef"));
        HostRun.idleUntil(() -> "设备不存在".equals(toast()));
        assertEquals("设备不存在", toast());
        assertFalse(scan.isFinishing());
        // The owner's real code closes the scanner, adds the device and shows it on the sharee's
        // home list.
        HostRun.cameraSees(scan, code);
        HostRun.idleUntil(scan::isFinishing);
        assertEquals("添加成功", toast());
        HostRun.resume(main);
        assertNotNull(row((RecyclerView) main.findViewById(R.id.recycleview), "扫码净化器"));
    }

    /** Opens share control from the "me" tab. */
    private static Activity shareControl() throws Exception {
        HostRun.click(main, R.id.tab_me);
        // view_two on the "me" tab opens share control, which must start as a
        // PersonalExtendActivity.
        HostRun.click(main, R.id.view_two);
        Activity control = HostRun.next();
        assertTrue(control instanceof PersonalExtendActivity);
        return control;
    }

    /** The one list the share-control tabs show. */
    private static View list(Activity control) {
        // Both tabs' list fragments can be attached at once. isVisible leaves only the shown tab,
        // and the assert fails if there is not exactly one.
        List<Fragment> lists = ((FragmentActivity) control).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDeviceListFragment && f.isVisible()).collect(Collectors.toList());
        assertEquals(1, lists.size());
        return lists.get(0).getView();
    }

    private static View listed(Activity control, String name) throws Exception {
        // Gives null when the visible tab lacks the row, which the tests use to check that a
        // device is absent from a tab.
        return row((RecyclerView) list(control).findViewById(R.id.rv_device_list), name);
    }

    @Test
    public void shareControlListsMyDevicesAndTheOnesSharedWithMeOneTabAtATime() throws Exception {
        HostRun.newAccount("13700000811", PWD);
        sharedBy("13700000812", "朋友的净化器", "13700000811");
        // The returned screen is dropped, because main is reassigned by startApp after the bind.
        HostRun.logIn("13700000811", PWD);
        HostRun.bind("m800", "我的净化器");
        main = HostRun.startApp();
        Activity control = shareControl();
        assertEquals("共享管理", text(control, R.id.base_title));
        assertNotNull(listed(control, "我的净化器"));
        // With a device present, the owner tab's empty or loading view stays hidden.
        assertEquals(View.GONE, list(control).findViewById(R.id.loading_view).getVisibility());
        assertNull(listed(control, "朋友的净化器"));
        // rb_accept_share switches to the devices shared with this account, and rb_master_share
        // switches back to the account's own devices.
        HostRun.click(control, R.id.rb_accept_share);
        assertNotNull(listed(control, "朋友的净化器"));
        assertNull(listed(control, "我的净化器"));
        HostRun.click(control, R.id.rb_master_share);
        assertNotNull(listed(control, "我的净化器"));
    }

    @Test
    public void ownerRemovesOnePersonThenTheLastOneClosesTheScreen() throws Exception {
        HostRun.newAccount("13700000822", PWD);
        HostRun.newAccount("13700000823", PWD);
        sharedBy("13700000821", "客厅", "13700000822", "13700000823");
        main = HostRun.logIn("13700000821", PWD);
        Activity control = shareControl();
        listed(control, "客厅").performClick();
        HostRun.idleUntil(() -> control.findViewById(R.id.rv_share_users) != null);
        assertEquals("我分享的", text(control, R.id.base_title));
        RecyclerView users = control.findViewById(R.id.rv_share_users);
        HostRun.idleUntil(() -> users.getChildCount() == 2);
        // The first row is the phone shared first, following the order in which sharedBy made the
        // shares.
        assertEquals("13700000822", ((TextView) users.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        users.getChildAt(0).findViewById(R.id.tv_remove_share).performClick();
        confirm();
        // Waits for both the push log line and the row count to drop, so the list has rebound
        // before its first row is read.
        HostRun.idleUntil(() -> logged("被动解除共享：推送成功") && users.getChildCount() == 1);
        assertEquals("解除分享成功", toast());
        assertEquals("13700000823", ((TextView) users.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // Removing one of two people keeps the screen open, while removing the last one finishes
        // it.
        assertFalse(control.isFinishing());

        users.getChildAt(0).findViewById(R.id.tv_remove_share).performClick();
        confirm();
        HostRun.idleUntil(control::isFinishing);
        assertTrue(control.isFinishing());
    }

    @Test
    public void twoQuickRemovalsDropTheirOwnPeopleAndOneEndingAfterGoingBackKeepsTheScreen() throws Exception {
        List<Throwable> crashes = HostRun.crashes();
        String[] phones = {"13700000842", "13700000843", "13700000844"};
        for (String phone : phones) HostRun.newAccount(phone, PWD);
        sharedBy("13700000841", "书房", phones);
        main = HostRun.logIn("13700000841", PWD);
        Activity control = shareControl();
        listed(control, "书房").performClick();
        HostRun.idleUntil(() -> control.findViewById(R.id.rv_share_users) != null);
        RecyclerView users = control.findViewById(R.id.rv_share_users);
        HostRun.idleUntil(() -> users.getChildCount() == 3);
        AlertDialog[] asks = new AlertDialog[2];
        // Both dialogs are opened before either is confirmed, so both removals are in flight
        // together.
        for (int i = 0; i < 2; i++) {
            users.getChildAt(i).findViewById(R.id.tv_remove_share).performClick();
            asks[i] = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        // Neither confirm idles, so both requests are sent before any answer. Each must remove its
        // own person and leave only the third phone.
        tapConfirm(asks[0]);
        tapConfirm(asks[1]);
        HostRun.idleUntil(() -> users.getAdapter().getItemCount() == 1 && users.getChildCount() == 1);
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("13700000844", ((TextView) users.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        users.getChildAt(0).findViewById(R.id.tv_remove_share).performClick();
        // The last removal is confirmed, and back is pressed before its answer. The screen must
        // stay open, because the answer arrives after leaving the user list.
        tapConfirm((AlertDialog) ShadowDialog.getLatestDialog());
        control.onBackPressed();
        HostRun.idle();
        assertFalse(control.isFinishing());
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aShareeLeavingBeforeTheListOrTheRemovalAnswersKeepsTheApp() throws Exception {
        List<Throwable> crashes = HostRun.crashes();
        HostRun.newAccount("13700000851", PWD);
        sharedBy("13700000852", "阳台", "13700000851");
        main = HostRun.logIn("13700000851", PWD);
        Activity first = shareControl();
        HostRun.click(first, R.id.rb_accept_share);
        listed(first, "阳台").performClick();
        // The first screen is closed while the device's detail request may still be pending, and
        // its late answer must not crash the app.
        HostRun.close(first);
        Activity control = shareControl();
        HostRun.click(control, R.id.rb_accept_share);
        listed(control, "阳台").performClick();
        HostRun.idleUntil(() -> control.findViewById(R.id.btn_remove_share) != null);
        HostRun.click(control, R.id.btn_remove_share);
        tapConfirm((AlertDialog) ShadowDialog.getLatestDialog());
        // Back is pressed before the sharee's own removal answers. The push is still sent, and the
        // screen stays open.
        control.onBackPressed();
        HostRun.idleUntil(() -> logged("主动解除共享：推送成功"));
        assertFalse(control.isFinishing());
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void shareeLeavesADeviceAndItLeavesTheHomeList() throws Exception {
        HostRun.newAccount("13700000831", PWD);
        sharedBy("13700000832", "借用的净化器", "13700000831");
        main = HostRun.logIn("13700000831", PWD);
        assertNotNull(row((RecyclerView) main.findViewById(R.id.recycleview), "借用的净化器"));
        Activity control = shareControl();
        View empty = list(control).findViewById(R.id.loading_view);
        // The owner tab starts empty for a sharee, and its loading_view shows the empty-list text.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无我分享的设备", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        HostRun.click(control, R.id.rb_accept_share);
        listed(control, "借用的净化器").performClick();
        HostRun.idleUntil(() -> control.findViewById(R.id.btn_remove_share) != null);
        // The detail of a shared device shows the owner's phone in tv_share_user_name.
        assertEquals("13700000832", text(control, R.id.tv_share_user_name));
        HostRun.click(control, R.id.btn_remove_share);
        confirm();
        // A sharee leaving a device closes share control, and the device leaves the home list.
        HostRun.idleUntil(() -> control.isFinishing() && logged("主动解除共享：推送成功"));
        assertEquals("解除分享成功", toast());
        HostRun.resume(main);
        assertEquals(2, homeItems());
    }
}
