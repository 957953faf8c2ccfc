/*
 * Shows a device that another account has shared with the current user, and lets that user give
 * the share up. configFragmentView reads the device and a user list from the fragment arguments,
 * fills the device labels and takes the sharer's nickname from the list. The remove button opens a
 * confirm dialog, and confirming runs unShare. unShare unbinds the device off the main thread,
 * then on the main thread starts a push notification, shows a toast and closes the host activity.
 * The device read at setup is the state that both unShare and pushUnBindShareMessage rely on.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import suport.bean.MatrixDevice;
import suport.bean.MatrixUser;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.dataEngine.ServiceDataManager;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

public class ShareControlAcceptFragment extends BaseFragment {

    public static final String TAG = "ShareControlAcceptFragment";
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_share_user_name)
    TextView mTvShareUserName;
    @BindView(R.id.btn_remove_share)
    Button mBtnRemove;
    private BaseActivity currentActivity;
    private MatrixDevice mMatrixDevice;
    private List<MatrixUser> mMatrixUsers;
    /**
     * Holds the unbind subscription so that each of its callbacks can dispose it once a result
     * arrives.
     */
    private Disposable mDisposable;

    @Override
    protected void configFragmentView(View view) {
        // Cast without a check, so the host must be a BaseActivity; unShare later uses its
        // mBindManager.
        currentActivity = (BaseActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match what the caller put in the arguments. With no bundle, both
            // fields stay null and the labels keep their layout text.
            mMatrixDevice = bundle.getParcelable("matrix_device");
            mMatrixUsers = bundle.getParcelableArrayList("matrix_user_list");
        }
        if (mMatrixDevice != null) {
            mTvDeviceName.setText(mMatrixDevice.getName());
            // Both the brand and the type label are looked up by the device's sub-domain id, each
            // in its own DeviceConfig map.
            mTvBrand.setText(DeviceConfig.brandMap.get(mMatrixDevice.getSubDomainId()));
            mTvDeviceType.setText(DeviceConfig.deviceNameMap.get(mMatrixDevice.getSubDomainId()));
        }
        if (mMatrixUsers != null) {
            // Finds the user whose id equals the device's owner. If several match, the last one
            // wins; if none match, the sharer label is left untouched.
            for (int i = 0; i < mMatrixUsers.size(); i++) {
                if (mMatrixDevice.getOwner() == mMatrixUsers.get(i).getUserId())
                    mTvShareUserName.setText(mMatrixUsers.get(i).getNickName());
            }
        }
    }

    @Override
    public String getFragmentTitle() {

        return getString(R.string.share_control_accept);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_control_accept;
    }

    @OnClick(R.id.btn_remove_share)
    public void onViewClicked() {
        // The dialog is built only when FragmentUtil.judgeGetActivityCanUse allows it, because it
        // uses currentActivity as its context.
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            new AlertDialog.Builder(currentActivity).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unShare();
                    dialog.dismiss();
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.share_control_accept_remove)).show();
        }
    }

    /**
     * Wraps the callback-based unbindDevice in a Completable. The call starts on a new thread, and
     * its success or error callback completes or fails the emitter. observeOn then delivers that
     * result to the main thread, where the toast and the activity finish run.
     */
    private void unShare() {
        mDisposable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                long userId = SPUtils.getLongShareData(currentActivity, "user_id");
                currentActivity.mBindManager.unbindDevice(mMatrixDevice.deviceId, new MatrixCallback<Void>() {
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
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // The push is started before the toast and the finish and runs on its own, so
                // closing the activity does not wait for it.
                pushUnBindShareMessage();
                if (FragmentUtil.judgeGetActivityCanUse(ShareControlAcceptFragment.this)) {
                    ToastUtil.showToast(currentActivity, getString(R.string.remove_share_suc));
                }
                // Once the share is removed, the device is no longer this user's, so the host
                // activity is finished, unless the user has already left this screen.
                if (FragmentUtil.judgeGetActivityCanUse(ShareControlAcceptFragment.this)) {
                    getActivity().finish();
                }
                mDisposable.dispose();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the screen stays open, and the same button can be pressed to try
                // again.
                if (FragmentUtil.judgeGetActivityCanUse(ShareControlAcceptFragment.this)) {
                    ToastUtil.showToast(currentActivity, getString(R.string.remove_share_fail));
                }
                throwable.printStackTrace();
                mDisposable.dispose();
            }
        });
    }

    /**
     * 推送解绑信息
     */
    private void pushUnBindShareMessage() {
        // The ids are read once on the main thread and captured as finals for the background
        // request. Here ownerId holds the stored current user's id and userId holds the device's
        // owner id.
        final long ownerId = SPUtils.getLongShareData(currentActivity, "user_id");
        final long userId = mMatrixDevice.getOwner();
        final long deviceId = mMatrixDevice.getDeviceId();
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                final Map<String, Object> params = new HashMap<>();
                // Type 4 is sent from this side; the removal in ShareControlMasterFragment sends
                // type 3 with the same other keys.
                params.put("type", 4);
                params.put("deviceId", deviceId);
                params.put("ownerId", ownerId);
                params.put("userId", userId);
                ServiceDataManager.getInstance().requestAsync("handlePushNotificationMsg", params, new MatrixCallback<String>() {
                    @Override
                    public void success(String s) {
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // Success and failure are only logged, and the returned Disposable is not kept, so
                // nothing on screen depends on this request.
                L.i(TAG, "主动解除共享：推送成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(TAG, "主动解除共享：推送失败");
            }
        });
    }
}
