/*
 * Shows four controls for an air device (power switch, auto mode, sleep mode and wind speed) and
 * turns taps on them into device commands. The device and app attributes arrive in the fragment
 * arguments. onViewCreated paints the buttons from the device's property bean, and later EventBus
 * property and online events repaint them. updateDeviceView picks a painting path from power
 * state, child lock and the device's sub-domain id, then hands off to a model helper or to
 * updateWindSpeed. onViewClicked picks a command type and value the same way and passes them to
 * controlDevice, which sends them off the main thread; the buttons change only when a later event
 * repaints them, never from the send result itself.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import suport.bean.property.AirPropertyBean;
import suport.command.CommandFactory;
import suport.tools.DeviceActionUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

/**
 * The fragment stays registered with EventBus for its whole life, but its views are bound only
 * between onCreateView and onDestroyView; the isResumed checks in both event handlers keep events
 * from reaching unbound view fields.
 */
public class AirControlOnePageFragment extends Fragment {

    /**
     * Images and their captions are bound in pairs by ButterKnife, and every DeviceActionUtils
     * call below takes an image together with its matching caption, so a new button needs both
     * fields.
     */
    @BindView(R.id.iv_auto_mode)
    ImageView mIvAutoMode;
    @BindView(R.id.iv_sleep_mode)
    ImageView mIvSleepMode;
    @BindView(R.id.iv_wind_speed)
    ImageView mIvWindSpeed;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.tv_sleep_mode_desc)
    TextView mTvSleepModeDesc;
    @BindView(R.id.tv_wind_speed_desc)
    TextView mTvWindSpeedDesc;
    @BindView(R.id.tv_auto_mode_desc)
    TextView mTvAutoModeDesc;

    /**
     * Colour resource id read from the property bean in onViewCreated; it stays 0 until then and
     * is passed to every highlighting control call.
     */
    private int mColorPrimaryId;
    /**
     * Host activity captured in onViewCreated and null before it; updateDeviceView and
     * setCommandDisable return early while it is missing.
     */
    private Activity mActivity;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView so the bound view fields are
     * cleared with the view.
     */
    Unbinder unbinder;
    private View mInflate;
    /**
     * Device read from the arguments under "matrix_device"; the event and click handlers check it
     * for null, and its sub-domain id selects every model-specific branch.
     */
    private MatrixDevice mMatrixDevice;
    /**
     * Read from the arguments under "app_attribute" and used here only in a log line.
     */
    private AppAttributeBean mAppAttribute;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before super and lasts until onDestroy, so events keep arriving
        // while the view is destroyed; the handlers filter them with isResumed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mInflate = inflater.inflate(R.layout.fragment_one_page, container, false);
        // Binding has to follow inflation, since the @BindView fields are looked up inside
        // mInflate.
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity is set here rather than in onCreate, so the update methods that check it do
        // nothing before the view exists.
        mActivity = getActivity();
        // Starting image levels for the switch and auto buttons before any device state is known;
        // the updates below overwrite them when a property bean is present.
        mIvSwitch.setImageLevel(2);
        mIvAutoMode.setImageLevel(1);
        // With no arguments both fields stay null and the block below is skipped, so the buttons
        // keep only these starting levels.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAppAttribute = arguments.getParcelable("app_attribute");
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }
        // Only a device with a property bean is painted; the casts below treat its property as an
        // AirPropertyBean.
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            // updateDeviceView runs first and updateWindSpeed second, so for buttons both touch
            // the wind-speed painting wins until the online check repaints. Example: a KJ620F
            // powered on in workMode 0x41 at speed 0x51 gets auto highlighted, then wind speed
            // highlighted with auto reset to normal, then auto highlighted again by the online
            // repaint.
            updateDeviceView((AirPropertyBean) mMatrixDevice.mBaseProperty);
            updateWindSpeed((AirPropertyBean) mMatrixDevice.mBaseProperty);

            // Runs last: at status 0x01 it repaints through updateDeviceView again, otherwise it
            // disables all four buttons, so this call fixes the final state of every button it
            // touches.
            updateDeviceONlineStatus(mMatrixDevice);
            L.i("M800ControlOnePageFragment:" + mAppAttribute.toString());
            L.i("M800ControlOnePageFragment：" + mMatrixDevice.toString());
        }
    }

    /**
     * Delivered on the main thread. Events for other devices are filtered out by matching both
     * device id and sub-domain name, and events that arrive while the fragment is not resumed are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean event) {
        if (isResumed()) {
            if (event != null && mMatrixDevice != null && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())){
                System.out.println("upteda device status22222222");
                // The event only triggers the repaint; the values shown come from
                // mMatrixDevice.getPropertyBean(), not from the event.
                updateDeviceView((AirPropertyBean) mMatrixDevice.getPropertyBean());
            }
        }
    }

    /**
     * Same device and resumed filter as onPropertyChange; the status decision is left to
     * updateDeviceONlineStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean event) {
        if (isResumed()) {
            if (event != null && mMatrixDevice != null && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())){
                updateDeviceONlineStatus(mMatrixDevice);
            }
        }
    }

    /**
     * Status 0x01 is the only value that leads to a repaint; any other status disables all four
     * buttons, and a null device changes nothing.
     */
    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {
        if (matrixDevice != null) {
            if (matrixDevice.getStatus() == 0x01) {
                updateDeviceView((AirPropertyBean) matrixDevice.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * Precondition: mMatrixDevice is non-null, because its sub-domain id is read without a check;
     * every caller checks it first. The order of tests sets priority: power off beats everything,
     * then child lock, then KJ510F sleep, then the per-model helpers.
     */
    private void updateDeviceView(AirPropertyBean propertyBean) {
        System.out.println("upteda device status333333");
        if (propertyBean != null && mActivity != null) {
            // Child lock is tested before any model branch, so a locked device that is powered on
            // shows all four buttons disabled whatever its mode or speed.
            if (propertyBean.isStartUpOrDown()) {
                if (propertyBean.isChildLock()) {
                    childLock();
                } else {
                    // A KJ510F in sleep gets its own path ahead of the model chain: sleep
                    // highlighted and the other three, switch included, disabled.
                    if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ510F && propertyBean.isSleepMoudle()) {
                        kj510fSleep();
                    } else {
                        // Each model branch first marks the switch active at level 2, then lets a
                        // model helper paint the mode and speed buttons; models without a helper
                        // fall through to updateWindSpeed.
                        if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                            DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                            kj620fSleep(propertyBean);
                        } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EAA) {
                            DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                            eaaSleep(propertyBean);
                        } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA){
                            DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                            hmaSleep(propertyBean);
                        } else {
                            DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                            updateWindSpeed(propertyBean);
                        }
                    }
                }
            } else {
                // The switch stays usable at level 1 while powered off so the device can be turned
                // back on.
                DeviceActionUtils.normal(mActivity, mIvSwitch, 1, mTvSwitchDesc);
                //其他command灰色不可控
                setOtherCommandDisable();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the fragment can outlive its view, and isResumed is false
        // from here on, so the event handlers no longer touch these fields.
        unbinder.unbind();
    }

    /**
     * One handler for all four buttons. A missing device or a status other than 0x01 shows the
     * off-line toast, only when FragmentUtil reports the activity usable, and sends nothing. The
     * mode and speed buttons also require the device to be powered on; the switch only needs a
     * property bean.
     */
    @OnClick({R.id.iv_auto_mode, R.id.iv_sleep_mode, R.id.iv_wind_speed, R.id.iv_switch})
    public void onViewClicked(View view) {
        if (mMatrixDevice == null || mMatrixDevice.getStatus() != 0x01) {
            if (FragmentUtil.judgeGetActivityCanUse(this)) {
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
            return;
        }

        // Read once per click; several branches compare its current values to skip a command that
        // would only repeat the present mode.
        AirPropertyBean propertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
        switch (view.getId()) {
            // M800 and the default branch send the auto wind-speed command, M800 skipping it when
            // the speed is already 0x55. KJ620F and EAA send a mode command, skipping it when
            // workMode is already 0x41. HMA toggles: auto when workMode is not 0x41, the HADN
            // value when it is.
            case R.id.iv_auto_mode:
                if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                    if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.M800) {
                        if (propertyBean.getWindSpeedModle() == 0x55) {
                            System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_AUTO);// auto mode
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                        if (propertyBean.getWorkMode() == 0x41) {
                            System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_AUTO);
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EAA) {
                        if (propertyBean.getWorkMode() == 0x41) {
                           System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_AUTO);
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA) {
                        if (propertyBean.getWorkMode() != 0x41) {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_AUTO);
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_HADN);
                        }
                    } else {
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_AUTO);
                    }
                }
                break;
            // KJ510F toggles its sleep flag. M800 and N800 send the sleep wind speed unless the
            // speed is already 0x50. KJ620F and EAA skip when workMode is already 0x42. HMA
            // toggles between sleep and HADN. Any other model sends the sleep wind speed on every
            // tap.
            case R.id.iv_sleep_mode:
                if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                    if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ510F) {
                        controlDevice(CommandFactory.COMMAND_TYPE_SLEEP, propertyBean.isSleepMoudle() ? CommandFactory.COMMAND_SLEEP_CLOSE : CommandFactory.COMMAND_SLEEP_OPEN);
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.M800) {
                        if (propertyBean.getWindSpeedModle() == 0x50) {
                           System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);// Enter sleep
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.N800) {
                        if (propertyBean.getWindSpeedModle() == 0x50) {
                            System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);// Enter sleep
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                        if (propertyBean.getWorkMode() == 0x42) {
                            System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_SLEEP);
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EAA) {
                        if (propertyBean.getWorkMode() == 0x42) {
                            System.out.println("当前模式下重复点击不发送指令！");
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_SLEEP);
                        }
                    } else if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA) {
                        if (propertyBean.getWorkMode() != 0x42) {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_SLEEP);
                        } else {
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, CommandFactory.COMMAND_WIND_SPEED_KJ450F_HADN);
                        }
                    } else {
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);// Enter sleep
                    }
                }
                break;
            case R.id.iv_wind_speed:
                if (propertyBean != null && propertyBean.isStartUpOrDown()) {
                    // Each tap steps from the current speed to a next value, starting from HIGH.
                    // HIGH survives only at speed 0x52 on EMA and at 0x53 on N800 or KJ620F.
                    // Example: an HMA at 0x52 gets THREE, and at 0x53 gets ONE; a KJ620F at 0x54
                    // gets KJ450_FIVE; a speed outside 0x51 to 0x54, such as 0x50 or 0x56, gets
                    // ONE.
                    int value = CommandFactory.COMMAND_WIND_SPEED_HIGH;
                    if (propertyBean.getWindSpeedModle() == 0x51) {
                        value = CommandFactory.COMMAND_WIND_SPEED_TWO;
                        System.out.println("HMA 风速 1->2");
                    } else if (propertyBean.getWindSpeedModle() == 0x52) {
                        if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.M800) {
                            value = CommandFactory.COMMAND_WIND_SPEED_THREE;// To three
                        } else if (this.mMatrixDevice.getSubDomainId() != DeviceConfig.SubDomainId.EMA) {
                            if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA) {
                                System.out.println("HMA 风速 2->3");
                            }
                            value = CommandFactory.COMMAND_WIND_SPEED_THREE;// To three
                        }
                    } else if (propertyBean.getWindSpeedModle() == 0x53) {
                        if (this.mMatrixDevice.getSubDomainId() != DeviceConfig.SubDomainId.N800
                                && this.mMatrixDevice.getSubDomainId() != DeviceConfig.SubDomainId.KJ620F) {
                            System.out.println("HMA 风速 3->1");
                            value = CommandFactory.COMMAND_WIND_SPEED_ONE;// To one
                        }
                    } else if (propertyBean.getWindSpeedModle() == 0x54) {
                        if (this.mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                            value = CommandFactory.COMMAND_WIND_SPEED_KJ450_FIVE;
                        } else {
                            value = CommandFactory.COMMAND_WIND_SPEED_ONE;// To one
                        }
                    } else {
                        value = CommandFactory.COMMAND_WIND_SPEED_ONE;// To one
                    }
                    // Sent on every tap in this branch; there is no repeat guard like the mode
                    // buttons have.
                    controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, value);
                }
                break;
            case R.id.iv_switch:
                // The only button that works while powered off: it sends CLOSE when the device is
                // on and OPEN when it is off, as isStartUpOrDown reports.
                if (propertyBean != null) {
                    controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, propertyBean.isStartUpOrDown() ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN);
                }
                break;
        }
    }

    /**
     * Wraps the callback-based sendToDevice in an RxJava Completable: success completes it, error
     * fails it with the MatrixError. With no device or no base property nothing is sent and
     * nothing is reported. CommandFactory.getCommandContent builds the payload inside subscribe,
     * so that step also runs on the worker thread.
     */
    private void controlDevice(int key, int value) {

        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            // subscribeOn(newThread) starts a fresh thread for each command and
            // observeOn(mainThread) brings the outcome back; the outcome is only logged, so the
            // screen changes only through a later property event.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter e) throws Exception {
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(key, value), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage matrixMessage) {
                            // The reply message is not read; success only completes the
                            // Completable.
                            e.onComplete();
                        }

                        @Override
                        public void error(MatrixError matrixError) {
                            e.onError(matrixError);
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            L.i("控制成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures go to the crash reporter as caught exceptions and to the
                            // log; the user sees no message.
                            CrashReport.postCatchedException(throwable);
                            L.e("控制失败");
                        }
                    });
        }
    }

    /**
     * All four buttons, the switch included, are disabled at level 0; the caption texts are not
     * changed.
     */
    private void childLock() {
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
    }

    /**
     * Only the sleep button is highlighted; the switch, wind speed and auto are disabled, and the
     * wind-speed caption keeps its last text.
     */
    private void kj510fSleep() {
        DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
    }

    /**
     * workMode decides first: 0x42 highlights sleep and 0x41 highlights auto, each resetting the
     * speed caption and returning before the speed is read. In any other work mode windSpeedModle
     * picks the button: 0x51 to 0x55 highlight wind speed with a graded caption on KJ620F, 0x56
     * highlights auto, and 0x50 or any other value leaves all buttons as they were.
     */
    private void kj620fSleep(AirPropertyBean propertyBean) {
        if (propertyBean != null) {
            long windSpeedModle = propertyBean.getWindSpeedModle();
            long workMode = propertyBean.getWorkMode();
            if (workMode == 0x42) { // sleep
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                return;
            }
            if (workMode == 0x41) { // auto
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                return;
            }
            // manual speed handle
            if (windSpeedModle == 0x50) {
                // sleep speed: buttons are left unchanged
            } else if (windSpeedModle == 0x51) {
                mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x52) {
                mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x53) {
                mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x54) {
                // The 0x54 caption depends on the model: N800 and KJ620F show the fourth grade,
                // any other model the high grade.
                if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.N800) {
                    mTvWindSpeedDesc.setText(R.string.four_grade_wind_speed);
                } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                    mTvWindSpeedDesc.setText(R.string.four_grade_wind_speed);
                } else {
                    mTvWindSpeedDesc.setText(R.string.high_grade_wind_speed);
                }
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x55) {
                if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                    mTvWindSpeedDesc.setText(R.string.five_grade_wind_speed);
                    DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                    DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                    DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                } else {
                    mTvWindSpeedDesc.setText(R.string.wind_speed);
                    DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                    DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                    DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                }
            } else if (windSpeedModle == 0x56) { // auto
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
            }
        }
    }

    /**
     * Same mode-first order as kj620fSleep, but the manual range ends at 0x54, which always gets
     * the high-grade caption; 0x50, 0x55, 0x56 and any other speed leave the buttons as they were,
     * so an earlier highlight can remain.
     */
    private void eaaSleep(AirPropertyBean propertyBean) {
        if (propertyBean != null) {
            long windSpeedModle = propertyBean.getWindSpeedModle();
            long workMode = propertyBean.getWorkMode();
            if (workMode == 0x42) { // sleep
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                return;
            }
            if (workMode == 0x41) { // auto
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                return;
            }
            // manual speed handle
            if (windSpeedModle == 0x50) {
                // sleep speed: buttons are left unchanged
            } else if (windSpeedModle == 0x51) {
                mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x52) {
                mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x53) {
                mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x54) {
                mTvWindSpeedDesc.setText(R.string.high_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            }
        }
    }

    /**
     * Unlike the other helpers, sleep and auto modes do not reset the wind-speed button to normal,
     * so hmaWindSpeed can leave two buttons highlighted. Example: workMode 0x42 at speed 0x52
     * highlights sleep and wind speed, with the two-grade caption. Manual mode handles only 0x51
     * to 0x53; other speeds change nothing.
     */
    private void hmaSleep(AirPropertyBean propertyBean) {
        if (propertyBean != null) {
            long windSpeedModle = propertyBean.getWindSpeedModle();
            long workMode = propertyBean.getWorkMode();
            if (workMode == 0x42) { // sleep
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                hmaWindSpeed(windSpeedModle);
                return;
            }
            if (workMode == 0x41) { // auto
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                hmaWindSpeed(windSpeedModle);
                return;
            }
            // manual speed handle
            if (windSpeedModle == 0x51) {
                mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x52) {
                mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x53) {
                mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            }
        }
    }

    /**
     * Highlights wind speed with a graded caption for 0x51 to 0x53 only; for other values the
     * caption keeps what the caller set and the button is untouched. The sleep and auto buttons
     * are left to the caller.
     */
    private void hmaWindSpeed(long windSpeedModle) {
        if (windSpeedModle == 0x51) {
            mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
            DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
        } else if (windSpeedModle == 0x52) {
            mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
            DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
        } else if (windSpeedModle == 0x53) {
            mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
            DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
        }
    }

    /**
     * 设备离线时所有按钮置灰不可点
     */
    private void setCommandDisable() {
        // Returns without change until onViewCreated has set mActivity.
        if (mActivity == null) {
            return;
        }
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
    }

    /**
     * The switch is left out so it stays usable while powered off; there is no mActivity check
     * here because its only caller has already made it.
     */
    private void setOtherCommandDisable() {
        DeviceActionUtils.disable(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
        DeviceActionUtils.disable(mActivity, mIvSleepMode, 0, mTvSleepModeDesc);
        DeviceActionUtils.disable(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
    }

    /**
     * Painter for models without their own helper, also called directly from onViewCreated for
     * every model. It reads only windSpeedModle, never workMode, and has no mActivity check, so it
     * relies on callers that run after onViewCreated.
     */
    private void updateWindSpeed(AirPropertyBean propertyBean) {
        if (propertyBean != null) {
            long windSpeedModle = propertyBean.getWindSpeedModle();
            // A KJ510F in sleep highlights sleep and sets the other two to normal at level 0,
            // returning before the caption is touched; the switch is not changed here.
            if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ510F
                    && propertyBean.isSleepMoudle()) {
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 0, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 0, mTvAutoModeDesc);
                return;
            }
            // Here 0x50 highlights sleep and resets the caption. 0x51 to 0x54 highlight wind speed
            // with a graded caption. 0x55 is a fifth grade only on KJ620F and highlights auto on
            // any other model. 0x56 highlights auto. Any other value changes nothing.
            if (windSpeedModle == 0x50) {
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvSleepMode, 2, mTvSleepModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x51) {
                mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x52) {
                mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x53) {
                mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x54) {
                // Same 0x54 caption rule as in kj620fSleep; the two have to be kept in step when a
                // model is added.
                if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.N800) {
                    mTvWindSpeedDesc.setText(R.string.four_grade_wind_speed);
                } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F){
                    mTvWindSpeedDesc.setText(R.string.four_grade_wind_speed);
                } else {
                    mTvWindSpeedDesc.setText(R.string.high_grade_wind_speed);
                }
                DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
            } else if (windSpeedModle == 0x55) {
                if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                    mTvWindSpeedDesc.setText(R.string.five_grade_wind_speed);
                    DeviceActionUtils.control(mActivity, mIvWindSpeed, 2, mTvWindSpeedDesc, mColorPrimaryId);
                    DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                    DeviceActionUtils.normal(mActivity, mIvAutoMode, 1, mTvAutoModeDesc);
                } else {
                    mTvWindSpeedDesc.setText(R.string.wind_speed);
                    DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                    DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                    DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
                }
            } else if (windSpeedModle == 0x56) { // auto
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                DeviceActionUtils.control(mActivity, mIvAutoMode, 2, mTvAutoModeDesc, mColorPrimaryId);
                DeviceActionUtils.normal(mActivity, mIvWindSpeed, 1, mTvWindSpeedDesc);
                DeviceActionUtils.normal(mActivity, mIvSleepMode, 1, mTvSleepModeDesc);
            }
        }
    }
}
