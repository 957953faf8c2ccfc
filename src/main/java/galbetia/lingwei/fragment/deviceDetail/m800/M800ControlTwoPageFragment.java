/*
 * Shows and toggles three switches of an air device (child lock, negative ions and timer), each as
 * an icon image level plus a label colour. The device and app attributes come from the fragment
 * arguments. The view is painted from the device's property bean when it is created, and repainted
 * whenever an EventBus property or online event names this device. A click turns the current
 * property state into a command that is sent through the device's sendToDevice on a background
 * thread. The icons change only when a repaint runs, never on the click itself.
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
import suport.tools.L;
import suport.tools.TintUtils;

/**
 * 功控间控制页面
 */
public class M800ControlTwoPageFragment extends Fragment {

    /**
     * Image levels on these icons: 0 means disabled, 1 off and 2 on; the timer icon also uses 3 to
     * 5 for other timer values.
     */
    @BindView(R.id.iv_timing)
    ImageView mIvTiming;
    @BindView(R.id.iv_child_lock)
    ImageView mIvChildLock;
    @BindView(R.id.iv_negative_ions)
    ImageView mIvNegativeIons;
    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    @BindView(R.id.tv_child_lock)
    TextView mTvChildLock;
    @BindView(R.id.tv_ion)
    TextView mTvIon;
    /**
     * Both are read from the arguments in onViewCreated; every handler and click dereferences
     * mMatrixDevice, so the arguments must supply it.
     */
    private MatrixDevice mMatrixDevice;
    private AppAttributeBean mAppAttribute;
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields are
     * null.
     */
    Unbinder unbinder;

