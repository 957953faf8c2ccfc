/*
 * Shows a device's state on four image buttons (switch, auto, sleep and wind speed) and sends
 * commands to the device when they are tapped. The device and app attribute arrive as parcelable
 * arguments, and onViewCreated draws their state. EventBus property and online events redraw the
 * buttons from the same MatrixDevice object; they are received on the main thread and acted on
 * only while the fragment is resumed. Taps go through onViewClicked, which picks a command type
 * and value from the current property and hands them to controlDevice. controlDevice sends the
 * command off the main thread and only logs the outcome, so the drawing changes only when a later
 * event arrives.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.AppAttributeBean;
import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.MatrixDevice;
import suport.bean.property.CF25PropertyBean;
import suport.command.CommandFactory;
import suport.tools.DeviceActionUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

public class CF25OnePageFragment extends Fragment {
    Unbinder unbinder;
    private Activity mActivity;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_auto_mode)
    ImageView mIvAutoMode;
    @BindView(R.id.iv_sleep_mode)
    ImageView mIvSleepMode;
    @BindView(R.id.iv_wind_speed)
    ImageView mIvWindSpeed;
    @BindView(R.id.tv_wind_speed_desc)
    TextView mTvWindSpeedDesc;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.tv_auto_mode_desc)
    TextView mTvAutoModeDesc;
    @BindView(R.id.tv_sleep_mode_desc)
    TextView mTvSleepModeDesc;
    /**
     * Read from the "matrix_device" argument; its property bean and status are read again at each
     * tap and event, so every control follows whatever this one object holds at that moment.
     */
    private MatrixDevice mMatrixDevice;
    private AppAttributeBean mAppAttribute;
    private View mInflate;
    /**
     * Colour resource taken from the property bean and passed to every DeviceActionUtils.control
     * call for the active control; it stays 0 if no device or property was passed.
     */
    private int mColorPrimaryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events can arrive before the view
        // exists or after it is gone; the handlers' isResumed check keeps them from touching views
        // then.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflate = inflater.inflate(R.layout.fragment_cf_one_page, container, false);
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // Default levels drawn before any device state is known; they stay if the arguments carry
        // no device or no property.
        mIvSwitch.setImageLevel(2);
        mIvAutoMode.setImageLevel(1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAppAttribute = arguments.getParcelable("app_attribute");
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            // Set before any drawing because the update methods pass it to
            // DeviceActionUtils.control.
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            updateDeviceView((CF25PropertyBean) mMatrixDevice.mBaseProperty);
            // Called directly here as well as through updateDeviceView, which calls it only for a
            // powered, unlocked device.
            updateWindSpeed((CF25PropertyBean) mMatrixDevice.mBaseProperty);
            // Runs last, so its result wins: status 1 redraws from the property, and any other
            // status disables all four controls.
            updateDeviceONlineStatus(mMatrixDevice);
            L.i("M800ControlOnePageFragment:" + mAppAttribute.toString());
            L.i("M800ControlOnePageFragment：" + mMatrixDevice.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean bean) {
        // Events that arrive while the fragment is not resumed are dropped, and nothing redraws on
        // resume, so the last drawn state stays until the next event.
        if (isResumed() && bean != null) {
            long deviceID = bean.getDeviceID();
            // A match needs both the id and the subdomain name; the values are then read from
            // mMatrixDevice, not from the event.
            if (deviceID == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
                CF25PropertyBean propertyBean = (CF25PropertyBean) mMatrixDevice.getPropertyBean();
                updateDeviceView(propertyBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean bean) {
        if (isResumed() && bean != null) {
            long deviceID = bean.getDeviceID();
            // The status is read from mMatrixDevice; the event only identifies which device
            // changed.
            if (deviceID == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
                updateDeviceONlineStatus(mMatrixDevice);
            }
        }
    }

    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {
        if (matrixDevice != null) {
            // Status 1 is treated as online; any other value disables all four controls, the
            // switch included.
            if (matrixDevice.getStatus() == 1) {
                updateDeviceView((CF25PropertyBean) matrixDevice.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    private void updateDeviceView(CF25PropertyBean propertyBean) {
        if (propertyBean != null && mActivity != null) {
            if (propertyBean.isStartUpOrDown()) {  // 当前是开机状态
                // Child lock overrides the rest: all four controls are disabled even though the
                // device is on.
                if (propertyBean.isChildLock()) {
                    childLock();
                } else {
                    // Switch drawn at level 2 and auto reset to level 1 first; updateWindSpeed
                    // then draws auto as active only when the value is 85.
                    DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                    DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                    //风速状态
                    updateWindSpeed(propertyBean);
                }
            } else {
                // Off: the switch stays usable at level 1 so the device can be turned on, while
                // the other three are disabled.
                DeviceActionUtils.normal(mActivity, mIvSwitch, 1, mTvSwitchDesc);
                setOtherCommandDisable();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes their click listeners; the binding throws if unbind
        // runs a second time.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_switch, R.id.iv_wind_speed, R.id.iv_auto_mode, R.id.iv_sleep_mode})
    public void onViewClicked(View view) {
        // Taps act only when the device is known and its status is 1; otherwise a tip is shown,
        // and only if the activity can still be used.
        if (mMatrixDevice != null && mMatrixDevice.getStatus() == 1) {
            CF25PropertyBean propertyBean = (CF25PropertyBean) mMatrixDevice.getPropertyBean();
        switch (view.getId()) {
            case R.id.iv_switch:  //开关
                    if (propertyBean != null) {
                        boolean startUpOrDown = propertyBean.isStartUpOrDown();
                        // Sends the opposite of the current state: a device that is on gets close,
                        // one that is off gets open.
                        controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, startUpOrDown ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN);
                    }
                break;
            case R.id.iv_wind_speed:  //风速
                    if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                        int windSpeed = CommandFactory.COMMAND_WIND_SPEED_ONE;
                        // Cycles 81, 82, 83 and back: 81 sends TWO, 82 sends THREE, 83 sends ONE.
                        // Any other value, such as 80 or 85, keeps the initial ONE.
                        if (propertyBean.getWindSpeedModle() == 81) {
                            windSpeed = CommandFactory.COMMAND_WIND_SPEED_TWO;
                        } else if (propertyBean.getWindSpeedModle() == 82) {
                            windSpeed = CommandFactory.COMMAND_WIND_SPEED_THREE;
                        } else if (propertyBean.getWindSpeedModle() == 83) {
                            windSpeed = CommandFactory.COMMAND_WIND_SPEED_ONE;
                        }
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, windSpeed);
                    }
                break;
            case R.id.iv_auto_mode:  //自动模式
                    if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                        // On subdomain 6243, auto is wind speed value 85 under type 2, and no
                        // command is sent if the value is already 85. Other subdomains send it on
                        // every tap.
                        if (mMatrixDevice.getSubDomainId() == 6243) {
                            if (propertyBean.getWindSpeedModle() != 85) {
                                controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_AUTO);
                            } else {
                                System.out.println("当前模式下重复点击不发送指令！");
                            }
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_AUTO);
                        }
                    }
                break;
            case R.id.iv_sleep_mode:  //睡眠
                    if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                        // On 6248 sleep is a separate flag toggled with its own command type; 6243
                        // sends the sleep wind speed value unless the value is already 80, and
                        // other subdomains always send it.
                        if (mMatrixDevice.getSubDomainId() == 6248) {// 带睡眠开关的子域，发送睡眠开关指令

                            controlDevice(CommandFactory.COMMAND_TYPE_SLEEP, propertyBean.isSleepMoudle() ? CommandFactory.COMMAND_SLEEP_CLOSE : CommandFactory.COMMAND_SLEEP_OPEN);

                        } else if (mMatrixDevice.getSubDomainId() == 6243) {
                            if (propertyBean.getWindSpeedModle() != 80) {
                                controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);
                            } else {
                                System.out.println("当前模式下重复点击不发送指令！");
                            }
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);
                        }
                    }
                break;
        }
        } else {
            if (FragmentUtil.judgeGetActivityCanUse(this)) {//获取Activity 上下文
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
        }
    }

    /**
     * commandType selects the kind of command and contentType its value;
     * CommandFactory.getCommandContent turns the pair into what is sent.
     */
    private void controlDevice(final int commandType, final int contentType) {
        // With no device or no property nothing is sent and nothing is shown to the user.
        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            // Wraps the callback-style sendToDevice in a Completable: success completes it and
            // error passes the MatrixError on.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter e) throws Exception {
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage message) {
                            e.onComplete();
                        }

                        @Override
                        public void error(MatrixError matrixError) {
                            e.onError(matrixError);
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                @Override
                public void run() throws Exception {
                    L.i("控制成功");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failures are reported to Bugly crash reporting and logged, with no message
                    // for the user.
                    CrashReport.postCatchedException(throwable);
                    L.e("控制失败");
                }
            });
        }
    }

    /**
     * Same four calls as setCommandDisable but without its null check on mActivity, which
     * updateDeviceView has already made.
     */
    private void childLock() {
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
    }

    private void setCommandDisable() {
        if (mActivity == null) {
            return;
        }
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
    }
    /**
     * Leaves the switch alone so a switched-off device can still be turned on.
     */
    private void setOtherCommandDisable() {
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
    }

    /**
     * Draws which of wind speed, sleep and auto is active from the wind speed value; the callers
     * set mColorPrimaryId before calling it.
     */
    private void updateWindSpeed(CF25PropertyBean propertyBean) {
        if (propertyBean != null) {
            long windSpeedModle = propertyBean.getWindSpeedModle();
            // On subdomain 6248 the sleep flag wins over the wind speed value: sleep is drawn
            // active, while wind speed and auto are drawn at level 0. 85 is auto mode. A value
            // outside 80 to 83 and 85 changes nothing, so the previous drawing stays.
            if (mMatrixDevice.getSubDomainId() == 6248 && propertyBean.isSleepMoudle()) {
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
            }else if (windSpeedModle == 81) {//1 级风速
                // 81 to 83 set the grade text and draw wind speed active with sleep at level 1;
                // auto keeps whatever the caller drew.
                mTvWindSpeedDesc.setText(R.string.cf_one_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);

            } else if (windSpeedModle == 82) {//2 级风速
                mTvWindSpeedDesc.setText(R.string.cf_two_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
            } else if (windSpeedModle == 83) {//三级风速
                mTvWindSpeedDesc.setText(R.string.cf_three_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
            }else if (windSpeedModle == 80) {//睡眠模式
                // 80 and 85 reset the text to the plain wind speed label because no grade applies.
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 85) {//自动模式
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
            }
        }
    }
}
