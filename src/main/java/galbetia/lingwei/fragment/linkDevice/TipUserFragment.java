/*
 * Shows the pairing tip and picture for the sub-domain name passed in the fragment's arguments.
 * When the next button is pressed, it replaces itself with InputWifiInfoFragment in
 * fl_app_constrainer.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.widget.HaveStateButton;

/**
 * Shows how to put the chosen model into pairing mode, then goes on to the Wi-Fi input.
 */
public class TipUserFragment extends BaseFragment {
    public static String TAG = "TipUserFragment";
    @BindView(R.id.iv_device_icon)
    ImageView mIvDeviceIcon;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.bt_next)
    HaveStateButton btNext;
    /**
     * Captured in configFragmentView and used by the button's click to host the replacement
     * fragment.
     */
    private BaseActivity currentActivity;

    @Override
    protected void configFragmentView(View thisFragmentView) {
        currentActivity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        // Missing arguments give a null key, so both map lookups below are made with null.
        String subDomainName = arguments == null ? null : arguments.getString("sub_domain_name");
        mTvTip.setText(DeviceConfig.wifiTipMap.get(subDomainName));
        Integer icon = DeviceConfig.wifiIconMap.get(subDomainName);
        // Only a known entry changes the image; otherwise the layout's own image stays.
        if (icon != null) {
            mIvDeviceIcon.setImageResource(icon);
        }

        // The button is enabled unconditionally; nothing on this screen has to be filled in first.
        btNext.setActiveState(true);
        btNext.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
                // Skips the replacement when FragmentUtil reports the activity unusable.
                if (FragmentUtil.judgeGetActivityCanUse(TipUserFragment.this)) {
                    FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, new InputWifiInfoFragment(), InputWifiInfoFragment.TAG, true, true);
                }
            }
        });
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.add_device);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_tip_user;
    }
}
