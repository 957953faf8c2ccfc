/*
 * Covers the "me" tab and the pages behind it on a logged-in user. Tests open a page by tapping a
 * tab entry, then act on it with HostRun helpers and read results through toasts, views, stored
 * preferences and the account's cloud file. Picture flows are driven by answering the app's
 * for-result requests in order: answer takes the pending pick or crop request and returns a
 * RESULT_OK reply. The test writes a real PNG wherever the app will read one. toastAfter resets
 * the toast record first, so each check sees only the toast its own click raised.
 */
package galbetia.lingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.activity.PersonalExtendActivity;
import galbetia.lingwei.fragment.fourModle.PersonalFragment;
import galbetia.matrix.app.Matrix;
import suport.tools.SPUtils;
import suport.widget.SwitchView;

/** The "me" tab: profile header, avatar, nickname, password, feedback, settings, about and help pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /** A PNG as the album or the crop app would leave it. */
    private static File png(File file) throws Exception {
        // ImageIO will not create directories, so parents are made first; the 16 by 16 RGB image
        // is enough for Android to decode a bitmap.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static View me(Activity main, int id) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // Returns null if the personal fragment is not attached yet.
            if (f instanceof PersonalFragment) return f.getView().findViewById(id);
        }
        return null;
    }

    /** Opens the "me" tab and taps one of its entries; returns the page it opens. */
    private static Activity open(Activity main, int id) throws Exception {
        HostRun.click(main, R.id.tab_me);
        // Taps the entry on the fragment's view and returns the activity that tap started.
        me(main, id).performClick();
        HostRun.idle();
        return HostRun.next();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable click) throws Exception {
        // Without the reset, an earlier test step's toast would satisfy the wait below.
        ShadowToast.reset();
        click.run();
        HostRun.idle();
        // The wait's result is not checked, so a click that raises no toast returns null and fails
        // at the caller's assertion.
        HostRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The result the host's album or crop app hands back for the last request. */
    private static Intent answer(Activity activity, Intent result) {
        // Must follow the app's request; each call consumes the oldest unanswered one and returns
        // its intent so the test can check its action.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        HostRun.idle();
        return request.intent;
    }

    @Test
    public void theHeaderShowsNicknameAccountAndTheProfileAvatar() throws Exception {
        Activity main = HostRun.loggedIn("13500002101", "secret1");
        Map<String, Object> profile = new HashMap<>();
        profile.put("nick_name", "小林");
        // The avatar is a file URI to a real PNG so the header can decode it into a
        // BitmapDrawable.
        profile.put("_avatar", Uri.fromFile(png(new File(main.getCacheDir(), "a.png"))).toString());
        HostRun.Wait<Void> done = new HostRun.Wait<>();
        Matrix.accountManager().setUserProfile(profile, done);
        HostRun.idleUntil(() -> done.answered);

        HostRun.click(main, R.id.tab_me);
        assertEquals("小林", ((TextView) me(main, R.id.tv_nickname)).getText().toString());
        assertEquals("账号：13500002101", ((TextView) me(main, R.id.tv_account)).getText().toString());
        // The avatar loads asynchronously, so the test waits until the image view holds a decoded
        // bitmap.
        assertTrue(HostRun.idleUntil(() -> ((ImageView) me(main, R.id.iv_headview)).getDrawable() instanceof BitmapDrawable));
        // Showing the header also caches the nickname in preferences.
        assertEquals("小林", SPUtils.getShareData(main, "nickname"));
    }

    @Test
    public void anAlbumPictureIsCroppedUploadedAndShownInTheHeader() throws Exception {
        Activity main = HostRun.loggedIn("13500002201", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity info = open(main, R.id.iv_headview);
        assertEquals("个人信息", text(info, R.id.base_title));
        HostRun.click(info, R.id.view_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Picking from the album answers the pick request; the app then starts a crop request
        // whose output file it reads afterwards.
        Intent pick = answer(info, new Intent().setData(Uri.fromFile(png(new File(info.getCacheDir(), "album.png")))));
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ShadowActivity.IntentForResult crop = shadowOf(info).peekNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test writes a PNG at the crop's output path before replying, since the app reads the
        // cropped picture from there.
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        String toast = toastAfter(() -> answer(info, new Intent()));
        assertEquals("头像上传成功", toast);
        String url = SPUtils.getShareData(info, "_avatar");
        // The stored avatar URL is a local file one, and both the info page and the header show
        // the new picture.
        assertTrue(url, url.startsWith("file:"));
        assertTrue(((ImageView) info.findViewById(R.id.iv_person_icon)).getDrawable() instanceof BitmapDrawable);
        assertTrue(HostRun.idleUntil(() -> ((ImageView) me(main, R.id.iv_headview)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void aNewNicknameIsSavedFromTheToolbarAndShownInTheHeader() throws Exception {
        Activity main = HostRun.loggedIn("13500002301", "secret1");
        Activity info = open(main, R.id.iv_headview);
        HostRun.click(info, R.id.view_two);
        assertEquals("修改名称", text(info, R.id.base_title));
        HostRun.type(info, R.id.et_nick_name, "阿明");
        // The nickname is saved from the toolbar's right button; the info page and the header both
        // show it afterwards.
        assertEquals("修改成功", toastAfter(() -> info.findViewById(R.id.tv_right).performClick()));
        HostRun.idle();
        assertEquals("阿明", text(info, R.id.tv_nickname));
        assertEquals("阿明", ((TextView) me(main, R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void aChangedPasswordSendsToLoginWhereOnlyTheNewOneWorks() throws Exception {
        Activity main = HostRun.loggedIn("13500002401", "secret1");
        Activity info = open(main, R.id.iv_headview);
        HostRun.click(info, R.id.view_four);
        HostRun.type(info, R.id.et_old_psw, "secret1");
        HostRun.type(info, R.id.et_new_psw, "secret9");
        HostRun.type(info, R.id.et_again_new_psw, "secret9");
        // A successful change logs the user out, opening login and finishing both the info page
        // and the main screen.
        HostRun.click(info, R.id.bt_regist);
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity account = HostRun.next();
        assertTrue(account instanceof AccountActivity);
        assertTrue(info.isFinishing());
        assertTrue(main.isFinishing());

        HostRun.type(account, R.id.et_account, "13500002401");
        HostRun.type(account, R.id.et_psw, "secret1");
        ((android.widget.CompoundButton) account.findViewById(R.id.cb_is_agree)).setChecked(true);
        // The old password is refused at login; the new one reaches the main screen.
        assertEquals("密码错误", toastAfter(() -> account.findViewById(R.id.bt_login).performClick()));
        HostRun.type(account, R.id.et_psw, "secret9");
        HostRun.click(account, R.id.bt_login);
        HostRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(HostRun.next() instanceof MainActivity);
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        Activity main = HostRun.loggedIn("13500002501", "secret1");
        Activity info = open(main, R.id.iv_headview);
        HostRun.click(info, R.id.view_four);
        HostRun.type(info, R.id.et_old_psw, "secret2");
        HostRun.type(info, R.id.et_new_psw, "secret9");
        HostRun.type(info, R.id.et_again_new_psw, "secret9");
        // A wrong old password gives the failure toast, keeps the page open and leaves the session
        // logged in.
        assertEquals("修改密码失败", toastAfter(() -> info.findViewById(R.id.bt_regist).performClick()));
        assertFalse(info.isFinishing());
        assertTrue(Matrix.accountManager().isLogin());
    }

    @Test
    public void feedbackWithAPictureIsUploadedAndSubmittedButNotWithoutText() throws Exception {
        Activity main = HostRun.loggedIn("13500002601", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity feedback = open(main, R.id.view_three);
        assertEquals("意见反馈", text(feedback, R.id.base_title));
        RecyclerView images = feedback.findViewById(R.id.rv_feedback_image);
        // Each tap on slot i asks for a picture; after two picks the list has three items.
        for (int i = 0; i < 2; i++) {
            images.getChildAt(i).findViewById(R.id.iv_feedback).performClick();
            answer(feedback, new Intent().setData(Uri.fromFile(png(new File(feedback.getCacheDir(), "shot" + i + ".png")))));
        }
        assertEquals(3, images.getAdapter().getItemCount());
        images.getChildAt(1).findViewById(R.id.iv_feedback).performClick();
        // Tapping picture 1 opens a popup whose content view removes it, leaving two items.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        HostRun.idle();
        assertEquals(2, images.getAdapter().getItemCount());

        HostRun.type(feedback, R.id.et_feed_back, "净化器");
        // The second type replaces the text with a single space, which submit refuses as empty.
        HostRun.type(feedback, R.id.et_feed_back, " ");
        assertEquals("必须要有内容哦~", toastAfter(() -> feedback.findViewById(R.id.bt_submit).performClick()));
        HostRun.type(feedback, R.id.et_feed_back, "净化器有异响");
        assertEquals("提交成功，感谢您的反馈", toastAfter(() -> feedback.findViewById(R.id.bt_submit).performClick()));
        assertTrue(feedback.isFinishing());
        // The cloud's JSON store holds the feedback text and a picture path under
        // matrix/feedback/, where exactly one uploaded file sits.
        String cloud = new String(Files.readAllBytes(new File(main.getFilesDir(), "matrix_cloud.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(cloud, cloud.contains("净化器有异响") && cloud.contains("matrix/feedback/"));
        assertEquals(1, new File(main.getFilesDir(), "matrix/feedback").list().length);
    }

    @Test
    public void settingsSwitchPushCheckForUpdatesCallSupportAndShowTheTerms() throws Exception {
        Activity main = HostRun.loggedIn("13500002701", "secret1");
        Activity settings = open(main, R.id.view_four);
        assertEquals("帮助与设置", text(settings, R.id.base_title));
        SwitchView push = settings.findViewById(R.id.switchview);
        // Push starts on; turning it off stores message_switch as false.
        assertTrue(push.isOpened());
        HostRun.click(settings, R.id.switchview);
        assertFalse(push.isOpened());
        assertFalse(SPUtils.getBooleanShareData(settings, "message_switch", true));

        assertEquals("已是最新版", toastAfter(() -> settings.findViewById(R.id.view_two).performClick()));
        HostRun.click(settings, R.id.view_three);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Calling support opens the dialer with a fixed number rather than placing a call.
        assertEquals("tel:4000000000", dial.getDataString());
        // The privacy page opens in the same activity, replacing the title; back returns to
        // settings, where the switch is still off.
        HostRun.click(settings, R.id.view_four);
        assertEquals("隐私政策", text(settings, R.id.base_title));

        settings.onBackPressed();
        HostRun.idle();
        assertFalse(((SwitchView) settings.findViewById(R.id.switchview)).isOpened());
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndTheNextStartStaysThere() throws Exception {
        Activity main = HostRun.loggedIn("13500002801", "secret1");
        Activity settings = open(main, R.id.view_four);
        HostRun.click(settings, R.id.bt_logout);
        assertTrue(HostRun.next() instanceof AccountActivity);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(Matrix.accountManager().isLogin());
        // Logout clears the session and the stored user id, so the next app start opens on the
        // login screen.
        assertEquals(0L, SPUtils.getLongShareData(main, "user_id"));
        assertTrue(HostRun.startApp() instanceof AccountActivity);
    }

    @Test
    public void aboutShowsTheVersionAndDeviceConnectionHelpOpens() throws Exception {
        Activity main = HostRun.loggedIn("13500002901", "secret1");
        // view_one on the tab opens device-connection help, while view_four opens settings, whose
        // view_five shows the version.
        Activity help = open(main, R.id.view_one);
        assertEquals("设备连接", text(help, R.id.base_title));
        help.finish();
        Activity settings = open(main, R.id.view_four);
        HostRun.click(settings, R.id.view_five);
        assertEquals("关于我们", text(settings, R.id.base_title));
        assertEquals("版本号：1.0.0", text(settings, R.id.tv_version_name));
    }
}
