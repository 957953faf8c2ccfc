/*
 * Shows the state of one humidifier-style device and sends its control commands from a two-page
 * horizontally scrolling screen. Property updates come in as an SKCPropertyBean; updateDeviceView
 * turns them into enabled, highlighted or disabled button states, the fog level and the water
 * panel, and falls back to setCommandDisable when the device is not online with a bean. Button
 * taps go through onViewClicked, which refuses to act unless mMatrixDevice reports status 1. It
 * then either calls controlDevice directly or opens dialogList, whose confirm button sends the
 * chosen humidity or timing command. A touch listener snaps the scroll view to whole pages and
 * moves the two page dots.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.Constant;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;
import galbetia.lingwei.fragment.deviceDetail.MyScrollView;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import suport.bean.MatrixDevice;
import suport.bean.property.SKCPropertyBean;
import suport.command.CommandFactory;
import suport.tools.DensityUtil;
import suport.tools.DeviceActionUtils;
import suport.tools.FragmentUtil;
import suport.tools.SPUtils;
import suport.tools.TintUtils;
import suport.tools.ToastUtil;

/**
 * Device detail fragment bound to the SKC property bean; the base class supplies mMatrixDevice,
 * mPropertyBean, currentActivity, mColorPrimaryId and controlDevice, which this class reads and
 * calls.
 */
public class Device_SKC6507A_DetailFragment extends BaseDeviceDetailFragment<SKCPropertyBean> {

    public static final String TAG = "Device_SKC6507A_DetailFragment";

    @BindView(R.id.iv_timing)
    ImageView mIvTiming;