    public M800ControlTwoPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, longer than the view, so the event
        // handlers must check getView() before touching bound views.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_two_page, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAppAttribute = arguments.getParcelable("app_attribute");
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }
        // Paints from the current property first; the online check on the next line can then
        // replace everything with the disabled look if the device is offline or not open.
        updateDeviceView((AirPropertyBean) mMatrixDevice.mBaseProperty);
        updateDeviceONlineStatus(mMatrixDevice);
    }

    /**
     * 在线状态与属性获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean bean) {
        // Only events whose device id and subdomain both match this device refresh the view, and
        // only while the view exists (unbound in onDestroyView). The state is then read from
        // mMatrixDevice, not from the event.
        if (bean != null && getView() != null && bean.getDeviceID() == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceView((AirPropertyBean) mMatrixDevice.getPropertyBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean bean) {
        // Uses the same device filter as onPropertyChange, but only re-evaluates the online
        // status.
        if (bean != null && getView() != null && bean.getDeviceID() == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }


    /**
     * 进行属性更新
     */
    private void updateDeviceONlineStatus(MatrixDevice dev) {
        // A null device leaves the views untouched.
        if (dev != null) {
            // 状态 1 表示在线
            if (dev.getStatus() == 1 && mMatrixDevice.mBaseProperty != null && mMatrixDevice.mBaseProperty.isOpen()) {
                // Status 1 with an open property repaints; offline, a missing property or a closed
                // device all fall through to the disabled look, and updateDeviceView can still
                // disable if isStartUpOrDown is false.
                updateDeviceView((AirPropertyBean) dev.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * 当前设备状态
     */
    private void updateDeviceView(AirPropertyBean deviceProperty) {
        // Anything other than a non-null property with isStartUpOrDown true shows the disabled
        // look.
        if (deviceProperty != null && deviceProperty.isStartUpOrDown()) {
            // Level 2 is on and 1 is off; level 0 is reserved for setCommandDisable.
            mIvNegativeIons.setImageLevel(deviceProperty.isIonicGroup() ? 2 : 1);
            mIvChildLock.setImageLevel(deviceProperty.isChildLock() ? 2 : 1);
            int timingImageLevel = getTimingImageLevel(deviceProperty);
            mIvTiming.setImageLevel(timingImageLevel);
            // Only timer level 1 is drawn untinted; levels 2 to 5 get the green tint, matching the
            // green label set below.
            if (timingImageLevel == 1) {
                TintUtils.setImageUnTint(mIvTiming);
            } else {
                TintUtils.setImageTint(getActivity(), mIvTiming, R.color.color_00c88d);
            }
            //开启相应的控制
            mTvIon.setTextColor(deviceProperty.isIonicGroup() ? getResources().getColor(R.color.color_00c88d) : getResources().getColor(R.color.black));
            mTvChildLock.setTextColor(deviceProperty.isChildLock() ? getResources().getColor(R.color.color_00c88d) : getResources().getColor(R.color.black));
            // getTimingImageLevel returns only 1 to 5, so this test is true for every level except
            // 1.
            if (timingImageLevel == 2 || timingImageLevel == 3 || timingImageLevel == 4 || timingImageLevel == 5) {
                mTvTiming.setTextColor(getResources().getColor(R.color.color_00c88d));
            } else {
                mTvTiming.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            setCommandDisable();
        }
    }

    /**
     * Maps the raw timing value to an icon level: 2 gives 2, 3 gives 3, 5 gives 4 and 9 gives 5,
     * while 1 and any other value, such as 4 or 0, fall back to 1. For timing 5 the icon gets
     * level 4, is tinted, and its label turns green.
     */
    private int getTimingImageLevel(AirPropertyBean deviceProperty) {
        int timingImageLevel = 1;
        if (deviceProperty != null) {
            long timing = deviceProperty.getTiming();
            if (timing == 2L) {
                timingImageLevel = 2;
            } else if (timing == 3L) {
                timingImageLevel = 3;
            } else if (timing == 5L) {
                timingImageLevel = 4;
            } else if (timing == 9L) {
                timingImageLevel = 5;
            } else if (timing == 1L) {
                timingImageLevel = 1;
            }
        }
        return timingImageLevel;
    }

    /**
     * 设置属性控制显示为不可用
     */
    private void setCommandDisable() {
        // Level 0 greys out all three icons, and the tint is removed so the timer icon does not
        // stay green.
        mIvChildLock.setImageLevel(0);
        mIvNegativeIons.setImageLevel(0);
        mIvTiming.setImageLevel(0);
        TintUtils.setImageUnTint(mIvTiming);
        mTvChildLock.setTextColor(getResources().getColor(R.color.color_999999));
        mTvIon.setTextColor(getResources().getColor(R.color.color_999999));
        mTvTiming.setTextColor(getResources().getColor(R.color.color_999999));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; this runs once per onCreateView binding,
        // because a second unbind throws.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_child_lock, R.id.iv_negative_ions, R.id.iv_timing})
    public void onViewClicked(View view) {
        // The click is ignored while the device has no property; nothing is repainted here, and
        // the icons follow later events.
        if (mMatrixDevice.mBaseProperty != null) {
            AirPropertyBean deviceProperty = (AirPropertyBean) mMatrixDevice.getPropertyBean();
            switch (view.getId()) {
                case R.id.iv_child_lock:
                    // Child lock and ions are toggled only while isStartUpOrDown is true: if the
                    // switch is on, the close command is sent; if it is off, open is sent.
                    if (deviceProperty.isStartUpOrDown()) {
                        controlDevice(CommandFactory.COMMAND_TYPE_CHILD_LOCK, deviceProperty.isChildLock() ? CommandFactory.COMMAND_CHILD_CLOSE : CommandFactory.COMMAND_CHILD_OPEN);
                    }
                    break;
                case R.id.iv_negative_ions:
                    if (deviceProperty.isStartUpOrDown()) {
                        controlDevice(CommandFactory.COMMAND_TYPE_IONS, deviceProperty.isIonicGroup() ? CommandFactory.COMMAND_ION_CLOSE : CommandFactory.COMMAND_ION_OPEN);
                    }
                    break;
                case R.id.iv_timing:
                    // Unlike the other two switches, the timer is gated on isOpen rather than
                    // isStartUpOrDown.
                    if (mMatrixDevice.getPropertyBean().isOpen()) {
                        // The command follows the current timing: 2 sends TIME_TWO, 3 sends
                        // TIME_FOUR, 5 sends TIME_EIGHT, 9 sends TIME_STOP, and 1 or any other
                        // value sends TIME_ONE. For example, a device at timing 3 receives
                        // TIME_FOUR.
                        int contentType;
                        if (deviceProperty.getTiming() == 2L) {
                            contentType = CommandFactory.COMMAND_TIME_TWO;
                        } else if (deviceProperty.getTiming() == 3L) {
                            contentType = CommandFactory.COMMAND_TIME_FOUR;
                        } else if (deviceProperty.getTiming() == 5L) {
                            contentType = CommandFactory.COMMAND_TIME_EIGHT;
                        } else if (deviceProperty.getTiming() == 9L) {
                            contentType = CommandFactory.COMMAND_TIME_STOP;
                        } else if (deviceProperty.getTiming() == 1L) {
                            contentType = CommandFactory.COMMAND_TIME_ONE;
                        } else {
                            contentType = CommandFactory.COMMAND_TIME_ONE;
                        }
                        controlDevice(CommandFactory.COMMAND_TYPE_TIME, contentType);
                    }
                    break;
            }
        }
    }

    /**
     * 控制设备
     */
    private void controlDevice(final int commandType, final int contentType) {
        // The null checks are repeated because the send reads mMatrixDevice later, inside the
        // deferred subscription.
        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            // Wraps the callback-style sendToDevice in a Completable, so the device callback's
            // success completes it and its error fails it.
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
                            // The error is logged only when it has a message, but it is always
                            // passed on to the subscriber.
                            if (matrixError.getMessage() != null) {
                                L.e(matrixError.getMessage());
                            }
                            e.onError(matrixError);
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        // Success only logs; the UI waits for the next property event.
                        @Override
                        public void run() throws Exception {
                            L.i("控制成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are reported to CrashReport as caught exceptions and
                            // logged, and the icons are not reverted.
                            CrashReport.postCatchedException(throwable);
                            L.e("控制失败");
                        }
                    });
        }
    }
}
