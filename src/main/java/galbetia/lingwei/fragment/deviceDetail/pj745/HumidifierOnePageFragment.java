/*
 * Shows one page of humidifier controls (power switch, fog, child lock, humidity) for a device
 * passed in the fragment arguments, and sends commands to that device when a control is tapped.
 * initData reads the device once the view exists. updateDeviceView and updateDeviceONlineStatus
 * then set each control's look from the device's property bean and online status, and EventBus
 * events repeat those updates while the fragment is resumed. Taps go through onViewClicked, which
 * picks a command type and value for controlDevice or opens dialogList for the humidity value.
 * Views are bound in onCreateView and released in onDestroyView, while the EventBus subscription
 * spans onCreate to onDestroy.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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

import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.MatrixDevice;
import suport.bean.property.SKCPropertyBean;
import suport.command.CommandFactory;
import suport.tools.DensityUtil;
import suport.tools.DeviceActionUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

public class HumidifierOnePageFragment extends Fragment {
    @BindView(R.id.iv_himidity)
    ImageView mIvHimidity;
    @BindView(R.id.tv_himidity_desc)
    TextView mTvHimidityDesc;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_fog)
    ImageView mIvFog;
    @BindView(R.id.iv_child_lock)
    ImageView mIvChildLock;
    @BindView(R.id.tv_switch_desc)
    TextView mTvSwitchDesc;
    @BindView(R.id.tv_fog_desc)
    TextView mTvFogDesc;
    @BindView(R.id.tv_child_lock)
    TextView mTvChildLock;
    Unbinder unbinder;
    private View mInflate;
    /**
     * Device read from the "matrix_device" argument; it stays null when no arguments were given,
     * and then every update does nothing and every click shows the offline toast.
     */
    private MatrixDevice mMatrixDevice;
    /**
     * Color resource id taken from the device's property bean and used to tint active labels; it
     * stays 0 if initData finds no property bean.
     */
    private int mColorPrimaryId;
    /**
     * Captured in onViewCreated; updateDeviceView and setCommandDisable skip all work while it is
     * null.
     */
    private Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The registration lasts the whole fragment lifetime, longer than the views exist, which
        // is why both event handlers check isResumed before touching views.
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
        mInflate = inflater.inflate(R.layout.item_sck_one, container, false);
        unbinder = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // Sets the switch icon's starting level before initData, which may overwrite it from the
        // device state.
        mIvSwitch.setImageLevel(2);
        // Runs after mActivity is set, since updateDeviceView does nothing without it.
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }

        // The null check is on getPropertyBean, but the values drawn come from mBaseProperty cast
        // to SKCPropertyBean; that cast throws if the device carries another property type.
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            SKCPropertyBean baseProperty = (SKCPropertyBean) mMatrixDevice.mBaseProperty;
            updateDeviceView(baseProperty);
            // Online status is applied after the properties, so a device whose status is not 1
            // ends up with all four controls disabled even if its property bean says it is powered
            // on.
            updateDeviceONlineStatus(mMatrixDevice);
            L.i("M800ControlOnePageFragment：" + mMatrixDevice.toString());
        }
    }

    /*
     * 实时更新设备属性数据
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean event) {
        // Only events whose device id and subdomain name match this fragment's device are handled;
        // the event supplies only the match, and the view shows whatever the device's property
        // bean holds at that moment.
        if (isResumed() && event != null && mMatrixDevice != null
                && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceView((SKCPropertyBean) mMatrixDevice.getPropertyBean());
        }

    }

    /*
     * 实时更新设备在线状态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean event) {
        if (isResumed() && event != null && mMatrixDevice != null
                && event.getDeviceID() == mMatrixDevice.getDeviceId() && event.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }

    /**
     * Status 1 redraws the controls from the current properties; any other status greys out every
     * control, the switch included.
     */
    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {
        if (matrixDevice != null) {
            if (matrixDevice.getStatus() == 1) {
                SKCPropertyBean baseProperty = (SKCPropertyBean) matrixDevice.mBaseProperty;
                updateDeviceView(baseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * There are three outcomes. Powered on and child-locked shows only the lock as active. Powered
     * on and unlocked enables lock, humidity and fog and shows the switch in its on state. Powered
     * off leaves only the switch usable and disables the rest.
     */
    private void updateDeviceView(SKCPropertyBean baseProperty) {
        if (baseProperty != null && mActivity != null) {
            if (baseProperty.isStartUpOrDown()) {
                if (baseProperty.getIsChildLock()) {
                    childLock();
                } else {
                    DeviceActionUtils.normal(mActivity, mIvChildLock, 1, mTvChildLock);
                    DeviceActionUtils.normal(mActivity, mIvHimidity, 1, mTvHimidityDesc);
                    mIvFog.setEnabled(true);
                    mTvFogDesc.setTextColor(ContextCompat.getColor(mActivity, mColorPrimaryId));
                    DeviceActionUtils.control(mActivity, mIvSwitch, 2, mTvSwitchDesc, mColorPrimaryId);
                }
            } else {
                DeviceActionUtils.normal(mActivity, mIvSwitch, 1, mTvSwitchDesc);
                setOtherCommandDisable();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the fragment itself and its EventBus registration last until
        // onDestroy.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_switch, R.id.iv_child_lock, R.id.iv_fog, R.id.iv_himidity})
    public void onViewClicked(View view) {
        // Commands are sent only when the device status is 1; otherwise a toast is shown, provided
        // the activity is still usable.
        if (mMatrixDevice != null && mMatrixDevice.getStatus() == 1) {
            SKCPropertyBean baseProperty = (SKCPropertyBean) mMatrixDevice.getPropertyBean();
            switch (view.getId()) {
                case R.id.iv_child_lock:
                    if (baseProperty != null && baseProperty.isStartUpOrDown()) {
                        // Toggles the lock: a locked device gets the close command and an unlocked
                        // one gets the open command.
                        int keyval = baseProperty.getIsChildLock() ? CommandFactory.COMMAND_CHILD_CLOSE_6507 : CommandFactory.COMMAND_CHILD_OPEN_6507;
                        controlDevice(CommandFactory.COMMAND_TYPE_CHILD_LOCK, keyval);
                    }
                    break;
                case R.id.iv_fog:
                    if (baseProperty != null && baseProperty.isStartUpOrDown()) {
                        int keyval = 0;
                        if (baseProperty != null) {
                            // Fog grade cycles from 81 to 82 to 83 and back to 81; any other
                            // current value, for example 0, also sends 81. The value goes out with
                            // command type 2.
                            if (baseProperty.getFogGrade() == 81) {
                                keyval = 82;
                            } else {
                                if (baseProperty.getFogGrade() == 82) {
                                    keyval = 83;
                                } else {
                                    keyval = 81;
                                }
                            }
                        }
                        controlDevice(2, keyval);
                    }
                    break;
                case R.id.iv_himidity:
                    if (baseProperty != null && baseProperty.isStartUpOrDown()) {
                        // Humidity is not sent directly; the value is picked in dialogList and
                        // sent from its confirm button.
                        dialogList(0);
                    }
                    break;
                case R.id.iv_switch:
                    // Unlike the other buttons, the switch does not require the device to be
                    // powered on, so it can turn an off device on; it always sends the opposite of
                    // the current state.
                    if (baseProperty != null) {
                        int keyval = baseProperty.isStartUpOrDown() ? CommandFactory.COMMAND_SWITCH_CLOSE : CommandFactory.COMMAND_SWITCH_OPEN;
                        controlDevice(CommandFactory.COMMAND_TYPE_SWITCH, keyval);
                    }
                    break;
            }
        } else {
            if (FragmentUtil.judgeGetActivityCanUse(HumidifierOnePageFragment.this)) {
                ToastUtil.showToast(getActivity(), getString(R.string.device_off_tip));
            }
        }
    }


    /**
     * Builds the payload with CommandFactory and sends it through sendToDevice on a new thread.
     * The Completable completes when the callback reports success and fails with the MatrixError
     * otherwise. If the device or its mBaseProperty is null, nothing is sent and no feedback is
     * given.
     */
    private void controlDevice(final int commandType, final int contentType) {
        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(@NonNull final CompletableEmitter emitter) throws Exception {
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage result) {
                            emitter.onComplete();
                        }

                        @Override
                        public void error(MatrixError error) {
                            emitter.onError(error);
                        }

                    });
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn((AndroidSchedulers.mainThread()))
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Results are handled on the main thread; success is only logged, and
                            // the controls are not redrawn here.
                            L.i("控制成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures, including the MatrixError from the callback, are reported
                            // to Bugly as caught exceptions and logged; the user sees no message.
                            CrashReport.postCatchedException(throwable);
                            L.e("控制失败");
                        }
                    });
        }


    }

    /**
     * flag 0 shows the humidity choices and sends a COMMAND_TYPE_HUMI command; any other flag
     * shows the hour choices and sends COMMAND_TYPE_TIME. The chosen label is turned back into a
     * CommandFactory constant by string match, so the labels here and the cases in the confirm
     * listener must stay identical.
     */
    private void dialogList(final int flag) {
        String[] listItem = {"未设置", "40%", "45%", "50%", "55%", "60%"};
        String[] timingItem = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h"};
        final String title;
        // Reset each time the dialog opens, so confirming without tapping an item sends the first
        // entry: the not-set humidity command or, for timing, COMMAND_TIME_STOP.
        selecteIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
        if (flag == 0) {
            title = "恒湿设置";
        } else {
            listItem = timingItem;
            title = "定时设置";
        }
        final String[] items = listItem;
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, 0, null);
        // Only this listener updates selecteIndex; the single-choice list above is given no
        // listener.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selecteIndex = which;
            }
        });
        //positive 按钮点击事件监听
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flag == 0) {
                    int keyValue = 0;
                    // Example: tapping the "50%" row sets selecteIndex to 3, and confirming sends
                    // COMMAND_TYPE_HUMI with COMMAND_HUMI_50.
                    switch (items[selecteIndex]) {
                        case "40%":
                            keyValue = CommandFactory.COMMAND_HUMI_40;
                            break;
                        case "45%":
                            keyValue = CommandFactory.COMMAND_HUMI_45;
                            break;
                        case "50%":
                            keyValue = CommandFactory.COMMAND_HUMI_50;
                            break;
                        case "55%":
                            keyValue = CommandFactory.COMMAND_HUMI_55;
                            break;
                        case "60%":
                            keyValue = CommandFactory.COMMAND_HUMI_60;
                            break;
                        case "未设置":
                            keyValue = CommandFactory.COMMAND_HUMI_NOSET;
                            break;

                    }
                    controlDevice(CommandFactory.COMMAND_TYPE_HUMI, keyValue);
                } else {
                    int keyValue = 0;
                    switch (items[selecteIndex]) {
                        case "00h":
                            keyValue = CommandFactory.COMMAND_TIME_STOP;
                            break;
                        case "01h":
                            keyValue = CommandFactory.COMMAND_TIME_ONE;
                            break;
                        case "02h":
                            keyValue = CommandFactory.COMMAND_TIME_TWO;
                            break;
                        case "03h":
                            keyValue = CommandFactory.COMMAND_TIME_THREE;
                            break;
                        case "04h":
                            keyValue = CommandFactory.COMMAND_TIME_FOUR;
                            break;
                        case "05h":
                            keyValue = CommandFactory.COMMAND_TIME_FIVE;
                            break;
                        case "06h":
                            keyValue = CommandFactory.COMMAND_TIME_SIX;
                            break;
                        case "07h":
                            keyValue = CommandFactory.COMMAND_TIME_SEVEN;
                            break;
                        case "08h":
                            keyValue = CommandFactory.COMMAND_TIME_EIGHT;
                            break;
                    }
                    controlDevice(CommandFactory.COMMAND_TYPE_TIME, keyValue);
                }
            }
        });
        //negative按钮点击事件监听
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling sends nothing and only shows a short toast.
                Toast.makeText(HumidifierOnePageFragment.this.getActivity(), "取消", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The window size is set after show(), which fixes the dialog at 300 by 300 dp converted
        // to pixels.
        alert.getWindow().setLayout(DensityUtil.dipToPx(HumidifierOnePageFragment.this.getActivity(), 300), DensityUtil.dipToPx(HumidifierOnePageFragment.this.getActivity(), 300));
    }

    /**
     * Shared by dialogList's item and confirm listeners; it holds the index into the items array
     * of the open dialog.
     */
    private int selecteIndex = 0;

    /**
     * Used while the device is locked: the lock button stays active so the lock can be released,
     * while fog, switch and humidity are disabled.
     */
    private void childLock() {
        DeviceActionUtils.disable(mActivity, mIvFog, 0, mTvFogDesc);
        DeviceActionUtils.control(mActivity, mIvChildLock, 2, mTvChildLock, mColorPrimaryId);
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvHimidity, 0, mTvHimidityDesc);
    }

    /**
     * 设备离线置灰
     */
    private void setCommandDisable() {

        // Guards against a call before onViewCreated has set mActivity.
        if (mActivity == null) return;
        DeviceActionUtils.disable(mActivity, mIvSwitch, 0, mTvSwitchDesc);
        DeviceActionUtils.disable(mActivity, mIvChildLock, 0, mTvChildLock);
        DeviceActionUtils.disable(mActivity, mIvHimidity, 0, mTvHimidityDesc);
        DeviceActionUtils.disable(mActivity, mIvFog, 0, mTvFogDesc);
    }

    /**
     * Has no mActivity check of its own, because its only caller, updateDeviceView, has already
     * made that check. The switch is left as it is so the device can still be powered on.
     */
    private void setOtherCommandDisable() {
        DeviceActionUtils.disable(mActivity, mIvChildLock, 0, mTvChildLock);
        DeviceActionUtils.disable(mActivity, mIvHimidity, 0, mTvHimidityDesc);
        DeviceActionUtils.disable(mActivity, mIvFog, 0, mTvFogDesc);
    }
}
