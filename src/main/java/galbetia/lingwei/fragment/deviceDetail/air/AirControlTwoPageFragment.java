/*
 * Shows the second page of controls for an air purifier: four icon-and-label pairs for timing,
 * child lock, negative ions and smoke mode. Which pairs are visible depends on the device's
 * sub-domain, and how they are drawn follows the device's property bean. The device and app
 * attributes arrive as fragment arguments and are read in onViewCreated, which also does the first
 * render. After that, EventBus property and online events for the same device id and sub-domain
 * name re-render on the main thread through updateDeviceView, childLock and setCommandDisable.
 * Taps reach onViewClicked, which either picks a command itself or opens an hour-picker dialog,
 * and each command is sent by controlDevice.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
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

import suport.bean.AppAttributeBean;
import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.MatrixDevice;
import suport.bean.property.AirPropertyBean;
import suport.command.CommandFactory;
import suport.tools.DensityUtil;
import suport.tools.DeviceActionUtils;
import suport.tools.L;

public class AirControlTwoPageFragment extends Fragment {
    private MatrixDevice mMatrixDevice;
    /**
     * Starts true and is cleared in onViewCreated for the EMA and HMA sub-domains, whose
     * child-lock views are hidden. Every render method checks it before touching mIvChildLock, so
     * the hidden pair is never restyled.
     */
    private boolean isShowChildLock = true;
    private AppAttributeBean mAppAttribute;
    /**
     * Colour id taken from the device's property bean and passed to DeviceActionUtils.control for
     * a feature that is on. Stays 0 when the device or its bean is missing.
     */
    private int mColorPrimaryId;
    /**
     * Set in onViewCreated. The render methods return early while it is null, so a render
     * requested before then has no effect.
     */
    private Activity mActivity;
    @BindView(R.id.iv_timing)
    ImageView mIvTiming;
    @BindView(R.id.iv_child_lock)
    ImageView mIvChildLock;
    @BindView(R.id.iv_negative_ions)
    ImageView mIvNegativeIons;
    @BindView(R.id.iv_smoke)
    ImageView mIvSmoke;
    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    @BindView(R.id.tv_child_lock)
    TextView mTvChildLock;
    @BindView(R.id.tv_ion)
    TextView mTvIon;
    @BindView(R.id.tv_smoke)
    TextView mTvSmoke;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView, where unbinding
     * nulls the view fields above.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscription outlives the view.
        // The handlers below check getView() to skip events while no views are bound.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_two_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        Bundle mBundle;
        // Without arguments, mMatrixDevice stays null. Both event handlers then ignore every
        // event, so the page keeps its layout defaults.
        if ((mBundle = getArguments()) != null) {
            mAppAttribute = mBundle.getParcelable("app_attribute");
            mMatrixDevice = mBundle.getParcelable("matrix_device");
        }
        // Hides the features each sub-domain lacks. EMA hides child lock and smoke, and HMA also
        // hides timing. KJ620F hides ions and smoke, EAA keeps all four, and any other sub-domain
        // hides only smoke.
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EMA) {
                isShowChildLock = false;
                mIvChildLock.setVisibility(View.GONE);
                mTvChildLock.setVisibility(View.GONE);
                mIvSmoke.setVisibility(View.GONE);
                mTvSmoke.setVisibility(View.GONE);
            } else if(mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA){
                isShowChildLock = false;
                mIvChildLock.setVisibility(View.GONE);
                mTvChildLock.setVisibility(View.GONE);
                mIvSmoke.setVisibility(View.GONE);
                mTvSmoke.setVisibility(View.GONE);
                mIvTiming.setVisibility(View.GONE);
                mTvTiming.setVisibility(View.GONE);
            } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                mIvNegativeIons.setVisibility(View.GONE);
                mTvIon.setVisibility(View.GONE);
                mIvSmoke.setVisibility(View.GONE);
                mTvSmoke.setVisibility(View.GONE);
            }else if(mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EAA){
                //适用于EAA净+
                isShowChildLock = true;
            }  else {
                mIvSmoke.setVisibility(View.GONE);
                mTvSmoke.setVisibility(View.GONE);
                isShowChildLock = true;
            }
            // The first render uses mBaseProperty directly. updateDeviceONlineStatus then runs
            // and, if the device is offline or not open, replaces it with the all-disabled look.
            updateDeviceView((AirPropertyBean) mMatrixDevice.mBaseProperty);
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }

    /**
     * Matches the event to this page's device by both id and sub-domain name. It then re-renders
     * from the bean held by mMatrixDevice rather than from the event, so that bean has to hold the
     * new values when the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean propertyChange) {
        // getView() is null between onDestroyView and onDestroy, when unbind has already nulled
        // the bound view fields.
        if (propertyChange != null && mMatrixDevice != null && getView() != null) {
            if (propertyChange.getDeviceID() == mMatrixDevice.getDeviceId() &&
                    propertyChange.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
                updateDeviceView((AirPropertyBean) mMatrixDevice.getPropertyBean());
            }
        }
    }

    /**
     * Uses the same id and sub-domain matching as onPropertyChange, but recomputes the online or
     * disabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean lineChange) {
        if (lineChange != null && mMatrixDevice != null && getView() != null) {
            if (lineChange.getDeviceID() == mMatrixDevice.getDeviceId() &&
                    lineChange.getSubdominName().equals(mMatrixDevice.getSubDomainName())) {
                updateDeviceONlineStatus(mMatrixDevice);
            }
        }
    }

    /**
     * Renders the full state only when status is 1 and the property reports isOpen(). Any other
     * status, a missing property or a closed device disables all four controls. For example,
     * status 0 with an open device still ends in setCommandDisable.
     */
    private void updateDeviceONlineStatus(MatrixDevice matrixDevice) {
        if (matrixDevice != null) {
            if (matrixDevice.getStatus() == 1 && mMatrixDevice.mBaseProperty != null && mMatrixDevice.mBaseProperty.isOpen()) {
                updateDeviceView((AirPropertyBean) matrixDevice.mBaseProperty);
            } else {
                setCommandDisable();
            }
        }
    }

    /**
     * Position in the hour list of the timing dialog. It is reset to 0 each time dialogList opens
     * and is read by the dialog's confirm button.
     */
    private int selecteIndex = 0;

    /**
     * Picks one look for the whole page in priority order. With no bean or not started, all
     * controls are disabled. With child lock on, childLock() greys out the other features. A
     * KJ510F in sleep mode is all disabled. Otherwise each feature is drawn on its own, with
     * control used where the feature is on and normal where it is off.
     */
    private void updateDeviceView(AirPropertyBean mAirPropertyBean) {
        if (mAirPropertyBean == null || !mAirPropertyBean.isStartUpOrDown()) {
            setCommandDisable();
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mAirPropertyBean.isChildLock()) {
            childLock();
        } else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ510F && mAirPropertyBean.isSleepMoudle()) {
            setCommandDisable();
        } else {
            if (mAirPropertyBean.isIonicGroup()){
                DeviceActionUtils.control(mActivity, mIvNegativeIons, 2, mTvIon, mColorPrimaryId);
            }else {
                DeviceActionUtils.normal(mActivity, mIvNegativeIons, 1, mTvIon);
            }
            // Work mode 68, the same value that onViewClicked writes as 0x44, is the only mode
            // that draws the smoke icon as on.
            if (mAirPropertyBean.getWorkMode() == 68) {
                DeviceActionUtils.control(mActivity, mIvSmoke, 2, mTvSmoke, mColorPrimaryId);
            } else {
                DeviceActionUtils.normal(mActivity, mIvSmoke, 1, mTvSmoke);
            }
            // The level is both the image level passed to DeviceActionUtils and the on/off switch.
            // Level 1 draws the icon as off and any higher level as on. For example, timing 5 maps
            // to level 4 and is drawn with control.
            int level = getTimingImageLevel(mAirPropertyBean);
            System.out.println(" level = "  + level);
            if (level == 1) {
                DeviceActionUtils.normal(mActivity, mIvTiming, level, mTvTiming);
            } else {
                DeviceActionUtils.control(mActivity, mIvTiming, level, mTvTiming, mColorPrimaryId);
            }
            if (isShowChildLock) {
                if (mAirPropertyBean.isChildLock()) {
                    DeviceActionUtils.control(mActivity, mIvChildLock, 2, mTvChildLock, mColorPrimaryId);
                } else {
                    DeviceActionUtils.normal(mActivity, mIvChildLock, 1, mTvChildLock);
                }
            }
        }
    }

    /**
     * While the lock is on, the lock icon is drawn as on if it is shown, and ions, timing and
     * smoke are disabled at level 0. They stay that way until a later event renders an unlocked
     * bean.
     */
    private void childLock() {
        if (mActivity == null) {
            return;
        }
        if (isShowChildLock) {
            DeviceActionUtils.control(mActivity, mIvChildLock, 2, mTvChildLock, mColorPrimaryId);
        }
        DeviceActionUtils.disable(mActivity, mIvNegativeIons, 0, mTvIon);
        DeviceActionUtils.disable(mActivity, mIvTiming, 0, mTvTiming);
        DeviceActionUtils.disable(mActivity, mIvSmoke, 0, mTvSmoke);
    }

    /**
     * Turns the device's timing value into an image level. Values 1, 2, 3 and 10 through 25 keep
     * their own number. 5 gives 4, 9 gives 5, 4 gives 6, 6 gives 7, 7 gives 8 and 8 gives 9. Any
     * other value, including 0, and a null bean give 1, the off level; for example, timing 9
     * yields 5.
     */
    private int getTimingImageLevel(AirPropertyBean mAirPropertyBean) {
        if (mAirPropertyBean != null) {
            if (mAirPropertyBean.getTiming() == 1) {
                return 1;
            } else if (mAirPropertyBean.getTiming() == 2) {
                return 2;
            } else if (mAirPropertyBean.getTiming() == 3) {
                return 3;
            } else if (mAirPropertyBean.getTiming() == 5) {
                return 4;
            } else if (mAirPropertyBean.getTiming() == 9) {
                return 5;
            } else if (mAirPropertyBean.getTiming() == 4) {
                return 6;
            } else if (mAirPropertyBean.getTiming() == 6) {
                return 7;
            } else if (mAirPropertyBean.getTiming() == 7) {
                return 8;
            } else if (mAirPropertyBean.getTiming() == 8) {
                return 9;
            } else if (mAirPropertyBean.getTiming() == 10) {
                return 10;
            } else if (mAirPropertyBean.getTiming() == 11) {
                return 11;
            } else if (mAirPropertyBean.getTiming() == 12) {
                return 12;
            } else if (mAirPropertyBean.getTiming() == 13) {
                return 13;
            } else if (mAirPropertyBean.getTiming() == 14) {
                return 14;
            } else if (mAirPropertyBean.getTiming() == 15) {
                return 15;
            } else if (mAirPropertyBean.getTiming() == 16) {
                return 16;
            } else if (mAirPropertyBean.getTiming() == 17) {
                return 17;
            } else if (mAirPropertyBean.getTiming() == 18) {
                return 18;
            } else if (mAirPropertyBean.getTiming() == 19) {
                return 19;
            } else if (mAirPropertyBean.getTiming() == 20) {
                return 20;
            } else if (mAirPropertyBean.getTiming() == 21) {
                return 21;
            } else if (mAirPropertyBean.getTiming() == 22) {
                return 22;
            } else if (mAirPropertyBean.getTiming() == 23) {
                return 23;
            } else if (mAirPropertyBean.getTiming() == 24) {
                return 24;
            } else if (mAirPropertyBean.getTiming() == 25) {
                return 25;
            }
        }
        return 1;
    }

    /**
     * Draws every control as disabled at level 0, the child lock only when it is shown. It is used
     * for a stopped, offline, closed or sleeping-KJ510F device, and does nothing before
     * onViewCreated sets mActivity.
     */
    private void setCommandDisable() {
        if (mActivity == null) {
            return;
        }
        if (isShowChildLock) {
            DeviceActionUtils.disable(mActivity, mIvChildLock, 0, mTvChildLock);
        }
        DeviceActionUtils.disable(mActivity, mIvNegativeIons, 0, mTvIon);
        DeviceActionUtils.disable(mActivity, mIvTiming, 0, mTvTiming);
        DeviceActionUtils.disable(mActivity, mIvSmoke, 0, mTvSmoke);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why the event handlers check getView()
        // first.
        unbinder.unbind();
    }

    /**
     * Handles all four icons, and nothing is sent without a property bean. Timing also needs the
     * device to be open, while ions and child lock need it started and each toggles from the
     * current state. For example, with ions on, a tap sends COMMAND_ION_CLOSE.
     */
    @OnClick({R.id.iv_timing, R.id.iv_child_lock, R.id.iv_negative_ions,R.id.iv_smoke})
    public void onViewClicked(View mIcon) {
        if (mMatrixDevice.mBaseProperty != null) {
            AirPropertyBean propertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
            int commandContent;
            switch (mIcon.getId()) {
                case R.id.iv_timing:
                    if (mMatrixDevice.getPropertyBean().isOpen()){
                        // N800, KJ620F and EAA choose an hour from a dialog; every other
                        // sub-domain steps to a fixed next value on each tap.
                        if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.N800) {
                            //N800 专享
                            dialogList("N800");
                        }  else if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.KJ620F) {
                            //适用于KJ620F
                            dialogList("KJ620F");
                        } else if(mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.EAA){
                            //适用于EAA净+
                            dialogList("EAA");
                        } else {
                            // The next command comes from the current timing value. 2 sends
                            // COMMAND_TIME_TWO, 3 sends COMMAND_TIME_FOUR, 5 sends
                            // COMMAND_TIME_EIGHT and 9 sends COMMAND_TIME_STOP. Any other value,
                            // including 0 and 1, sends COMMAND_TIME_ONE.
                            if (propertyBean.getTiming() == 2) {
                                commandContent = CommandFactory.COMMAND_TIME_TWO;
                            } else if (propertyBean.getTiming() == 3) {
                                commandContent = CommandFactory.COMMAND_TIME_FOUR;
                            } else if (propertyBean.getTiming() == 5) {
                                commandContent = CommandFactory.COMMAND_TIME_EIGHT;
                            } else if (propertyBean.getTiming() == 9) {
                                commandContent = CommandFactory.COMMAND_TIME_STOP;
                            } else {//当前定时为1或者定时为0时 都是关状态
                                if (propertyBean.getTiming() < 1) {
                                    commandContent = CommandFactory.COMMAND_TIME_ONE;
                                } else if (propertyBean.getTiming() == 1) {
                                    commandContent = CommandFactory.COMMAND_TIME_ONE;
                                } else {
                                    commandContent = CommandFactory.COMMAND_TIME_ONE;
                                }
                            }
                            controlDevice(CommandFactory.COMMAND_TYPE_TIME, commandContent);
                        }
                    }
                    break;
                case R.id.iv_negative_ions:
                    if(propertyBean.isStartUpOrDown()){
                        commandContent = propertyBean.isIonicGroup() ? CommandFactory.COMMAND_ION_CLOSE : CommandFactory.COMMAND_ION_OPEN;
                        controlDevice(CommandFactory.COMMAND_TYPE_IONS, commandContent);
                    }
                    break;
                case R.id.iv_child_lock:
                    if(propertyBean.isStartUpOrDown()){
                        // 4亲子锁
                        commandContent = propertyBean.isChildLock() ? CommandFactory.COMMAND_CHILD_CLOSE : CommandFactory.COMMAND_CHILD_OPEN;
                        controlDevice(CommandFactory.COMMAND_TYPE_CHILD_LOCK, commandContent);
                    }
                    break;
                case R.id.iv_smoke:
                    // Smoke is a work mode rather than a toggle. It is sent only when the mode is
                    // not already 0x44, and a repeated tap only prints a message.
                    if(propertyBean.isStartUpOrDown()){
                        // 7烟雾
                        if (propertyBean.getWorkMode() != 0x44) {
                            commandContent = 0x44;
                            controlDevice(CommandFactory.COMMAND_TYPE_MODE, commandContent);
                        } else {
                            System.out.println("当前模式下重复点击不发送指令！");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Wraps the callback-based sendToDevice in an RxJava Completable: success completes it, and
     * error logs any message and fails it with the MatrixError. The send runs on a new thread and
     * the outcome is observed on the main thread. There, success is logged, and failure is logged
     * and reported through Bugly's CrashReport. Nothing here touches the views.
     */
    private void controlDevice(int type, int commandContent) {
        if (mMatrixDevice != null && mMatrixDevice.mBaseProperty != null) {
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter emitter) throws Exception {
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(type, commandContent), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage message) {
                            emitter.onComplete();
                        }

                        @Override
                        public void error(MatrixError matrixError) {
                            if (matrixError.getMessage() != null) {
                                L.e(matrixError.getMessage());
                            }
                            emitter.onError(matrixError);
                        }
                    });
                }

            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            L.i("控制成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            CrashReport.postCatchedException(throwable);
                            L.e("控制失败");
                        }
                    });
        }
    }


    private void dialogshow() {
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        //这里设置的contentView一般是项目布局文件
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_content_normal, null);
        dialog.setContentView(mContentView);
        //定制宽度的时候在这里设置
        ViewGroup.LayoutParams contentParams = mContentView.getLayoutParams();
        contentParams.width = getResources().getDisplayMetrics().widthPixels;
        mContentView.setLayoutParams(contentParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);  //添加动画
        dialog.show();//显示对话框
    }

    /**
     * 添加列表dialog
     */
    private void dialogList(String productName) {

        //dialog参数设置
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 0);  //先得到构造器
        builder.setTitle("定时设置"); //设置标题


        // items1 holds the first thirteen entries of items, so the confirm handler can index items
        // with a position picked from either list and get the same label.
        final String[] items = { "00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h", "09h", "10h", "11h", "12h", "13h", "14h", "15h", "16h"
                , "17h", "18h", "19h", "20h", "21h", "22h", "23h", "24h"};
        final String[] items1 = {"00h", "01h", "02h", "03h", "04h", "05h", "06h", "07h", "08h", "09h", "10h", "11h", "12h"};
        // Reset on each open, so the list starts with 00h checked rather than the device's current
        // timing.
        selecteIndex = 0;
        // Only EAA gets the shorter 00h to 12h list; the other callers, N800 and KJ620F, get 00h
        // to 24h.
        if (productName.equals("EAA")) {
            builder.setSingleChoiceItems(items1, selecteIndex, null);
            //设置列表显示
            builder.setItems(items1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Records the tapped row; nothing is sent until the confirm button reads this
                    // index.
                    selecteIndex = i;
                }
            });
        }  else {
            builder.setSingleChoiceItems(items, selecteIndex, null); //设置当前选的项
            //设置列表显示
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    selecteIndex = i;
                }
            });
        }
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Maps the chosen label to its CommandFactory timing constant. 00h sends
                // COMMAND_TIME_STOP, and each other hour sends its matching constant; for example,
                // 07h sends COMMAND_TIME_SEVEN.
                dialogInterface.dismiss();
                int commandContent;
                String code = items[selecteIndex];
                switch (code) {
                    case "00h":
                        commandContent = CommandFactory.COMMAND_TIME_STOP;
                        break;
                    case "01h":
                        commandContent = CommandFactory.COMMAND_TIME_ONE;
                        break;
                    case "02h":
                        commandContent = CommandFactory.COMMAND_TIME_TWO;
                        break;
                    case "03h":
                        commandContent = CommandFactory.COMMAND_TIME_THREE;
                        break;
                    case "04h":
                        commandContent = CommandFactory.COMMAND_TIME_FOUR;
                        break;
                    case "05h":
                        commandContent = CommandFactory.COMMAND_TIME_FIVE;
                        break;
                    case "06h":
                        commandContent = CommandFactory.COMMAND_TIME_SIX;
                        break;
                    case "07h":
                        commandContent = CommandFactory.COMMAND_TIME_SEVEN;
                        break;
                    case "08h":
                        commandContent = CommandFactory.COMMAND_TIME_EIGHT;
                        break;
                    case "09h":
                        commandContent = CommandFactory.COMMAND_TIME_NINE;
                        break;
                    case "10h":
                        commandContent = CommandFactory.COMMAND_TIME_TEN;
                        break;
                    case "11h":
                        commandContent = CommandFactory.COMMAND_TIME_ELEVEN;
                        break;
                    case "12h":
                        commandContent = CommandFactory.COMMAND_TIME_TWELVE;
                        break;
                    case "13h":
                        commandContent = CommandFactory.COMMAND_TIME_THIRTEEN;
                        break;
                    case "14h":
                        commandContent = CommandFactory.COMMAND_TIME_FOURTEEN;
                        break;
                    case "15h":
                        commandContent = CommandFactory.COMMAND_TIME_FIFTEEN;
                        break;
                    case "16h":
                        commandContent = CommandFactory.COMMAND_TIME_SIXTEEN;
                        break;
                    case "17h":
                        commandContent = CommandFactory.COMMAND_TIME_SEVETEEN;
                        break;
                    case "18h":
                        commandContent = CommandFactory.COMMAND_TIME_EIGHTEEN;
                        break;
                    case "19h":
                        commandContent = CommandFactory.COMMAND_TIME_NINETEEN;
                        break;
                    case "20h":
                        commandContent = CommandFactory.COMMAND_TIME_TWENTY;
                        break;
                    case "21h":
                        commandContent = CommandFactory.COMMAND_TIME_TWENTY_ONE;
                        break;
                    case "22h":
                        commandContent = CommandFactory.COMMAND_TIME_TWENTY_TWO;
                        break;
                    case "23h":
                        commandContent = CommandFactory.COMMAND_TIME_TWENTY_THREE;
                        break;
                    case "24h":
                        commandContent = CommandFactory.COMMAND_TIME_TWENTY_FOUR;
                        break;
                    // Every label in both arrays has its own case, so this fallback to
                    // COMMAND_TIME_ONE is reached only by a label added without one.
                    default:
                        commandContent = CommandFactory.COMMAND_TIME_ONE;
                }
                System.out.println(items[selecteIndex] + "指令" + commandContent);
                // The chosen timing goes through the same controlDevice path as the tap-driven
                // commands.
                controlDevice(CommandFactory.COMMAND_TYPE_TIME, commandContent);
            }
        });

        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling sends no command.
                dialogInterface.dismiss();
                Toast.makeText(mActivity, "取消", Toast.LENGTH_SHORT).show();
            }
        });

        // 获取dialog
        AlertDialog dialog = builder.create();
        //展示dialog
        dialog.show();
        // Sizes the window to 300 by 300 dp, converted to pixels by DensityUtil, once the dialog
        // has been shown.
        dialog.getWindow().setLayout(DensityUtil.dipToPx(mActivity, 300), DensityUtil.dipToPx(mActivity, 300));
    }
}
