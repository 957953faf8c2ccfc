/*
 * Shown after linking a device fails, with two choices. The user can retry by unwinding the back
 * stack to the Wi-Fi input step, or leave the flow by finishing the activity. Both are ignored
 * when judgeGetActivityCanUse reports the activity unusable.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;

public class LinkingFailFragment extends BaseFragment {
    public static  String TAG = "LinkingFailFragment";
    //--------------------------绑定各种控件----------------------
    @BindView(R.id.bt_again_add)
    Button mBtAgainAdd;
    @BindView(R.id.bt_back_first_page)
    Button mBtBackFirstPage;
    private BaseActivity currentActivity;//上下文

    @Override
    protected void configFragmentView(View thisFragmentView) {
       currentActivity = (BaseActivity) getActivity();

    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.add_fail);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_link_fail;
    }

    @OnClick({R.id.bt_again_add, R.id.bt_back_first_page})
    public void onViewClicked(View view) {
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            switch (view.getId()) {
                case R.id.bt_again_add://重新添加
                    // POP_BACK_STACK_INCLUSIVE pops the entry named InputWifiInfoFragment.TAG as
                    // well as everything above it. If no entry has that name, nothing is popped.
                    currentActivity.getSupportFragmentManager().popBackStackImmediate(InputWifiInfoFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                case R.id.bt_back_first_page://返回至首页
                    // The isFinishing check stops a second tap from calling finish on an activity
                    // that is already closing.
                    if (!currentActivity.isFinishing()) {
                        currentActivity.finish();
                    }
                    break;
            }

        }
    }
}
