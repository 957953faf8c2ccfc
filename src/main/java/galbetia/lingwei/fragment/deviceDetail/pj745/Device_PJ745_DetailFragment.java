/*
 * Renders and controls a device detail screen with water level, power switch, fog strength and
 * timer. State comes from the base class fields mMatrixDevice and mPropertyBean: updateDeviceView
 * draws the full controls for a powered, fault-free bean, and setCommandDisable greys them out for
 * offline, faulty or missing data. Clicks on the switch, fog and timer icons send the next value
 * through controlDevice only when the device status is 1. Most drawing reads mMatrixDevice, so it
 * must be set before updates run.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import suport.bean.MatrixDevice;
import suport.bean.property.HuPropertyBean;
import suport.command.CommandFactory;
import suport.tools.DeviceActionUtils;
import suport.tools.FragmentUtil;
import suport.tools.TintUtils;
import suport.tools.ToastUtil;

public class Device_PJ745_DetailFragment extends BaseDeviceDetailFragment<HuPropertyBean> {
    public static final String TAG = "Device_PJ745_DetailFragment";
    @BindView(R.id.iv_water_volume)
    ImageView mIvWaterVolume;
    @BindView(R.id.tv_water_volume)
    TextView mTvWaterVolume;
    @BindView(R.id.tv_water_status)
    TextView mTvWaterStatus;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_fog)
    ImageView mIvFog;
    @BindView(R.id.iv_timing)
    ImageView mIvTiming;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.tv_fog_desc)
    TextView mTvFogDesc;
    @BindView(R.id.tv_timing_desc)
    TextView mTvTimingDesc;
    @BindView(R.id.rl_container)
    RelativeLayout mRLContainer;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.fl_error_layout)
    FrameLayout mFlErrorLayout;

    @Override
    protected View getScreenshotView() {
        return mRLContainer;
    }

    /**
     * Draws the stored state right after the base setup has run.
     */
    @Override
    protected void configFragmentView(View convertView) {
        super.configFragmentView(convertView);
        updateAllView();
    }

    @OnClick({R.id.iv_switch, R.id.iv_fog, R.id.iv_timing})
    public void onViewClicked(View view) {
        // Status 1 is the only one that allows commands; otherwise the off tip is shown, and only
        // if the activity is still usable.
        if (mMatrixDevice != null && mMatrixDevice.getStatus() == 1) {
            switch (view.getId()) {
                case R.id.iv_switch:
                    // Sends the opposite of the current power state; with no bean the click does
                    // nothing.
                    if (mPropertyBean != null){
                        controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, mPropertyBean.isStartUpOrDown() ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN);
                        break;
                    }

                    break;
                case R.id.iv_fog:
                    // Ignored while powered off. Fog cycles 0x51, 0x52, 0x53 and back to 0x51, and
                    // any other current value also restarts at 0x51; the value is sent with
                    // command type 2.
                    if (mPropertyBean != null && mPropertyBean.isStartUpOrDown()){
                        int data = 0;
                        if (mPropertyBean != null){
                            if (mPropertyBean.getFogRegulation() == 0x51){
                                data = 0x52;
                            }else if (mPropertyBean.getFogRegulation() == 0x52){
                                data = 0x53;
                            }else {
                                data = 0x51;
                            }
                        }
                        controlDevice(2, data);
                    }
                    break;
                case R.id.iv_timing:
                    if (mPropertyBean != null && mPropertyBean.isStartUpOrDown()){
                        // The timer cycles by its current code: 2 sends TWO, 3 sends FOUR, 5 sends
                        // EIGHT, 9 sends STOP, and 1 or any other code sends ONE.
                        int data = CommandFactory.COMMAND_TIME_ONE;
                        if (mPropertyBean.getTiming() == 2){
                            data = CommandFactory.COMMAND_TIME_TWO;
                        }else if (mPropertyBean.getTiming() == 3){
                            data = CommandFactory.COMMAND_TIME_FOUR;
                        }else if (mPropertyBean.getTiming() == 5){
                            data = CommandFactory.COMMAND_TIME_EIGHT;
                        }else if (mPropertyBean.getTiming() == 9){
                            data = CommandFactory.COMMAND_TIME_STOP;
                        }
                        controlDevice(CommandFactory.COMMAND_TYPE_TIME, data);
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (FragmentUtil.judgeGetActivityCanUse(this)) {
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
        }
    }

    private void updateAllView() {
        if (mMatrixDevice != null) {
            if (mMatrixDevice.getStatus() == 1 && mPropertyBean != null) {
                updateDeviceView(mPropertyBean);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * Status 1 with a known bean gets the full render, and any other non-null device gets the
     * disabled look. A null device is ignored, as is a null mMatrixDevice in updateAllView.
     */
    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice device) {
        if (device != null) {
            if (device.getStatus() == 1 && mPropertyBean != null) {
                updateDeviceView(mPropertyBean);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * Controls are drawn only for fault code 0x80, the code for which setDeviceStatus hides the
     * error layout; other codes disable them. Water and error status are still drawn for any
     * non-null bean.
     */
    @Override
    protected void updateDeviceView(HuPropertyBean data) {
        if (data != null) {
            if (data.getFaultCode() == 0x80){
                if (data.isStartUpOrDown()){
                    mIvFog.setEnabled(true);
                    mTvFogDesc.setTextColor(ContextCompat.getColor(currentActivity, mColorPrimaryId));
                    DeviceActionUtils.control(currentActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                    // Level 1 is drawn untinted in the normal style, and levels 2 to 5 in the
                    // primary colour; timing code 5 gives level 4.
                    int level = getTimingImageLevel(data);
                    if (level == 1){
                        TintUtils.setImageUnTint(mIvTiming);
                        DeviceActionUtils.normal(currentActivity, mIvTiming, level, mTvTimingDesc);
                    }else {
                        DeviceActionUtils.control(currentActivity, mIvTiming, level, mTvTimingDesc, mColorPrimaryId);
                    }
                }else {
                    // Powered off: all commands are disabled, then the switch alone is redrawn
                    // with normal at level 1, after the disable call made for it.
                    setCommandDisable();
                    DeviceActionUtils.normal(currentActivity, mIvSwitch, 1, mTvSwitchDesc);
                }

                updateFogView(data);
            }else {
                setCommandDisable();
            }
            setWaterStatus(data);
            setDeviceStatus(data);
        }else {
            setCommandDisable();
        }
    }

    /**
     * Only 0x80 to 0x82 touch the error overlay: 0x80 hides it, 0x81 and 0x82 show their own
     * message, and other codes leave it unchanged.
     */
    private void setDeviceStatus(HuPropertyBean data){
        if (data.getFaultCode() == 0x80){
            mFlErrorLayout.setVisibility(View.GONE);
        }else if (data.getFaultCode() == 0x81){
            mFlErrorLayout.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(getString(R.string.atomizer_disconnect));
        }else if (data.getFaultCode() == 0x82){
            mFlErrorLayout.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(getString(R.string.pj_open_fail));
        }
    }

    /**
     * Yield 0x40, 0x41 and 0x42 give image levels 0, 1 and 2. 0x41 uses white text and the others
     * the primary colour; other values change nothing.
     */
    private void setWaterStatus(HuPropertyBean data){
        if (data.getWaterYield() == 0x40){
            mIvWaterVolume.setImageLevel(0);
            mTvWaterStatus.setText(getString(R.string.water_normal));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        }else if (data.getWaterYield() == 0x41){
            mIvWaterVolume.setImageLevel(1);
            mTvWaterStatus.setText(getString(R.string.water_less));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }else if (data.getWaterYield() == 0x42){
            mIvWaterVolume.setImageLevel(2);
            mTvWaterStatus.setText(getString(R.string.water_overflow));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        }

        // Status 0 or power off replaces the status text with a fixed label: the first escaped
        // string when offline, the second when off.
        if (mMatrixDevice.status == 0 || !data.isStartUpOrDown()){
            mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "\u79bb\u7ebf" : "\u5173\u673a");
        }
    }

    /**
     * Codes 0x51 to 0x53 pick image levels 0 to 2 with their text; any other code greys the fog
     * control and keeps its old image and text.
     */
    private void updateFogView(HuPropertyBean data){
        if (data != null) {
            long code = data.getFogRegulation();
            if (code == 0x51) {
                mIvFog.setImageLevel(0);
                mTvFogDesc.setText(R.string.fog_low);
            } else if (code == 0x52) {
                mIvFog.setImageLevel(1);
                mTvFogDesc.setText(R.string.fog_mid);
            } else if (code == 0x53) {
                mIvFog.setImageLevel(2);
                mTvFogDesc.setText(R.string.fog_high);
            }else {
                mIvFog.setEnabled(false);
                mTvFogDesc.setTextColor(ContextCompat.getColor(currentActivity, R.color.color_999999));
            }
        }
    }

    /**
     * Codes 1, 2, 3, 5 and 9 map to levels 1 to 5; a null bean or any other code gives 1.
     */
    private int getTimingImageLevel(HuPropertyBean propertyBean){
        if (propertyBean != null) {
            long timerCode = propertyBean.getTiming();
            if (timerCode == 1) {
                return 1;
            } else if (timerCode == 2L) {
                return 2;
            } else if (timerCode == 3L) {
                return 3;
            } else if (timerCode == 5L){
                return 4;
            } else if (timerCode == 9L){
                return 5;
            }
        }
        return 1;
    }

    /**
     * Fog is greyed, and the switch and timer are disabled at level 0. The water status shows the
     * offline escaped string for status 0, else "--".
     */
    private void setCommandDisable() {
        mIvFog.setEnabled(false);
        mTvFogDesc.setTextColor(getResources().getColor(R.color.color_999999));
        DeviceActionUtils.disable(currentActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(currentActivity, mIvTiming, 0, mTvTimingDesc);
        mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "\u79bb\u7ebf" : "--");
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_pj745;
    }
}
