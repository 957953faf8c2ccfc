/*
 * Shows the power, auto, sleep and wind speed controls for the device passed in the arguments, and
 * sends a command when one of them is tapped. Drawing starts in onViewCreated. Two EventBus
 * handlers repeat it when an event names the same device id and subdomain: one for property
 * changes and one for online changes. Taps go through onViewClicked, which picks a command type
 * and content from the tapped icon and the current state; controlDevice then sends the command on
 * a new thread. The click path changes no views itself, so the icons change only through the draw
 * methods. Image level 0 goes with grey text in the disabled paths, and level 2 goes with
 * color_00c88d text for the active item.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.TintUtils;
import suport.tools.ToastUtil;

/**
 * m800控制页面
 */

public class M800ControlOnePageFragment extends Fragment {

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
    private View mInflate;
    /**
     * Set in onCreateView and released in onDestroyView, so it exists only while a view does.
     */
    Unbinder unbinder;
    private AppAttributeBean mAppAttribute;
    /**
     * Read from the "matrix_device" argument in onViewCreated; every draw, click and event match
     * reads it.
     */
    private MatrixDevice mMatrixDevice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, which outlasts the view. The handlers below
        // check getView() so they never touch views after they have been unbound.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        mInflate = inflater.inflate(R.layout.fragment_one_page, container, false);
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These are the starting levels; they stay when the property bean is null or its wind
        // speed matches none of the handled values.
        mIvSwitch.setImageLevel(2);
        mIvAutoMode.setImageLevel(1);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mAppAttribute = arguments.getParcelable("app_attribute");
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }
        // updateWindSpeed below runs even when power is off and would set the mode icons back to
        // levels 1 and 2. The online-status call runs last and redraws through updateDeviceView or
        // setCommandDisable, so an off or offline device still ends greyed.
        updateDeviceView((AirPropertyBean) mMatrixDevice.mBaseProperty);
        updateWindSpeed((AirPropertyBean) mMatrixDevice.mBaseProperty);
        updateDeviceONlineStatus(mMatrixDevice);
        L.i("M800ControlOnePageFragment:" + mAppAttribute.toString());
        L.i("M800ControlOnePageFragment：" + mMatrixDevice.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean propertyChangeBean) {
        // Events that arrive while the fragment has no view are dropped; a new view draws the
        // current state in onViewCreated.
        if (getView() != null) {
            if (propertyChangeBean != null) {
                // Both the device id and the subdomain name must match; the redraw reads this
                // fragment's own device property bean, not anything carried in the event.
                if (propertyChangeBean.getDeviceID() == (mMatrixDevice.getDeviceId()) && (propertyChangeBean.getSubdominName().equals(mMatrixDevice.getSubDomainName()))) {
                    updateDeviceView((AirPropertyBean) mMatrixDevice.getPropertyBean());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean onLine_change_bean) {
        if (getView() != null) {
            if (onLine_change_bean != null) {
                if (onLine_change_bean.getDeviceID() == (mMatrixDevice.getDeviceId()) && (onLine_change_bean.getSubdominName().equals(mMatrixDevice.getSubDomainName()))) {
                    // Rechecks the status, so a device going offline greys every control and one
                    // coming online is redrawn from its property bean.
                    updateDeviceONlineStatus(mMatrixDevice);
                }
            }
        }
    }

    /**
     * 设备在线状态变动
     */
    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {
        if (matrixDevice != null) {
            // Status 1 is the only value that leaves the controls live; any other status also
            // greys the power icon and removes its tint.
            if (matrixDevice.getStatus() == 1) {
                updateDeviceView((AirPropertyBean) matrixDevice.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * 更新界面状态
     */
    private void updateDeviceView(AirPropertyBean airPropertyBean) {
        if (airPropertyBean != null) {
            // In this class the power icon is at level 2 when on and level 1 when off; only
            // setCommandDisable sets it to 0.
            mIvSwitch.setImageLevel(airPropertyBean.isStartUpOrDown() ? 2 : 1);
            mTvSwitchDesc.setTextColor(airPropertyBean.isStartUpOrDown() ? getResources().getColor(R.color.color_00c88d) : getResources().getColor(R.color.black));
            if (airPropertyBean.isStartUpOrDown()) {
                TintUtils.setImageTint(getActivity(), mIvSwitch, R.color.color_00c88d);
                // Mode icons are redrawn only while power is on; when power is off they are greyed
                // even if a mode is still reported.
                updateWindSpeed(airPropertyBean);
            } else {
                TintUtils.setImageUnTint(mIvSwitch);
                setOtherCommandDisable();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so it must run exactly once for each onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_switch, R.id.iv_auto_mode, R.id.iv_sleep_mode, R.id.iv_wind_speed})
    public void onViewClicked(View view) {
        // Every tap first needs the device and status 1; otherwise a toast is shown, and only when
        // the activity can still be used.
        if (mMatrixDevice != null && mMatrixDevice.getStatus() == 1) {
            AirPropertyBean airPropertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
            switch (view.getId()) {
                case R.id.iv_switch:
                    if (airPropertyBean != null) {
                        // Power toggles: a device reported as on gets the close command, and one
                        // reported as off gets the open command.
                        controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, airPropertyBean.isStartUpOrDown() ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN);
                    }
                    break;
                case R.id.iv_auto_mode:
                    // Auto, sleep and wind speed taps act only while power is on; when power is
                    // off they do nothing and show no toast.
                    if (airPropertyBean != null && airPropertyBean.isStartUpOrDown()) {
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_AUTO);
                    }
                    break;
                case R.id.iv_sleep_mode:
                    if (airPropertyBean != null && airPropertyBean.isStartUpOrDown()) {
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, CommandFactory.COMMAND_WIND_SPEED_SLEEP);
                    }
                    break;
                case R.id.iv_wind_speed:
                    if (airPropertyBean != null && airPropertyBean.isStartUpOrDown()) {
                        // 风速挡位循环：1 -> 2 -> 3 -> 1
                        int commandWindSpeend;
                        // Values other than 81 to 83, such as 80 or 85 where sleep or auto is
                        // active, also start the cycle at grade one.
                        if (airPropertyBean.getWindSpeedModle() == 81L) {
                            commandWindSpeend = CommandFactory.COMMAND_WIND_SPEED_TWO;
                        } else if (airPropertyBean.getWindSpeedModle() == 82L) {
                            commandWindSpeend = CommandFactory.COMMAND_WIND_SPEED_THREE;
                        } else if (airPropertyBean.getWindSpeedModle() == 83L) {
                            commandWindSpeend = CommandFactory.COMMAND_WIND_SPEED_ONE;
                        } else {
                            commandWindSpeend = CommandFactory.COMMAND_WIND_SPEED_ONE;
                        }
                        controlDevice(CommandFactory.COMMAND_TYPE_WIND_SPEED, commandWindSpeend);
                    }
                    break;
            }
        } else {
            if (FragmentUtil.judgeGetActivityCanUse(this)) {
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
        }
    }

    /**
     * 控制设备
     */
    private void controlDevice(final int commandType, final int contentType) {
        // A command is sent only when the device has a property bean, even though the command
        // content does not read it.
        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            // Completable turns the callback into a stream: success completes it, and error passes
            // the MatrixError on as the failure.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter e) throws Exception {
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage matrixMessage) {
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
                            // A failed command is reported to CrashReport and logged, and the user
                            // is shown nothing.
                            CrashReport.postCatchedException(throwable);
                            L.e("控制失败");

                        }
                    });
        }
    }

    /**
     * 设置控制不可用
     */
    private void setCommandDisable() {
        // Unlike setOtherCommandDisable, this also greys the power icon and its text; it is used
        // when the device is not at status 1.
        mIvSwitch.setImageLevel(0);
        TintUtils.setImageUnTint(mIvSwitch);
        mIvAutoMode.setImageLevel(0);
        mIvSleepMode.setImageLevel(0);
        mIvWindSpeed.setImageLevel(0);
        mTvSwitchDesc.setTextColor(getResources().getColor(R.color.color_999999));
        mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.color_999999));
        mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.color_999999));
        mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * 设置其他控制（调节风速等）不可用
     */
    private void setOtherCommandDisable() {
        // Leaves the power icon as it was drawn, so a device that is online but powered off can
        // still be switched on.
        mIvAutoMode.setImageLevel(0);
        mIvSleepMode.setImageLevel(0);
        mIvWindSpeed.setImageLevel(0);
        mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.color_999999));
        mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.color_999999));
        mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.color_999999));
    }


    /**
     * 更新风速图标以及文字显示
     */
    private void updateWindSpeed(AirPropertyBean airPropertyBean) {
        if (airPropertyBean != null) {
            long windSpeed = airPropertyBean.getWindSpeedModle();
            // Each handled value highlights one item at level 2 with color_00c88d text and sets
            // the others to level 1 with black text: 80 highlights sleep, 81 to 83 wind speed, and
            // 85 auto. For 82, the wind icon goes to level 2 and its text reads
            // two_grade_wind_speed. Any other value leaves every view unchanged.
            if (windSpeed == 80L) {
                mIvSleepMode.setImageLevel(2);
                mIvWindSpeed.setImageLevel(1);
                mIvAutoMode.setImageLevel(1);
                // While sleep or auto is active, the wind text falls back to the plain wind speed
                // label.
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.color_00c88d));
                mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.black));
            } else if (windSpeed == 81L) {
                mIvWindSpeed.setImageLevel(2);
                mIvSleepMode.setImageLevel(1);
                mIvAutoMode.setImageLevel(1);
                mTvWindSpeedDesc.setText(R.string.one_grade_wind_speed);
                mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.color_00c88d));
            } else if (windSpeed == 82L) {
                mIvWindSpeed.setImageLevel(2);
                mIvSleepMode.setImageLevel(1);
                mIvAutoMode.setImageLevel(1);
                mTvWindSpeedDesc.setText(R.string.two_grade_wind_speed);
                mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.color_00c88d));
            } else if (windSpeed == 83L) {
                mIvWindSpeed.setImageLevel(2);
                mIvSleepMode.setImageLevel(1);
                mIvAutoMode.setImageLevel(1);
                mTvWindSpeedDesc.setText(R.string.three_grade_wind_speed);
                mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.color_00c88d));
            } else if (windSpeed == 85L) {
                mIvSleepMode.setImageLevel(1);
                mIvWindSpeed.setImageLevel(1);
                mIvAutoMode.setImageLevel(2);
                mTvWindSpeedDesc.setText(R.string.wind_speed);
                mTvAutoModeDesc.setTextColor(getResources().getColor(R.color.color_00c88d));
                mTvSleepModeDesc.setTextColor(getResources().getColor(R.color.black));
                mTvWindSpeedDesc.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }
}
