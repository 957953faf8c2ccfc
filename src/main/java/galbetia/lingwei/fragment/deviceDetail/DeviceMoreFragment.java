/*
 * Shows the details of one bound device, read from the fragment arguments, and sends taps on its
 * rows to rename, share, manual or unbind actions. configFragmentView stores the host as a
 * BaseActivity and the device from the "matrix_device" parcelable, and every later action reads
 * those two fields, so it must run before any click. Renaming, the manual and sharing each put a
 * new fragment into fl_app_constrainer. Unbinding wraps the bind manager's callback in an RxJava
 * Completable started on a new thread. On success it fires a separate push-notification request,
 * shows a toast and finishes the screen.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.DeviceDetailActivity;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.lingwei.fragment.deviceShare.ShareDeviceHomeFragment;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.app.AccountStorage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import suport.bean.AppAttributeBean;
import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.dataEngine.ServiceDataManager;
import suport.tools.ActivityUtils;
import suport.tools.DateUtil;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

public class DeviceMoreFragment extends BaseFragment {
    /**
     * Log tag used for the push-notification outcome in pushUnBindMessage.
     */
    public static String TAG = "DeviceMoreFragment";

    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_link_time)
    TextView mTvLinkTime;
    @BindView(R.id.view_five)
    View mViewFive;
    @BindView(R.id.view_six)
    View mViewSix;
    @BindView(R.id.bt_remove_devce)
    Button mBtRemoveDevce;
    private AppAttributeBean mAppAttribute;
    /**
     * Holds the unbind subscription; both its success and error handlers dispose it after they
     * have handled the result.
     */
    private Disposable mDisposable;
    /**
     * Set in configFragmentView and used for the title bar, toasts, the bind manager and fragment
     * swaps.
     */
    private BaseActivity currentActivity;
    /**
     * Stays null when the arguments lack "matrix_device"; the labels then keep their layout text,
     * and the click handlers expect it to be set.
     */
    private MatrixDevice mMatrixDevice;


    @Override
    protected void configFragmentView(View view) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        currentActivity = (BaseActivity) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mAppAttribute = arguments.getParcelable("app_attribute");
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }

        if (mMatrixDevice != null) {//如果需要显示绑定设备的信息
            //设备昵称
            mTvNickname.setText(mMatrixDevice.getName());
            //设备品牌
            mTvBrand.setText(mMatrixDevice.getPropertyBean().getDeviceBrand());
            //设备类型
            mTvDeviceType.setText(mMatrixDevice.getPropertyBean().getDeviceTypeStr());
            //操作按钮
            mBtRemoveDevce.setBackgroundResource(mMatrixDevice.getPropertyBean().getBtnBgId());
            //绑定时间
            mTvLinkTime.setText(DateUtil.UTCToLocalStr(mMatrixDevice.getBindTime()));
        }

    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_more;
    }

    @Override
    public String getFragmentTitle() {
        // Besides returning the title, this hides the base left and right views and turns on the
        // up arrow, so calling it changes the host's toolbar; it needs currentActivity to be set
        // already.
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.LEFT, View.GONE);
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.RIGHT, View.GONE);
        ActionBar actionBar = currentActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return getString(R.string.device_detail);
    }

    //解绑设备
    private void unBindDevice() {

        // When judgeGetActivityCanUse returns false nothing is sent and no toast is shown.
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            // Turns the callback API into a Completable: success completes it and a MatrixError is
            // passed on as the error. subscribeOn starts the call on a new thread, and observeOn
            // delivers the result on the main thread.
            mDisposable = Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter e) throws Exception {
                    currentActivity.mBindManager.unbindDevice(mMatrixDevice.getDeviceId(), new MatrixCallback<Void>() {
                        @Override
                        public void success(Void aVoid) {
                            e.onComplete();
                        }

                        @Override
                        public void error(MatrixError matrixError) {
                            e.onError(matrixError);
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Action() {
                @Override
                public void run() throws Exception {
                    pushUnBindMessage();
                    //结束当前activity返回到首页
                    if (FragmentUtil.judgeGetActivityCanUse(DeviceMoreFragment.this)) {
                        ToastUtil.showToast(currentActivity, getString(R.string.unbind_success));
                    }
                    if (!currentActivity.isFinishing()) {
                        currentActivity.finish();
                    }
                    ActivityUtils.finishSingleActivityByClass(DeviceDetailActivity.class);
                    mDisposable.dispose();
                }
            }, new Consumer<Throwable>() {
                // On failure the user stays on this screen: a toast is shown only while the
                // activity is usable, and the stack trace is printed.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (FragmentUtil.judgeGetActivityCanUse(DeviceMoreFragment.this)) {
                        ToastUtil.showToast(currentActivity, getString(R.string.unbind_fail));
                    }
                    throwable.printStackTrace();
                    mDisposable.dispose();
                }
            });
        }
    }

    /**
     * Sends a push request after an unbind. Its result is only logged, so a failure here never
     * undoes the unbind or shows a message.
     */
    private void pushUnBindMessage() {
        // ownerId holds the current user's id from the shared preferences key "user_id", while the
        // "userId" entry below holds the device's owner.
        long ownerId = SPUtils.getLongShareData(currentActivity, "user_id");
        long deviceId = mMatrixDevice.getDeviceId();
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {

                Map<String, Object> params = new HashMap<>();
                params.put("type", 5);
                params.put("deviceId", deviceId);
                params.put("ownerId", ownerId);
                params.put("userId", mMatrixDevice.getOwner());
                // Runs on the new thread set by subscribeOn; the service callback ends the
                // Completable either way.
                ServiceDataManager.getInstance().requestAsync("handlePushNotificationMsg", params, new MatrixCallback<String>() {
                    @Override
                    public void success(String data) {
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError error) {
                        e.onError(error);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        L.i(TAG, "解绑设备：推送成功");
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i(TAG, "解绑设备：推送失败");
                    }
                });
    }


    /**
     * Butterknife sends clicks on these four ids here; the switch picks the action by view id.
     */
    @OnClick({R.id.bt_remove_devce, R.id.view_one, R.id.view_six, R.id.view_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_remove_devce:
                unBindDevice();
                break;
            case R.id.view_one:
                changeName();
                break;

            case R.id.view_six:
                shareDevice();
                break;
            case R.id.view_five:
                showManual();
                break;
        }

    }

    //说明书
    private void showManual() {
        // A null lookup for the device's sub-domain id means no manual is registered, and only a
        // "no manual yet" toast is shown. The value found is only checked for null, and the manual
        // fragment receives the whole device.
        Integer resourceId = DeviceConfig.manualMap.get(mMatrixDevice.getSubDomainId());
        if (resourceId == null) {
            ToastUtil.showToast(currentActivity, "暂无说明书");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("matrix_device", mMatrixDevice);
        DeviceManualFragment deviceManualFragment = new DeviceManualFragment();
        deviceManualFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, deviceManualFragment, "DeviceManualFragment",
                true, false);

    }

    //修改设备名称
    private void changeName() {
        // Opens without any check, passing the device so the rename screen can read its current
        // data.
        Bundle bundle = new Bundle();
        bundle.putParcelable("matrix_device", mMatrixDevice);
        ChangeDeviceNameFragment changeDeviceNameFragment = new ChangeDeviceNameFragment();
        changeDeviceNameFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, changeDeviceNameFragment, "ChangeDeviceNameFragment",
                true, false);
    }

    /**
     * 分享设备
     */
    private void shareDevice() {
        // Only the owner may share: the stored account id must equal the device's owner, or a
        // permission toast is shown. The share screen receives just the device id, as a long under
        // "device_id".
        long userId = AccountStorage.restoreUserId();
        if (userId != mMatrixDevice.getOwner()) {
            ToastUtil.showToast(currentActivity, getString(R.string.share_device_permission_tips));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", mMatrixDevice.getDeviceId());
        ShareDeviceHomeFragment fragment = new ShareDeviceHomeFragment();
        fragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, fragment, ShareDeviceHomeFragment.TAG,
                true, false);
    }

}
