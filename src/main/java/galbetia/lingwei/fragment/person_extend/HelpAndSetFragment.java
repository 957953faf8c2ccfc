/*
 * Runs the help and settings screen: a push-message switch, a version notice, a dial action, a
 * local HTML page, an about page and logout. configFragmentView sets the switch from the
 * message_switch preference, and onViewClicked routes each tap by view id to a helper. togglePush
 * keeps the push service and that preference in step with the switch. logout drops the push alias,
 * signs the account out and clears the stored profile fields.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.matrix.app.AccountStorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.tools.ActivityUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;
import suport.widget.SwitchView;

/**
 * 帮助&设置界面
 *
 */
public class HelpAndSetFragment extends BaseFragment {

    public static final String TAG = "HelpAndSetFragment";

    @BindView(R.id.switchview)
    SwitchView mSwitchview;

    @BindView(R.id.view_two)
    View mViewTwo;

    @BindView(R.id.view_three)
    View mViewThree;

    @BindView(R.id.view_four)
    View mViewFour;

    @BindView(R.id.bt_logout)
    Button mLogout;

    @Override
    protected void configFragmentView(View fragmentView) {
        currentActivity = (BaseActivity) getActivity();

        // Defaults to true, so on first launch the switch shows as opened.
        boolean isOpen = SPUtils.getBooleanShareData(currentActivity, "message_switch", true);

        mSwitchview.setOpened(isOpen);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.help_setting);
    }

    /**
     * view_five has no bound field but is still wired for clicks here; each id maps to one branch
     * below.
     */
    @OnClick({R.id.bt_logout, R.id.switchview, R.id.view_two, R.id.view_three, R.id.view_four, R.id.view_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switchview:
                togglePush();
                break;
            case R.id.view_two:
                ToastUtil.showToast(currentActivity, "已是最新版");
                break;
            case R.id.view_three:
                callPhone();
                break;
            case R.id.view_four:
                // Passes the title and the asset path under h5_title and h5_url, then swaps the
                // web fragment into fl_app_constrainer.
                WebViewFragment webFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("h5_title", getString(R.string.user_sec));
                bundle.putString("h5_url", "file:///android_asset/user_sec.html");
                webFragment.setArguments(bundle);
                FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, webFragment, "WebViewFragment", true, false);
                break;
            case R.id.view_five: {
                FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, AboutUsFragment.class, "AboutUsFragment", true, false);
            }
            break;
            case R.id.bt_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the switch state at tap time: opened enables push and closed disables it. Both
     * callbacks are empty, and the preference is written straight after the request without
     * waiting, so it records the switch state, not the push result.
     */
    private void togglePush() {
        PushAgent pushAgent = PushAgent.getInstance(currentActivity);
        if (mSwitchview.isOpened()) {
            pushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        } else {
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
        SPUtils.setBooleanShareData(currentActivity, "message_switch", mSwitchview.isOpened());
    }

    private void callPhone() {
        // ACTION_DIAL only opens the dialer with the number from R.string.tel filled in; the user
        // still places the call.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.tel))));
    }

    private void logout() {
        // Removes the push alias built from the stored user id with alias type galbetia, and only
        // logs the result; it reads the id before the account logout below runs.
        PushAgent.getInstance(getActivity()).deleteAlias(AccountStorage.restoreUserId() + "", "galbetia", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                L.i("delete alias:" + b + ",message:" + s);
            }
        });

        currentActivity.mAccountManager.logout();

        // Starts AccountActivity, then finishes this activity and, through ActivityUtils,
        // MainActivity.
        Intent intent = new Intent(currentActivity, AccountActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.finish();
        ActivityUtils.finishSingleActivityByClass(MainActivity.class);
        // Clears the cached profile fields: user_id is reset to 0 and the text fields to empty
        // strings.
        SPUtils.setShareData(currentActivity, "_avatar", "");
        SPUtils.setLongShareData(currentActivity, "user_id", 0L);
        SPUtils.setShareData(currentActivity, "nickname", "");
        SPUtils.setShareData(currentActivity, "email", "");
        SPUtils.setShareData(currentActivity, "phone", "");
        SPUtils.setShareData(currentActivity, "account", "");
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_person_info;
    }

    private BaseActivity currentActivity;
}
