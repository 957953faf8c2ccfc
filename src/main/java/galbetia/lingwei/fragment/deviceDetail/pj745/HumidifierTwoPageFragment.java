/*
 * Shows the second control page of a humidifier's detail screen, with a timing control and a light
 * control, and sends commands to the device. onViewCreated reads the device from the fragment
 * arguments and draws both controls from its property bean. Later, EventBus property and online
 * events for the same device redraw them through updateDeviceView, or through setCommandDisable
 * when the device is offline, closed or not started. Taps reach onViewClicked from the view
 * binding: a light tap sends a command at once, while a timing tap opens a list dialog whose
 * confirm button turns the chosen label into a command constant. controlDevice sends each command
 * off the main thread and only logs or reports the outcome; it does not redraw the page itself.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.MatrixMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import suport.tools.L;
import suport.tools.TintUtils;

public class HumidifierTwoPageFragment extends Fragment {

    /**
     * Filled by the view binding in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.iv_timing)
    ImageView mIvTiming;
    @BindView(R.id.tv_timing_desc)
    TextView mTvTimingDesc;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.tv_light_desc)
    TextView mTvLightDesc;
    /**
     * Set in onCreateView and used in onDestroyView, so the view fields exist only between those
     * two calls.
     */
    Unbinder unbinder;

    private boolean isShowChildLock = true;//是否显示儿童锁的标识
    /**
     * Taken in onViewCreated; the drawing helpers return early while it is null.
     */
    private Activity mActivity;
    /**
     * Row chosen in the currently open list dialog. It is reset to 0 each time a dialog is built
     * and read by that dialog's confirm button.
     */
    private int selecteIndex=0;
    /**
     * Color resource id from the device's property bean, passed to DeviceActionUtils.control for
     * highlighted controls.
     */
    private int mColorPrimaryId;
    /**
     * Device parsed from the "matrix_device" argument. Every redraw reads its property bean, and
     * every command is sent through it.
     */
    private MatrixDevice mMatrixDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so the subscriber methods stay
        // active while the view is torn down and rebuilt; the handlers check getView() for that
        // reason.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.item_sck_two, container, false);
        // Binding fills the @BindView fields and attaches the click listeners that call
        // onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMatrixDevice = bundle.getParcelable("matrix_device");
        }
        // Both calls draw from the same bean. updateDeviceONlineStatus then switches to the
        // disabled look when the device is not online or not open.
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            // The cast assumes this page only receives devices whose property bean is an
            // SKCPropertyBean.
            updateDeviceView((SKCPropertyBean) mMatrixDevice.mBaseProperty);
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }

    /**
     * The page redraws only for events whose device ID and subdomain both match this page's
     * device, and only while it has its view (unbound in onDestroyView).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean bean) {
        // The bean handed to updateDeviceView is this page's own device property, not data carried
        // by the event.
        if (bean != null && getView() != null && bean.getDeviceID() == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceView((SKCPropertyBean) mMatrixDevice.getPropertyBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean bean) {
        // Uses the same device ID and subdomain match as onPropertyChange; a mismatch in either
        // ignores the event.
        if (bean != null && getView() != null && bean.getDeviceID() == mMatrixDevice.getDeviceId() && bean.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }


    /**
     * A null device leaves the views untouched. Otherwise the live state is drawn only when the
     * status is 1 and the property exists and reports open; any other case shows both controls
     * disabled.
     */
    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {

        if (matrixDevice != null) {
            // status 1: device online
            if (matrixDevice.getStatus() == 1 && mMatrixDevice.mBaseProperty != null && mMatrixDevice.mBaseProperty.isOpen()) {
                // Callers here always pass mMatrixDevice, so the open check and the bean being
                // drawn refer to the same property object.
                updateDeviceView((SKCPropertyBean) matrixDevice.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * When the bean is null or isStartUpOrDown is false, both controls are disabled. Under child
     * lock, both are greyed out. Otherwise timing and light are each drawn either plain or
     * highlighted from the bean's values.
     */
    private void updateDeviceView(SKCPropertyBean propertyBean) {

        if (propertyBean != null && propertyBean.isStartUpOrDown()) {
            // Returns before touching any view while the fragment has no activity.
            if (mActivity == null) {
                return;
            }
            if (propertyBean.getIsChildLock()) {
                childLock();
            } else {
                // Level 1 covers both timing code 1 and any unmapped code, and is drawn plain with
                // its tint removed. Every other level is highlighted with the primary color; for
                // example timing 5 gives level 4, drawn highlighted.
                int timingImageLevel = getTimingImageLevel(propertyBean);
                if (timingImageLevel == 1) {
                    TintUtils.setImageUnTint(mIvTiming);
                    DeviceActionUtils.normal(mActivity, mIvTiming, timingImageLevel, mTvTimingDesc);
                } else {
                    DeviceActionUtils.control(mActivity, mIvTiming, timingImageLevel, mTvTimingDesc, mColorPrimaryId);
                }
                // Lighting on draws the light image at level 2, highlighted; lighting off draws
                // level 1, plain.
                if (propertyBean.getLighting()) {
                    DeviceActionUtils.control(mActivity, mIvLight, 2, mTvLightDesc, mColorPrimaryId);
                } else {
                    DeviceActionUtils.normal(mActivity, mIvLight, 1, mTvLightDesc);
                }
            }
        } else {
            setCommandDisable();
        }

    }

    /**
     * Greys out both controls at level 0, the same result as setCommandDisable, but reached only
     * from updateDeviceView while the device is started and child-locked.
     */
    private void childLock() {

        if (mActivity == null) {
            return;
        }
        DeviceActionUtils.disable(mActivity, mIvTiming, 0, mTvTimingDesc);
        DeviceActionUtils.disable(mActivity, mIvLight, 0, mTvLightDesc);
    }

    /**
     * 加湿定时
     * 限定时间 00 未设定 1- 2- 3- 5- 9- 4- 6- 7- 8-
     */
    private int getTimingImageLevel(SKCPropertyBean propertyBean) {

        // Codes 1, 2 and 3 keep their value; 5 maps to 4, 9 to 5, 4 to 6, 6 to 7, 7 to 8 and 8 to
        // 9. A null bean or any other code, such as 0, stays at level 1.
        int level = 1;
        if (propertyBean != null) {
            long timing = propertyBean.getTiming();
            if (timing == 1) {
                level = 1;
            } else if (timing == 2) {
                level = 2;
            } else if (timing == 3) {
                level = 3;
            } else if (timing == 5) {
                level = 4;
            } else if (timing == 9) {
                level = 5;
            } else if (timing == 4) {
                level = 6;
            } else if (timing == 6) {
                level = 7;
            } else if (timing == 7) {
                level = 8;
            } else if (timing == 8) {
                level = 9;
            }
        }
        return level;
    }

    /**
     * Disabled look for both controls, used when the device is offline, closed or not started, or
     * when the bean is missing.
     */
    private void setCommandDisable() {

        if (mActivity == null) {
            return;
        }

        DeviceActionUtils.disable(mActivity, mIvTiming, 0, mTvTimingDesc);
        DeviceActionUtils.disable(mActivity, mIvLight, 0, mTvLightDesc);
    }


    public HumidifierTwoPageFragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this returns, getView() is null, so the main-thread event handlers skip redrawing
        // the unbound fields.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_timing, R.id.iv_light})
    public void onViewClicked(View view) {
        // Taps do nothing while the device has no property bean; both branches below read that
        // bean.
        if (mMatrixDevice.mBaseProperty != null) {
            SKCPropertyBean propertyBean = (SKCPropertyBean) mMatrixDevice.getPropertyBean();
            switch (view.getId()) {

                case R.id.iv_timing:
                    // The timing dialog opens only while the property reports open; flag 1 selects
                    // the 00h to 08h hour list.
                    if (mMatrixDevice.getPropertyBean().isOpen()) {
                        dialogList(1);
                        //3:定时加湿
                    }
                    break;
                case R.id.iv_light:
                    String signal;
                    // The light command goes out only while the device is started. It sends 101
                    // when the bean reports lighting on and 100 when off, parsed from the string
                    // into the command value.
                    if (propertyBean.isStartUpOrDown()) {
                        signal = (propertyBean.getLighting() ? "101" : "100");
                        controlDevice(CommandFactory.COMMAND_TYPE_LIGHT, Integer.parseInt(signal));
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * flag 0 lists humidity targets and any other flag lists 00h to 08h. Confirm turns the
     * selected label into a row, then the row into a CommandFactory constant, and sends it. Cancel
     * only dismisses and shows a toast.
     */
    private void dialogList(int flag) {
        final String[] items_humidity = {"\u672a\u8bbe\u7f6e","40%","45%", "50%","55%", "60%"};
        final String[] items = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h"};
        // Reset so that confirming without tapping a row uses the first entry, which also starts
        // checked.
        selecteIndex=0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
        String title = (flag == 0) ? "\u6052\u6e7f\u8bbe\u7f6e" : "\u5b9a\u65f6\u8bbe\u7f6e";
        final String[] items_data = (flag == 0) ? items_humidity : items;
        builder.setTitle(title);
        builder.setSingleChoiceItems(items_data, 0, null);
        // Each tap on a row stores its position for the confirm button to read.
        builder.setItems(items_data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selecteIndex=which;
            }
        });

        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (flag == 0) {
                    int row = 0;
                    int signal = CommandFactory.COMMAND_HUMI_NOSET;
                    // Label maps to row and row to constant. For example "50%" gives row 3 and
                    // COMMAND_HUMI_50; an unmatched label gives row -1, which leaves signal at
                    // COMMAND_HUMI_NOSET.
                    switch (items_data[selecteIndex]) {
                        case "\u672a\u8bbe\u7f6e":
                            row = 0;
                            break;
                        case "40%":
                            row = 1;
                            break;
                        case "45%":
                            row = 2;
                            break;
                        case "50%":
                            row = 3;
                            break;
                        case "55%":
                            row = 4;
                            break;
                        case "60%":
                            row = 5;
                            break;
                        default:
                            row = -1;
                            break;
                    }
                    switch (row){
                        case 0:
                            signal = CommandFactory.COMMAND_HUMI_NOSET;
                            break;
                        case 1:
                            signal = CommandFactory.COMMAND_HUMI_40;
                            break;
                        case 2:
                            signal = CommandFactory.COMMAND_HUMI_45;
                            break;
                        case 3:
                            signal = CommandFactory.COMMAND_HUMI_50;
                            break;
                        case 4:
                            signal = CommandFactory.COMMAND_HUMI_55;
                            break;
                        case 5:
                            signal = CommandFactory.COMMAND_HUMI_60;
                            break;
                        default:
                            break;
                    }
                    // Sent as a humidity command whatever row was chosen, including the unset
                    // entry.
                    controlDevice(CommandFactory.COMMAND_TYPE_HUMI, signal);
                } else {
                    // The hours use the same two-step mapping. For example "05h" gives row 5 and
                    // COMMAND_TIME_FIVE, while an unmatched label keeps COMMAND_TIME_STOP.
                    int signal = CommandFactory.COMMAND_TIME_STOP;
                    int row = 0;
                    switch (items_data[selecteIndex]) {
                        case "00h":
                            row = 0;
                            break;
                        case "01h":
                            row = 1;
                            break;
                        case "02h":
                            row = 2;
                            break;
                        case "03h":
                            row = 3;
                            break;
                        case "04h":
                            row = 4;
                            break;
                        case "05h":
                            row = 5;
                            break;
                        case "06h":
                            row = 6;
                            break;
                        case "07h":
                            row = 7;
                            break;
                        case "08h":
                            row = 8;
                            break;
                        default:
                            row = -1;
                            break;
                    }
                    switch (row){
                        case 0:
                            signal = CommandFactory.COMMAND_TIME_STOP;
                            break;
                        case 1:
                            signal = CommandFactory.COMMAND_TIME_ONE;
                            break;
                        case 2:
                            signal = CommandFactory.COMMAND_TIME_TWO;
                            break;
                        case 3:
                            signal = CommandFactory.COMMAND_TIME_THREE;
                            break;
                        case 4:
                            signal = CommandFactory.COMMAND_TIME_FOUR;
                            break;
                        case 5:
                            signal = CommandFactory.COMMAND_TIME_FIVE;
                            break;
                        case 6:
                            signal = CommandFactory.COMMAND_TIME_SIX;
                            break;
                        case 7:
                            signal = CommandFactory.COMMAND_TIME_SEVEN;
                            break;
                        case 8:
                            signal = CommandFactory.COMMAND_TIME_EIGHT;
                            break;
                        default:
                            break;
                    }
                    // Sent as a timing command; "00h" sends COMMAND_TIME_STOP.
                    controlDevice(CommandFactory.COMMAND_TYPE_TIME, signal);
                }
            }
        });
        // Cancel sends nothing to the device.
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getActivity(),"\u53d6\u6d88",Toast.LENGTH_SHORT).show();
            }
        });
        // 创建对话框。
        AlertDialog ad= builder.create();
        ad.show();
        // The window is sized after show() to a fixed 300 dp square, converted to pixels by
        // DensityUtil.
        ad.getWindow().setLayout(DensityUtil.dipToPx(getActivity(), 300f), DensityUtil.dipToPx(getActivity(), 300f));

    }

    /**
     * Sends one command built by CommandFactory.getCommandContent from the type and value, and
     * does nothing without a device or property bean. The callback-based sendToDevice is wrapped
     * in a Completable. Subscribing on a new thread runs the send off the main thread, and the
     * outcome is delivered on the main thread.
     */
    private void controlDevice(final int commandType, final int contentType) {

        if (mMatrixDevice == null || mMatrixDevice.mBaseProperty == null) {
            return;
        }
        Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter e) throws Exception {

                        mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                            @Override
                            public void success(MatrixMessage matrixMessage) {
                                // Success from the device callback completes the Completable,
                                // which leads to the info log below.
                                e.onComplete();
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                // The error message may be null, so it is logged only when
                                // present; the error is still emitted either way.
                                if (matrixError.getMessage() != null) {
                                    L.e(matrixError.getMessage());
                                }
                                e.onError(matrixError);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                        L.i("\u63a7\u5236\u6210\u529f");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are passed to the crash reporter as caught exceptions, then
                        // logged; the page does not show them to the user.
                        CrashReport.postCatchedException(throwable);
                        L.e("\u63a7\u5236\u5931\u8d25");
                    }
                });
    }
    /**
     * Shows a dialog anchored to the bottom of the screen, with the normal content layout
     * stretched to the full screen width and the bottom-dialog animation.
     */
    private void dialogshow() {

        final Dialog bottomDialog = new Dialog(mActivity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_content_normal, null);
        bottomDialog.setContentView(contentView);
        // Layout params are read after setContentView, which attaches the view and gives it params
        // that can then be widened.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    /**
     * Hour-picker variant: key "EAA" offers 00h to 12h and any other key offers 00h to 24h.
     * Confirm maps the chosen label directly to its COMMAND_TIME constant and sends it as a timing
     * command.
     */
    private void dialogList(String mkey) {
        final String[] items_all = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h", "09h", "10h", "11h", "12h", "13h", "14h", "15h"
                , "16h", "17h", "18h", "19h", "20h", "21h", "22h", "23h", "24h"};
        final String[] items_12h = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h", "09h", "10h", "11h", "12h"};
        // This must be the same array the dialog shows, because confirm indexes it with
        // selecteIndex.
        final String[] items = mkey.equals("EAA") ? items_12h : items_all;
        selecteIndex=0;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 0);
        builder.setTitle("\u5b9a\u65f6\u8bbe\u7f6e");

        if (mkey.equals("EAA")) {
            builder.setSingleChoiceItems(items_12h, 0, null);
            builder.setItems(items_12h, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selecteIndex=which;
                }
            });
        }else
        {
            builder.setSingleChoiceItems(items_all, 0, null);
            builder.setItems(items_all, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selecteIndex=which;
                }
            });
        }
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Every label in either list has a case below, so the initial COMMAND_TIME_ONE is
                // only a fallback. For example "12h" in the EAA list sends COMMAND_TIME_TWELVE.
                int signal = CommandFactory.COMMAND_TIME_ONE;
                switch (items[selecteIndex]) {
                    case "00h":
                        signal=CommandFactory.COMMAND_TIME_STOP;
                        break;
                    case "01h":
                        signal=CommandFactory.COMMAND_TIME_ONE;
                        break;
                    case "02h":
                        signal=CommandFactory.COMMAND_TIME_TWO;
                        break;
                    case "03h":
                        signal=CommandFactory.COMMAND_TIME_THREE;
                        break;
                    case "04h":
                        signal=CommandFactory.COMMAND_TIME_FOUR;
                        break;
                    case "05h":
                        signal=CommandFactory.COMMAND_TIME_FIVE;
                        break;
                    case "06h":
                        signal=CommandFactory.COMMAND_TIME_SIX;
                        break;
                    case "07h":
                        signal=CommandFactory.COMMAND_TIME_SEVEN;
                        break;
                    case "08h":
                        signal=CommandFactory.COMMAND_TIME_EIGHT;
                        break;
                    case "09h":
                        signal=CommandFactory.COMMAND_TIME_NINE;
                        break;
                    case "10h":
                        signal=CommandFactory.COMMAND_TIME_TEN;
                        break;
                    case "11h":
                        signal=CommandFactory.COMMAND_TIME_ELEVEN;
                        break;
                    case "12h":
                        signal=CommandFactory.COMMAND_TIME_TWELVE;
                        break;
                    case "13h":
                        signal=CommandFactory.COMMAND_TIME_THIRTEEN;
                        break;
                    case "14h":
                        signal=CommandFactory.COMMAND_TIME_FOURTEEN;
                        break;
                    case "15h":
                        signal=CommandFactory.COMMAND_TIME_FIFTEEN;
                        break;
                    case "16h":
                        signal=CommandFactory.COMMAND_TIME_SIXTEEN;
                        break;
                    case "17h":
                        signal=CommandFactory.COMMAND_TIME_SEVETEEN;
                        break;
                    case "18h":
                        signal=CommandFactory.COMMAND_TIME_EIGHTEEN;
                        break;
                    case "19h":
                        signal=CommandFactory.COMMAND_TIME_NINETEEN;
                        break;
                    case "20h":
                        signal=CommandFactory.COMMAND_TIME_TWENTY;
                        break;
                    case "21h":
                        signal=CommandFactory.COMMAND_TIME_TWENTY_ONE;
                        break;
                    case "22h":
                        signal=CommandFactory.COMMAND_TIME_TWENTY_TWO;
                        break;
                    case "23h":
                        signal=CommandFactory.COMMAND_TIME_TWENTY_THREE;
                        break;
                    case "24h":
                        signal=CommandFactory.COMMAND_TIME_TWENTY_FOUR;
                        break;

                    default:
                        break;
                }
                // Writes the label and the chosen constant to standard output before sending.
                System.out.println(items[selecteIndex]+"\u6307\u4ee4"+signal);
                controlDevice(CommandFactory.COMMAND_TYPE_TIME, signal);

            }
        });
        // Cancel only dismisses the dialog and shows a toast; no command is sent.
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mActivity,"\u53d6\u6d88",Toast.LENGTH_SHORT).show();
            }
        });
        // 创建对话框。
        AlertDialog ad= builder.create();
        ad.show();
        // Sized after show() to a 300 dp square, as in the other list dialog.
        ad.getWindow().setLayout(DensityUtil.dipToPx(mActivity,300f),DensityUtil.dipToPx(mActivity,300f));

    }
}