    @BindView(R.id.iv_child_lock)
    ImageView mIvChildLock;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_fog)
    ImageView mIvFog;
    @BindView(R.id.iv_himidity)
    ImageView mIvHimidity;



    @BindView(R.id.tv_child_lock)
    TextView mTvChildLock;
    @BindView(R.id.tv_timing_desc)
    TextView mTvTimingDesc;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.tv_light_desc)
    TextView mTvLightDesc;
    @BindView(R.id.tv_fog_desc)
    TextView mTvFogDesc;
    @BindView(R.id.tv_himidity_desc)
    TextView mTvHimidityDesc;
    @BindView(R.id.tv_water_volume)
    TextView mTvWaterVolume;

    @BindView(R.id.iv_water_volume)
    ImageView mIvWaterVolume;
    @BindView(R.id.tv_water_status)
    TextView mTvWaterStatus;
    @BindView(R.id.fl_error_layout)
    FrameLayout mFlErrorLayout;
    @BindView(R.id.tv_water_rh)
    TextView tv_water_rh;
    @BindView(R.id.tv_water_du)
    TextView tv_water_du;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.rl_container)
    RelativeLayout mRLContainer;
    @BindView(R.id.scrollview)
    MyScrollView scrollview;
    @BindView(R.id.iv_first_dot)
    ImageView mIvFirstDot;
    @BindView(R.id.iv_second_dot)
    ImageView mIvSecondDot;

     /**
      * Scroll positions captured on finger down and finger up; only their difference decides which
      * page to snap to, so they are kept between the two touch events.
      */
     int mCurScrollX;//滚动结束x值
     int mOldScrollX;//开始滚动x值

    /**
     * Supplies the whole container, so both scroll pages and the water panel are what the base
     * class captures.
     */
    @Override
    protected View getScreenshotView() {
        return mRLContainer;
    }

    @Override
    protected void configFragmentView(View rootView) {
        super.configFragmentView(rootView);
        // The screen starts on the first page, so the first dot is marked as selected before any
        // scrolling happens.
        mIvFirstDot.setSelected (true);
        mIvSecondDot.setSelected (false);

        // Snaps the horizontal scroll to whole pages: the position at ACTION_DOWN is remembered
        // and, on ACTION_UP, compared with the new position.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Taken on finger down so that ACTION_UP can measure how far this one
                        // gesture moved the view.
                        mOldScrollX = scrollview.getScrollX();
                        Log.i("sck6507a","mOldScrollX="+mOldScrollX);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Page width, as SplashActivity stores it under "width". A value of 0 means
                        // nothing is stored, so Constant.SCREEN_WIDTH is used instead.
                        int width = SPUtils.getIntShareData(getActivity(),"width");
                        if (width ==0){
                            width = Constant.SCREEN_WIDTH;
                        }
                        mCurScrollX = scrollview.getScrollX();
                        Log.i("sck6507a","mCurScrollX="+mCurScrollX);
                        // Moves of more than 25 pixels either way change page; anything smaller
                        // snaps back. Example with width 1080: old 0 and current 40 gives 40 > 25,
                        // so the view jumps to 1080 and the second dot lights; a move from 0 to 10
                        // returns to 0.
                        if (mCurScrollX - mOldScrollX > 25) {//当要滚动到下一页时
                            scrollview.scrollTo(mOldScrollX+width, 0);//滚动到下个页面
                            mIvSecondDot.setSelected (true);
                            mIvFirstDot.setSelected (false);
                        } else if (mCurScrollX - mOldScrollX < -25) {//当要滚动到上一页时
                            scrollview.scrollTo(mOldScrollX-width, 0);//滚动到上个页面
                            mIvFirstDot.setSelected (true);
                            mIvSecondDot.setSelected (false);
                        } else {
                            scrollview.scrollTo(mOldScrollX, 0);//回到当前页面
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still performs
                // its own dragging; this listener only corrects the final position afterwards.
                return false;
            }
        });

        // Draws the initial state once the views are bound; if mMatrixDevice is still null nothing
        // is drawn here.
        updateAllView();
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_skc6507;
    }


    /**
     * Single handler for all six control buttons; which command is sent depends on the tapped id
     * and on the current property bean.
     */
    @OnClick({R.id.iv_timing, R.id.iv_child_lock, R.id.iv_switch, R.id.iv_light, R.id.iv_fog, R.id.iv_himidity
    })
    public void onViewClicked(View view) {
        // Every button needs an online device (status 1); otherwise only the off-device toast is
        // shown, and only while the fragment still has a usable activity.
        if (mMatrixDevice == null || mMatrixDevice.getStatus() != 1) {
            if (FragmentUtil.judgeGetActivityCanUse(this)) {
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
            return;
        }

        switch (view.getId()) {
            case R.id.iv_child_lock:
                // Child lock, light, fog and humidity act only while the device is started; each
                // toggle sends the opposite of the current state, e.g. a locked device gets
                // COMMAND_CHILD_CLOSE_6507.
                if (mPropertyBean.isStartUpOrDown()) {
                    controlDevice(CommandFactory.COMMAND_TYPE_CHILD_LOCK, mPropertyBean.getIsChildLock() ? CommandFactory.COMMAND_CHILD_CLOSE_6507 : CommandFactory.COMMAND_CHILD_OPEN_6507);
                }
                break;
            case R.id.iv_switch:
                // The power switch works whether the device is started or not, so it can turn the
                // device on; it sends close when started and open when stopped.
                if (mPropertyBean != null) {
                    controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, mPropertyBean.isStartUpOrDown() ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN);
                }
                break;
            case R.id.iv_light:
                if (mPropertyBean.isStartUpOrDown()) {
                    controlDevice(CommandFactory.COMMAND_TYPE_LIGHT, mPropertyBean.getLighting() ? CommandFactory.COMMAND_CHILD_CLOSE_LIGHT : CommandFactory.COMMAND_CHILD_OPEN_LIGHT);
                }
                break;
            case R.id.iv_fog:
                if (mPropertyBean.isStartUpOrDown()) {
                    // Fog cycles through its three grades: 0x51 to 0x52, 0x52 to 0x53, 0x53 back
                    // to 0x51. Any grade outside 0x51 to 0x53 restarts the cycle at 0x51.
                    int fogValue = 0;
                    if (mPropertyBean != null) {
                        if (mPropertyBean.getFogGrade() == 0x51) {
                            fogValue = 0x52;
                        } else if (mPropertyBean.getFogGrade() == 0x52) {
                            fogValue = 0x53;
                        } else if (mPropertyBean.getFogGrade() == 0x53) {
                            fogValue = 0x51;
                        } else if (mPropertyBean.getFogGrade() > 0x53) {
                            fogValue = 0x51;
                        } else if (mPropertyBean.getFogGrade() < 0x51) {
                            fogValue = 0x51;
                        }
                    }
                    // Fog is sent as function 2 with the next grade computed above.
                    controlDevice(2, fogValue);
                }
                break;
            case R.id.iv_timing:
                // Timing has no started check here, unlike humidity, so its dialog opens whenever
                // the device is online.
                dialogList(1);

                break;
            case R.id.iv_himidity:
                if (mPropertyBean.isStartUpOrDown()) {
                    dialogList(0);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Row chosen in the open dialog; written by the item listener and read by the confirm button,
     * and reset to 0 on each dialogList call.
     */
    private int selecteIndex = 0;


    /**
     * 根据设备在线状态更新界面
     */
    private void updateAllView() {
        // Nothing is drawn until mMatrixDevice is set; an online device with a bean gets the full
        // view, any other case gets the disabled view.
        if (mMatrixDevice != null) {
            if (mMatrixDevice.getStatus() == 1 && mPropertyBean != null) {
                updateDeviceView(mPropertyBean);

            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * 根据设备在线状态更新界面
     */
    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice matrixDevice) {
        // Status is read from the passed device, while the property bean comes from the field.
        if (matrixDevice != null) {
            // Same choice as updateAllView, but driven by the device object the base class passes
            // in.
            if (matrixDevice.getStatus() == 1 && mPropertyBean != null) {
                updateDeviceView(mPropertyBean);

            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * 更新界面
     *
     * @param bean
     */
    @Override
    protected void updateDeviceView(SKCPropertyBean bean) {

        if (bean != null) {
            // Three layouts: started and child-locked, started and unlocked, and stopped. The fog
            // and water panels below are redrawn in all of them.
            if (bean.isStartUpOrDown()) {
                // While the child lock is on, every other button is greyed out and only the lock
                // shows as active.
                if (bean.getIsChildLock()) {
                    childLock();
                } else {
                    // Unlocked: the lock is drawn normal, the light follows getLighting, and the
                    // switch is drawn active because the device is started.
                    DeviceActionUtils.normal(currentActivity, mIvChildLock, 1, mTvChildLock);
                    if (bean.getLighting()) {
                        DeviceActionUtils.control(currentActivity, mIvLight, 2, mTvLightDesc, mColorPrimaryId);
                    } else {
                        DeviceActionUtils.normal(currentActivity, mIvLight, 1, mTvLightDesc);
                    }
                    // Fog is enabled here, but updateFogView runs afterwards and disables it again
                    // when the grade is not one of the three known values.
                    mIvFog.setEnabled(true);
                    mTvFogDesc.setTextColor(ContextCompat.getColor(currentActivity, mColorPrimaryId));
                    DeviceActionUtils.control(currentActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);

                    // Level 1 means no timer, so that icon is drawn untinted and normal; every
                    // other level is drawn in the primary color.
                    int imageIndex = getTimingImageLevel(bean);
                    if (imageIndex == 1) {
                        TintUtils.setImageUnTint(mIvTiming);
                        DeviceActionUtils.normal(currentActivity, mIvTiming, imageIndex, mTvTimingDesc);
                    } else {
                        DeviceActionUtils.control(currentActivity, mIvTiming, imageIndex, mTvTimingDesc, mColorPrimaryId);
                    }

                    // Level 1 is drawn untinted and normal. Every other level, including the 0
                    // returned for unknown values, is drawn in the primary color.
                    int humidityImageIndex = getHumidityImageLevel(bean);
                    if (humidityImageIndex == 1) {//无色调
                        TintUtils.setImageUnTint(mIvHimidity);
                        DeviceActionUtils.normal(currentActivity, mIvHimidity, humidityImageIndex, mTvHimidityDesc);
                    } else {
                        DeviceActionUtils.control(currentActivity, mIvHimidity, humidityImageIndex, mTvHimidityDesc, mColorPrimaryId);
                    }
                }
            } else {

                // Stopped device: everything is disabled first, then the switch alone is redrawn
                // as normal so it can still be tapped to start the device.
                setCommandDisable();
                DeviceActionUtils.normal(currentActivity, mIvSwitch, 1, mTvSwitchDesc);
            }

            // Fog and water panels are updated last so they override whatever the branches above
            // set on the same views.
            updateFogView(bean);

            setWaterStatus(bean);
        } else {
            setCommandDisable();
        }
    }

    /**
     * Child-lock layout: the lock is drawn active with the primary color and the other five
     * buttons are disabled with level 0.
     */
    private void childLock() {
        DeviceActionUtils.control(currentActivity, mIvChildLock, 2, mTvChildLock, mColorPrimaryId);
        DeviceActionUtils.disable(currentActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(currentActivity, mIvTiming, 0, mTvTimingDesc);
        DeviceActionUtils.disable(currentActivity, mIvHimidity, 0, mTvHimidityDesc);
        DeviceActionUtils.disable(currentActivity, mIvFog, 0, mTvFogDesc);
        DeviceActionUtils.disable(currentActivity, mIvLight, 0, mTvLightDesc);
    }

    /**
     * 设置水状态
     *
     * @param bean
     */
    private void setWaterStatus(SKCPropertyBean bean) {

        // Water yield picks the panel: 1 shows the indoor humidity reading, 2 the water-shortage
        // text in yellow, 3 the overflow text. Any other value leaves the panel as it was.
        if (bean.getWaterYield() == 1) {
            mIvWaterVolume.setImageLevel(0);
            // The displayed number is the stored indoor humidity minus one; a stored 56 is shown
            // as 55.
            mTvWaterStatus.setText(String.valueOf(bean.getIndoorHumidity() - 1));
            mTvWaterStatus.setTextSize(80);
            mTvWaterVolume.setVisibility(View.VISIBLE);
            tv_water_du.setVisibility(View.VISIBLE);
            tv_water_rh.setVisibility(View.VISIBLE);
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        } else if (bean.getWaterYield() == 2) {
            mIvWaterVolume.setImageLevel(1);
            mTvWaterStatus.setText(getString(R.string.water_shortage));
            mTvWaterStatus.setTextSize(48);
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mTvWaterVolume.setVisibility(View.INVISIBLE);
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_yellow));
        } else if (bean.getWaterYield() == 3) {
            mIvWaterVolume.setImageLevel(2);
            mTvWaterStatus.setText(getString(R.string.water_overflow));
            mTvWaterVolume.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
            mTvWaterStatus.setTextColor(ContextCompat.getColor(getActivity(), mColorPrimaryId));
        }

        // Offline (status 0) or stopped overrides the reading: 离线 for offline, otherwise 关机. The
        // value and unit views are hidden.
        if (mMatrixDevice.status == 0 || !bean.isStartUpOrDown()) {
            // The water-shortage message is kept even when offline or stopped, so a shortage stays
            // visible; only its size and the unit views change.
            if (bean.getWaterYield() != 2) {
                mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "离线" : "关机");
            }
            mTvWaterStatus.setTextSize(48);
            mTvWaterVolume.setVisibility(View.INVISIBLE);
            tv_water_du.setVisibility(View.INVISIBLE);
            tv_water_rh.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 设置雾化状态（强度）
     *
     * @param bean
     */
    private void updateFogView(SKCPropertyBean bean) {
        if (bean != null) {
            // Grades 0x51, 0x52 and 0x53 map to image levels 0, 1 and 2 with the low, mid and high
            // labels; any other grade greys the fog button instead.
            long fogValue = bean.getFogGrade();
            if (fogValue == 0x51) {
                mIvFog.setImageLevel(0);
                mTvFogDesc.setText(R.string.fog_low);
            } else if (fogValue == 0x52) {
                mIvFog.setImageLevel(1);
                mTvFogDesc.setText(R.string.fog_mid);
            } else if (fogValue == 0x53) {
                mIvFog.setImageLevel(2);
                mTvFogDesc.setText(R.string.fog_high);
            } else {
                mIvFog.setEnabled(false);
                mTvFogDesc.setTextColor(ContextCompat.getColor(currentActivity, R.color.color_999999));
            }
        }
    }


    /**
     * Maps the timing value to the icon level, and the mapping is not in order: 0x1 to 0x3 give 1
     * to 3, 0x5 gives 4, 0x9 gives 5, 0x4 gives 6, and 0x6 to 0x8 give 7 to 9. Unknown values and
     * a null bean give 1, the no-timer icon.
     */
    private int getTimingImageLevel(SKCPropertyBean bean) {
        if (bean != null) {
            long timing = bean.getTiming();
            if (timing == 0x1) {
                return 1;
            } else if (timing == 0x2) {
                return 2;
            } else if (timing == 0x3) {
                return 3;
            } else if (timing == 0x5) {
                return 4;
            } else if (timing == 0x9) {
                return 5;
            } else if (timing == 0x4) {
                return 6;
            } else if (timing == 0x6) {
                return 7;
            } else if (timing == 0x7) {
                return 8;
            } else if (timing == 0x8) {
                return 9;
            }
        }
        return 1;
    }

    /**
     * Constant-humidity values 0x1 to 0x6 map to icon levels 1 to 6 unchanged; anything else and a
     * null bean give 0.
     */
    private int getHumidityImageLevel(SKCPropertyBean bean) {
        if (bean != null) {
            long humidity = bean.getConstantHumidity();
            if (humidity == 0x1) {
                return 1;
            } else if (humidity == 0x2) {
                return 2;
            } else if (humidity == 0x3) {
                return 3;
            } else if (humidity == 0x4) {
                return 4;
            } else if (humidity == 0x5) {
                return 5;
            } else if ( bean.getConstantHumidity()  == 0x6) {
                return 6;
            } else {
                return 0;
            }
        }

        return 0;
    }



    /**
     * Greys all six buttons with level 0 and hides the humidity reading. The water text becomes 离线
     * when status is 0 and "--" otherwise.
     */
    private void setCommandDisable() {
        mIvFog.setEnabled(false);
        mTvFogDesc.setTextColor(getResources().getColor(R.color.color_999999));
        DeviceActionUtils.disable(currentActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(currentActivity, mIvTiming, 0, mTvTimingDesc);
        DeviceActionUtils.disable(currentActivity, mIvChildLock, 0, mTvChildLock);
        DeviceActionUtils.disable(currentActivity, mIvFog, 0, mTvFogDesc);
        DeviceActionUtils.disable(currentActivity, mIvLight, 0, mTvLightDesc);
        DeviceActionUtils.disable(currentActivity, mIvHimidity, 0, mTvHimidityDesc);
        mTvWaterStatus.setText(mMatrixDevice.status == 0 ? "离线" : "--");
        mTvWaterStatus.setTextSize(48);
        mTvWaterVolume.setVisibility(View.INVISIBLE);
        tv_water_du.setVisibility(View.INVISIBLE);
        tv_water_rh.setVisibility(View.INVISIBLE);
    }


    /**
     * 对话框事件dialog
     */
    private void dialogList(int flag) {
        // flag 0 opens the constant-humidity list and sends function 9. Any other value opens the
        // timing list and sends function 3.
        final String[] items = {"未设置", "40%", "45%", "50%", "55%", "60%"};
        final String[] shiJian = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h"};
        // Reset on each open so a previous dialog's choice cannot leak in; confirming without
        // picking a row sends the first entry (no humidity setting, or timer stop).
        selecteIndex = 0;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), 0);
        alertBuilder.setTitle(flag == 0 ? "恒湿设置" : "定时设置");
        // Row 0 is pre-checked, which matches the reset selecteIndex above.
        alertBuilder.setSingleChoiceItems(flag == 0 ? items : shiJian, 0, null);
        alertBuilder.setItems(flag == 0 ? items : shiJian, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only records the tapped row; the command is sent from the confirm button, not on
                // tap.
                selecteIndex = which;
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                // The dialog is dismissed first, and the command is then sent from the same click.
                dialog.dismiss();
                if (flag == 0) {
                    // Humidity example: the "50%" row gives i = 3, which selects COMMAND_HUMI_50.
                    // "未设置" gives 0, which keeps the COMMAND_HUMI_NOSET default.
                    String item = items[selecteIndex];
                    int i = -1;

                    switch (item) {
                        case "未设置":
                            i = 0;
                            break;
                        case "40%":
                            i = 1;
                            break;
                        case "45%":
                            i = 2;
                            break;
                        case "50%":
                            i = 3;
                            break;
                        case "55%":
                            i = 4;
                            break;
                        case "60%":
                            i = 5;
                            break;


                    }
                    // Defaults to no setting, so an index not matched by the switch still sends a
                    // defined value.
                    int keyValue = CommandFactory.COMMAND_HUMI_NOSET;
                    switch (i) {
                        case 0:

                            break;
                        case 1:
                            keyValue = CommandFactory.COMMAND_HUMI_40;

                            break;
                        case 2:
                            keyValue = CommandFactory.COMMAND_HUMI_45;

                            break;
                        case 3:
                            keyValue = CommandFactory.COMMAND_HUMI_50;

                            break;
                        case 4:
                            keyValue = CommandFactory.COMMAND_HUMI_55;

                            break;
                        case 5:
                            keyValue = CommandFactory.COMMAND_HUMI_60;
                            break;
                    }
                    controlDevice(CommandFactory.COMMAND_TYPE_HUMI, keyValue);

                } else {


                    // Timing example: the "05h" row gives i = 5, which selects COMMAND_TIME_FIVE.
                    // "00h" keeps the COMMAND_TIME_STOP default.
                    String item = shiJian[selecteIndex];
                    int i = -1;

                    switch (item) {
                        case "00h":
                            i = 0;
                            break;
                        case "01h":
                            i = 1;
                            break;
                        case "02h":
                            i = 2;
                            break;
                        case "03h":
                            i = 3;
                            break;
                        case "04h":
                            i = 4;
                            break;
                        case "05h":
                            i = 5;
                            break;
                        case "06h":
                            i = 6;
                            break;
                        case "07h":
                            i = 7;
                            break;
                        case "08h":
                            i = 8;
                            break;


                    }
                    int keyValue = CommandFactory.COMMAND_TIME_STOP;
                    switch (i) {
                        case 0:

                            break;
                        case 1:
                            keyValue = CommandFactory.COMMAND_TIME_ONE;

                            break;
                        case 2:
                            keyValue = CommandFactory.COMMAND_TIME_TWO;

                            break;
                        case 3:
                            keyValue = CommandFactory.COMMAND_TIME_THREE;

                            break;
                        case 4:
                            keyValue = CommandFactory.COMMAND_TIME_FOUR;

                            break;
                        case 5:
                            keyValue = CommandFactory.COMMAND_TIME_FIVE;

                            break;

                        case 6:
                            keyValue = CommandFactory.COMMAND_TIME_SIX;
                            break;
                        case 7:
                            keyValue = CommandFactory.COMMAND_TIME_SEVEN;
                            break;
                        case 8:
                            keyValue = CommandFactory.COMMAND_TIME_EIGHT;
                            break;
                    }
                    controlDevice(CommandFactory.COMMAND_TYPE_TIME, keyValue);

                }
            }
        });
        // Cancel only closes the dialog and shows a short toast; no command is sent.
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "取消", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        // The window is sized to 300 by 300 dp after show(), so the size applies to the window
        // that is already displayed.
        dialog.getWindow().setLayout(DensityUtil.dipToPx(getActivity(), 300), DensityUtil.dipToPx(getActivity(), 300));
    }


    private void setDeviceStatus(SKCPropertyBean bean) {

    }





}
