/*
 * A device-detail page for a CF25 device that draws three controls (timing, child lock and
 * negative ions) from the device's property bean and sends a control command when one of them is
 * tapped. onViewCreated reads the device from the fragment arguments and decides whether the child
 * lock is shown from the subdomain ID. It then draws the state and applies the online check.
 * EventBus property and online events for the same device trigger a redraw while the view exists.
 * Taps pick a command from the current state, and controlDevice sends it on a new thread and
 * handles the result on the main thread.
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
import suport.tools.L;

public class CF25TwoPageFragment extends Fragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, which is longer than the view's lifetime,
        // so the event handlers also check getView() before touching views.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;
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

    private Activity mActivity;
    private AppAttributeBean mAppAttribute;
    private MatrixDevice mMatrixDevice;
    /**
     * Turned off for subdomain IDs 6247 and 6302; when it is false, every later draw skips the
     * child-lock widgets, which stay GONE.
     */
    private boolean isShowChildLock = true;
    /**
     * Taken from the property bean and passed with every highlighted control call.
     */
    private int mColorPrimaryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cf_two_page, container, false);
        // Binding happens here so the view fields are set before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mMatrixDevice stays null and the page draws nothing.
            mAppAttribute = bundle.getParcelable("app_attribute");
            mMatrixDevice = bundle.getParcelable("matrix_device");
        }
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            mColorPrimaryId = mMatrixDevice.getPropertyBean().getPrimaryColorId();
            // The 6247 and 6302 branches are identical; any other subdomain keeps the child lock
            // visible.
            if (mMatrixDevice.getSubDomainId() == 6247) {
                isShowChildLock = false;
                mIvChildLock.setVisibility(View.GONE);
                mTvChildLock.setVisibility(View.GONE);
            }else if(mMatrixDevice.getSubDomainId() == 6302){
                isShowChildLock = false;
                mIvChildLock.setVisibility(View.GONE);
                mTvChildLock.setVisibility(View.GONE);
            }
            else {
                isShowChildLock = true;
            }
            //初始化设备UI
            updateDeviceView((CF25PropertyBean) mMatrixDevice.mBaseProperty);
            //设置设备是否可用
            updateDeviceONlineStatus(mMatrixDevice);
        }
    }

    /**
     * @param bus
     * 设备属性更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean bus){
        if(bus != null && getView() != null){
            // Only events whose device ID and subdomain name both match this device cause a
            // redraw, and only while the page has its view (unbound in onDestroyView). The state
            // is read again from mMatrixDevice, not from the event.
            if(bus.getDeviceID() == mMatrixDevice.getDeviceId() && bus.getSubdominName().equals(mMatrixDevice.getSubDomainName())){
                // The cast assumes this device's property bean is a CF25PropertyBean.
                CF25PropertyBean property = (CF25PropertyBean) mMatrixDevice.getPropertyBean();
                updateDeviceView(property);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean bus){
        if(bus != null && getView() != null){
            // Uses the same ID and subdomain-name match as onPropertyChange, then reapplies the
            // online rule.
            if(bus.getDeviceID() == mMatrixDevice.getDeviceId() && bus.getSubdominName().equals(mMatrixDevice.getSubDomainName())){
                updateDeviceONlineStatus(mMatrixDevice);
            }
        }
    }

    /**
     * 设置设备UI是否可点击
     * @param device
     */
    private void updateDeviceONlineStatus(MatrixDevice device){
        if(device != null){
            // All controls are disabled unless the status is 1, a property exists and it reports
            // open; otherwise the full redraw runs.
            if(device.getStatus() != 1 || mMatrixDevice.mBaseProperty == null || !mMatrixDevice.mBaseProperty.isOpen()){
                setCommandDisable();
            }else {
                updateDeviceView((CF25PropertyBean) device.mBaseProperty);
            }
        }
    }

    /**
     * 更新UI
     * @param bean
     */
    private void updateDeviceView(CF25PropertyBean bean){
        // Steps run in priority order: not powered disables everything, child lock on draws only
        // the lock, subdomain 6248 in sleep mode disables everything, and otherwise each control
        // is drawn.
        if(bean != null && bean.isStartUpOrDown()){
            if (mActivity == null) return;
            // Returning here leaves the timing and ion controls disabled for as long as the lock
            // is on.
            if(bean.isChildLock()){
                childLock();
                return;
            }

            //该型号睡眠模式下不可操作
            if (mMatrixDevice.getSubDomainId() == 6248L && bean.isSleepMoudle()) {
                setCommandDisable();
                return;
            }

            //负离子
            if(bean.isIonicGroup()){
                // On ions draw level 2 in the primary color; off ions draw plain level 1.
                DeviceActionUtils.control(mActivity,mIvNegativeIons,2,mTvIon,mColorPrimaryId);
            }else {
                DeviceActionUtils.normal(mActivity,mIvNegativeIons,1,mTvIon);
            }

            //定时
            int imageIndex = getTimingImageLevel(bean);
            // Level 1 is drawn plain and higher levels in the primary color, e.g. a raw timing of
            // 5 gives level 4, which is drawn highlighted.
            if(imageIndex == 1){
                DeviceActionUtils.normal(mActivity,mIvTiming,imageIndex,mTvTiming);
            }else {
                DeviceActionUtils.control(mActivity,mIvTiming,imageIndex,mTvTiming,mColorPrimaryId);
            }

            //童锁
            if(isShowChildLock){
                if(bean.isChildLock()){
                    DeviceActionUtils.control(mActivity,mIvChildLock,2,mTvChildLock,mColorPrimaryId);
                }else {
                    DeviceActionUtils.normal(mActivity,mIvChildLock,1,mTvChildLock);
                }
            }
        }else {
            setCommandDisable();
        }
    }

    /**
     * Highlights the lock (when shown) at level 2 and disables the other two controls at level 0.
     */
    private void childLock(){
        if (mActivity == null) return;
        if(isShowChildLock){
            DeviceActionUtils.control(mActivity,mIvChildLock,2,mTvChildLock,mColorPrimaryId);
        }
        DeviceActionUtils.disable(mActivity,mIvNegativeIons,0,mTvIon);
        DeviceActionUtils.disable(mActivity,mIvTiming,0,mTvTiming);

    }

    /**
     * Maps the raw timing values 1, 2, 3, 5 and 9 to image levels 1 to 5; a null bean or any other
     * value gives 1.
     */
    private int getTimingImageLevel(CF25PropertyBean bean){
        if(bean != null){
            if(bean.getTiming() == 1){
                return 1;
            }else if(bean.getTiming() == 2){
                return 2;
            }else if(bean.getTiming() == 3){
                return 3;
            }else if(bean.getTiming() == 5){
                return 4;
            }else if(bean.getTiming() == 9){
                return 5;
            }
        }
        return 1;
    }

    /**
     * All controls use level 0; the child lock is skipped when it is hidden, and nothing is drawn
     * without an activity.
     */
    private void setCommandDisable(){
        if (mActivity == null) return;
        if(isShowChildLock){
            DeviceActionUtils.disable(mActivity,mIvChildLock,0,mTvChildLock);
        }
        DeviceActionUtils.disable(mActivity,mIvNegativeIons,0,mTvIon);
        DeviceActionUtils.disable(mActivity,mIvTiming,0,mTvTiming);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_timing, R.id.iv_child_lock, R.id.iv_negative_ions})
    public void onViewClicked(View view) {
        // Taps are ignored until the device has a property.
        if(mMatrixDevice.mBaseProperty != null){
            CF25PropertyBean bean = (CF25PropertyBean) mMatrixDevice.getPropertyBean();
            switch (view.getId()){
                case R.id.iv_timing:
                     // Timing commands are only sent while the property reports open; for example,
                     // a timing of 3 sends COMMAND_TIME_FOUR, and any unlisted value sends
                     // COMMAND_TIME_ONE.
                     if(mMatrixDevice.getPropertyBean().isOpen()){
                         //按当前定时切换到下一档
                         int code = CommandFactory.COMMAND_TIME_ONE;
                         if (bean.getTiming() == 2) {
                             code = CommandFactory.COMMAND_TIME_TWO;
                         } else if (bean.getTiming() == 3) {
                             code = CommandFactory.COMMAND_TIME_FOUR;
                         } else if (bean.getTiming() == 5) {
                             code = CommandFactory.COMMAND_TIME_EIGHT;
                         } else if (bean.getTiming() == 9) {
                             code = CommandFactory.COMMAND_TIME_STOP;
                         }
                         controlDevice(CommandFactory.COMMAND_TYPE_TIME, code);
                    }
                    break;
                case R.id.iv_child_lock:
                    // The child lock toggles only while powered: it sends OPEN when unlocked and
                    // CLOSE when locked.
                    if(bean.isStartUpOrDown()){
                        int kidLock = CommandFactory.COMMAND_CHILD_OPEN;
                        if (bean.isChildLock()) {
                            kidLock = CommandFactory.COMMAND_CHILD_CLOSE;
                        }
                        controlDevice(CommandFactory.COMMAND_TYPE_CHILD_LOCK, kidLock);
                    }
                    break;
                case R.id.iv_negative_ions:
                    // Command type 6 sends 146, or 147 while the ions are on.
                    int negativeIons = 146;
                    if(bean.isIonicGroup()){
                        negativeIons = 147;
                    }
                    // Unlike timing and child lock, the ion toggle is sent without any power or
                    // open check.
                    controlDevice(6, negativeIons);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Wraps the callback-based send in a Completable, so success completes it and failure errors
     * it. Each call starts its own subscription, and nothing is sent when the device or its
     * property is null.
     */
    private void controlDevice(final int commandType, final int contentType){
        if(mMatrixDevice != null && mMatrixDevice.mBaseProperty != null){
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter e) throws Exception {
                    // The payload is built from the command type and content code by
                    // CommandFactory.
                    mMatrixDevice.sendToDevice(CommandFactory.getCommandContent(commandType, contentType), new MatrixCallback<MatrixMessage>() {
                        @Override
                        public void success(MatrixMessage message) {
                            e.onComplete();
                        }

                        @Override
                        public void error(MatrixError error) {
                            // The message is logged only when it is present, and the error is
                            // always passed on to the subscriber.
                            if(error.getMessage() != null){
                                L.e(error.getMessage());
                            }
                            e.onError(error);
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
                    // Failures are reported to Bugly as caught exceptions and logged; success only
                    // logs.
                    CrashReport.postCatchedException(throwable);
                    L.e("控制失败");
                }
            });
        }
    }
}
