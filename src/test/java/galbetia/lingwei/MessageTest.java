/*
 * Exercises the message tab with two accounts: the owner's session shares an appliance and asks
 * the cloud to push each share or unshare. A fresh user then logs in, and runPushService starts
 * the push service once per intent the push layer queued. Tests check that each push is stored,
 * notified, flagged with the tab's red dot and the message_new preference, and listed newest first
 * in pages. Deleting from the row menu must update the list and the DAO together, and opening a
 * message from the list or its notification marks it read. await turns each callback-style cloud
 * call into a blocking one, so setup steps run strictly in order.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import galbetia.lingwei.activity.MessageDetailActivity;
import galbetia.lingwei.fragment.fourModle.MessageFragment;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.model.Device;
import galbetia.matrix.model.User;
import suport.config.MainApplication;
import suport.dataEngine.ServiceDataManager;
import suport.service.PushIntentService;
import suport.tools.SPUtils;

/** Messages: a share from another account arrives as a push, is stored, listed and read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Blocks until the callback answers, rethrowing its error; the one-element array carries the
     * value out of the anonymous subclass, and a Void call returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<MatrixCallback<T>> call) throws Exception {
        Object[] out = new Object[1];
        HostRun.Wait<T> wait = new HostRun.Wait<T>() {
            @Override
            public void success(T data) {
                out[0] = data;
                super.success(data);
            }
        };
        call.accept(wait);
        HostRun.idleUntil(() -> wait.answered);
        if (wait.error != null) throw wait.error;
        return (T) out[0];
    }

    /**
     * The second phone: the owner signs in, binds an appliance and shares it with the user, then tells the cloud
     * to push the news, as ShareToMobileFragment does; every second time it takes the share back (push type 3).
     */
    private static void ownerShares(String owner, String user, int times) throws Exception {
        // Each of the owner's calls waits on the last, so the device is bound before it is shared
        // and the share exists before its push.
        User me = await(cb -> Matrix.accountManager().login(owner, "secret2", cb));
        Device device = HostRun.bind("m800", "卧室净化器");
        for (int i = 0; i < times; i++) {
            // Even rounds share and push type 1; odd rounds push type 3 and only then unshare, so
            // 25 rounds give 13 share and 12 unshare messages.
            if (i % 2 == 0) {
                MessageTest.<Void>await(cb -> Matrix.bindManager().shareDevice(device.deviceId, user, cb));
            }
            // Users are re-listed each round; index 1 is taken as the shared user, the owner being
            // first.
            List<User> users = await(cb -> Matrix.bindManager().listUsers(device.deviceId, cb));
            Map<String, Object> data = new HashMap<>();
            data.put("type", i % 2 == 0 ? 1 : 3);
            data.put("deviceId", device.deviceId);
            data.put("ownerId", me.userId);
            data.put("userId", users.get(1).userId);
            // The push request names the user the message is for, so it is queued for that user's
            // next login to pick up.
            MessageTest.<String>await(cb -> ServiceDataManager.getInstance().requestAsync("handlePushNotificationMsg", data, cb));
            if (i % 2 == 1) {
                MessageTest.<Void>await(cb -> Matrix.bindManager().unshareDevice(device.deviceId, users.get(1).userId, cb));
            }
            Thread.sleep(3); // each push its own date: the list is ordered by it
        }
        Matrix.accountManager().logout();
    }

    /** A new user's first start: guide, the agreement accepted, then the login screen; returns the main screen. */
    private static Activity firstLogin(String phone) throws Exception {
        Activity guide = HostRun.startApp();
        // A new user's first start passes the guide and the agreement dialog before reaching the
        // login form.
        HostRun.click(guide, R.id.tv_goto_main);
        Activity account = HostRun.next();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conform).performClick();
        HostRun.type(account, R.id.et_account, phone);
        HostRun.type(account, R.id.et_psw, "secret1");
        ((android.widget.CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        HostRun.click(account, R.id.bt_login);
        // Login completes asynchronously; the main screen's start is the signal it succeeded.
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return HostRun.next();
    }

    /** The system runs the push service the stand-in started, once per delivered message. */
    private static int runPushService() {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        // Drains every started service; ones that are not the push service are consumed and
        // dropped, so each call only sees new pushes.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (PushIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                // Creating the service and delivering one start command is what the system would
                // do per intent; the count lets tests match pushes sent.
                Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
                n++;
            }
        }
        HostRun.idle();
        return n;
    }

    private static View redDot(Activity main) {
        // The red dot is the tab icon's sibling, second child of the same parent.
        return ((ViewGroup) main.findViewById(R.id.tab_message).getParent()).getChildAt(1);
    }

    private static RecyclerView list(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Returns null until the message fragment has been added to the main screen.
            if (f instanceof MessageFragment) return f.getView().findViewById(R.id.recycleview);
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aShareFromAnotherAccountIsStoredNotifiedAndDotsTheMessageTab() throws Exception {
        HostRun.newAccount("13600001101", "secret1");
        HostRun.newAccount("13600001102", "secret2");
        ownerShares("13600001102", "13600001101", 1);
        Activity main = firstLogin("13600001101");
        HostRun.click(main, R.id.tab_message);
        // Before any push is handled the message tab shows its loading view; the test leaves again
        // so the push arrives while on another tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_view).getVisibility());
        HostRun.click(main, R.id.tab_home);

        assertEquals(1, runPushService());
        assertEquals(View.VISIBLE, redDot(main).getVisibility());
        assertTrue(SPUtils.getBooleanShareData(main, "message_new"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted to a channel that must exist, since notifications on a
        // missing channel are not shown on newer Android.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("设备共享", shadowOf(n).getContentTitle().toString());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));

        // Opening the tab clears both the dot and the message_new flag, and the single row is
        // still marked unread.
        HostRun.click(main, R.id.tab_message);
        assertEquals(View.INVISIBLE, redDot(main).getVisibility());
        assertFalse(SPUtils.getBooleanShareData(main, "message_new"));
        View row = list(main).getChildAt(0);
        assertEquals("设备共享", text(row, R.id.tv_msg_title));
        assertEquals("13600001102与你共享了设备“卧室净化器”", text(row, R.id.tv_msg_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_unread).getVisibility());
    }

    @Test
    public void theListShowsNewestFirstLoadsMoreWhileScrollingAndDeletesFromTheRowMenu() throws Exception {
        HostRun.newAccount("13600001201", "secret1");
        HostRun.newAccount("13600001202", "secret2");
        ownerShares("13600001202", "13600001201", 25);
        Activity main = firstLogin("13600001201");
        assertEquals(25, runPushService());
        HostRun.click(main, R.id.tab_message);
        RecyclerView list = list(main);
        // The first page holds 20 of the 25 messages; scrolling to the end loads the remaining 5.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("设备共享", text(list.getChildAt(0), R.id.tv_msg_title));
        // Newest first: row 0 is the i = 24 share, row 1 the i = 23 unshare.
        assertEquals("解除共享", text(list.getChildAt(1), R.id.tv_msg_title));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        HostRun.idle();
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        HostRun.idle();

        View first = list.getChildAt(0);
        // Long-press reveals the row's delete button; deleting the i = 24 share leaves the i = 23
        // unshare on top.
        first.performLongClick();
        first.findViewById(R.id.tv_msg_delete).performClick();
        HostRun.idle();
        assertEquals(24, list.getAdapter().getItemCount());
        // The list and the stored messages must stay equal after each delete.
        assertEquals(24, ((MainApplication) main.getApplication()).getManagerComponent().daoSession().getMessageDao().count());
        assertEquals("解除共享", text(list.getChildAt(0), R.id.tv_msg_title));

        // two rows deleted quickly: the second before the first's delete has come back
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            row.performLongClick();
            row.findViewById(R.id.tv_msg_delete).performClick();
        }
        HostRun.idle();
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(22, ((MainApplication) main.getApplication()).getManagerComponent().daoSession().getMessageDao().count());
        // Rows are rebound after the deletes, so the test waits for position 0's holder instead of
        // reading a stale child.
        assertTrue(HostRun.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertEquals("解除共享", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_msg_title));
    }

    @Test
    public void aMessageOpensItsDetailFromTheListAndFromItsNotification() throws Exception {
        HostRun.newAccount("13600001301", "secret1");
        HostRun.newAccount("13600001302", "secret2");
        ownerShares("13600001302", "13600001301", 1);
        Activity main = firstLogin("13600001301");
        runPushService();
        HostRun.click(main, R.id.tab_message);
        View row = list(main).getChildAt(0);
        row.performClick();
        HostRun.idle();
        Activity detail = HostRun.next();
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("设备共享", text(detail.getWindow().getDecorView(), R.id.tv_msg_title));
        assertEquals("13600001302与你共享了设备“卧室净化器”", text(detail.getWindow().getDecorView(), R.id.tv_msg_content));
        // The detail shows the message's date, which is today since the push was just sent.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                text(detail.getWindow().getDecorView(), R.id.tv_msg_time));
        // Opening the detail marks the row read, hiding its unread marker.
        assertEquals(View.INVISIBLE, list(main).getChildAt(0).findViewById(R.id.view_unread).getVisibility());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's PendingIntent opens the same detail, and the notification is
        // then cleared.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        HostRun.idle();
        Activity fromNotification = HostRun.next();
        assertTrue(fromNotification instanceof MessageDetailActivity);
        assertEquals("设备共享", text(fromNotification.getWindow().getDecorView(), R.id.tv_msg_title));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
