/*
 * Lets a device's owner see whom the device is shared with and take the share away from one of
 * them. configFragmentView reads the device and user list from the arguments, fills the device
 * labels, drops the owner from the list and hands that same list instance to ShareUserAdapter.
 * Each row's remove label opens a confirm dialog. Confirming calls unshareDevice off the main
 * thread. On success, back on the main thread, it pushes a notification, shows a toast, posts an
 * EventBus_UnBind_Device event, and then either closes the activity or drops the row. The fragment
 * and the adapter work on one list instance, so a removal made through either one is seen by both.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import suport.bean.EventBus_UnBind_Device;
import suport.bean.MatrixDevice;
import suport.bean.MatrixUser;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.dataEngine.ServiceDataManager;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;

public class ShareControlMasterFragment extends BaseFragment {
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.rv_share_users)
    RecyclerView mRvShareUsers;
    private BaseActivity currentActivity;
    private List<MatrixUser> mMatrixUsers;
    private MatrixDevice mMatrixDevice;
    /**
     * Holds the most recent unshare subscription; each confirmed removal replaces it.
     */
    private Disposable mDisposable;
    private ShareUserAdapter mShareUserAdapter;

    @Override
    protected void configFragmentView(View view) {
        currentActivity = (BaseActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMatrixDevice = bundle.getParcelable("matrix_device");
            mMatrixUsers = bundle.getParcelableArrayList("matrix_user_list");
        }
        if (mMatrixDevice != null) {
            mTvDeviceName.setText(mMatrixDevice.getName());
            mTvBrand.setText(DeviceConfig.brandMap.get(mMatrixDevice.getSubDomainId()));
            mTvDeviceType.setText(DeviceConfig.deviceNameMap.get(mMatrixDevice.getSubDomainId()));
        }
        if (mMatrixUsers != null) {
            // Removes the entry whose id equals the device owner, so only receivers get rows. For
            // example, ids [owner, a, b] become [a, b].
            for (int i = 0; i < mMatrixUsers.size(); i++) {
                if (mMatrixUsers.get(i).getUserId() == mMatrixDevice.getOwner()) {
                    mMatrixUsers.remove(i);
                }
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Sets up a plain vertical list with nested scrolling turned off. setHasFixedSize tells
        // RecyclerView that content changes do not change the view's own size.
        mRvShareUsers.setLayoutManager(linearLayoutManager);
        mRvShareUsers.setNestedScrollingEnabled(false);
        mRvShareUsers.setHasFixedSize(true);
        // The adapter constructor reads the SoftReference once and then keeps the activity in a
        // plain field, which it uses to inflate rows.
        mShareUserAdapter = new ShareUserAdapter(new SoftReference<>(currentActivity), mMatrixUsers);
        mRvShareUsers.setAdapter(mShareUserAdapter);
    }

    @Override
    public String getFragmentTitle() {

        return getString(R.string.share_control_master);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_control_master;
    }

    /**
     * Binds one row per receiver in the shared list and runs the unshare flow for the row whose
     * remove label is tapped. As an inner class, it uses the fragment's device, disposable and
     * adapter fields directly.
     */
    class ShareUserAdapter extends RecyclerView.Adapter<ShareUserAdapter.ViewHolder> {

        private List<MatrixUser> mMatrixUsers;
        private final BaseActivity mBaseActivity;

        ShareUserAdapter(SoftReference<BaseActivity> reference, List<MatrixUser> matrixUsers) {
            mBaseActivity = reference.get();
            mMatrixUsers = matrixUsers;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with the parent but with attachToRoot set to false, because RecyclerView
            // attaches the row itself.
            return new ViewHolder(LayoutInflater.from(mBaseActivity).inflate(R.layout.layout_item_share_user, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.mTvUserName.setText(mMatrixUsers.get(position).getNickName());
            viewHolder.mTvRemoveShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is looked up at click time using the position captured at the last
                    // bind, so the listener is only correct if rows were rebound after the list
                    // changed.
                    final MatrixUser unShareMatrixUser = mMatrixUsers.get(position);
                    if (FragmentUtil.judgeGetActivityCanUse(ShareControlMasterFragment.this)) {
                        unShare(unShareMatrixUser, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Gives zero rows when the arguments carried no user list.
            return mMatrixUsers == null ? 0 : mMatrixUsers.size();
        }

        /**
         * Asks for confirmation with the receiver's nickname in the message, and starts the
         * unshare only on confirm.
         */
        void unShare(final MatrixUser matrixUser, final int position) {
            new AlertDialog.Builder(currentActivity).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDisposable = Completable.create(new CompletableOnSubscribe() {
                        @Override
                        public void subscribe(CompletableEmitter e) throws Exception {
                            // Wraps the callback-based unshareDevice in a Completable started on a
                            // new thread. Success completes the emitter and error fails it, and
                            // observeOn brings either result to the main thread.
                            currentActivity.mBindManager.unshareDevice(mMatrixDevice.deviceId, matrixUser.getUserId(), new MatrixCallback<Void>() {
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
                            // The push carries the device's owner as ownerId and the removed
                            // receiver as userId, and it starts before the list changes.
                            pushUnBindShareMessage(mMatrixDevice.getOwner(), matrixUser.getUserId(), mMatrixDevice.getDeviceId());
                            if (FragmentUtil.judgeGetActivityCanUse(ShareControlMasterFragment.this)) {
                                ToastUtil.showToast(currentActivity, getString(R.string.remove_share_suc));
                            }
                            // Posted on every successful removal, before the close decision, so
                            // subscribers hear of it even when the activity finishes.
                            EventBus.getDefault().post(new EventBus_UnBind_Device());
                            // When this was the last listed receiver, the activity closes instead
                            // of showing an empty list, unless the user has already left it.
                            if (mMatrixUsers.size() <= 1 && FragmentUtil.judgeGetActivityCanUse(ShareControlMasterFragment.this)) {
                                getActivity().finish();
                            } else {
                                // Removed by identity: an earlier removal may have shifted its row.
                                // A full refresh rebinds every row, so click listeners pick up the
                                // shifted positions.
                                mMatrixUsers.remove(matrixUser);
                                mShareUserAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the list is left as it was, so the row can be tried
                            // again.
                            if (FragmentUtil.judgeGetActivityCanUse(ShareControlMasterFragment.this)) {
                                ToastUtil.showToast(currentActivity, getString(R.string.remove_share_fail));
                            }
                            throwable.printStackTrace();
                        }
                    });
                    // The dialog closes as soon as the request is subscribed, without waiting for
                    // its result.
                    dialog.dismiss();
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(getString(R.string.share_control_master_remove, matrixUser.getNickName())).show();
        }

        /**
         * 被动解除共享：推送消息
         *
         * @param ownerId  主账号
         * @param userId   子账号
         * @param deviceId 设备ID
         */
        private void pushUnBindShareMessage(final long ownerId, final long userId, final long deviceId) {
            // Sends the same request as the accept side's push, but with type 3. Failures are only
            // logged, and the Disposable is not kept.
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter e) throws Exception {
                    final Map<String, Object> params = new HashMap<>();
                    params.put("type", 3);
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
                    L.i("被动解除共享：推送成功");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    L.i("被动解除共享：推送失败");
                }
            });
        }


        /**
         * Looks up the two row views once per holder, so each bind only sets text and a listener.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvUserName;
            TextView mTvRemoveShare;

            ViewHolder(View itemView) {
                super(itemView);
                mTvUserName = itemView.findViewById(R.id.tv_user_name);
                mTvRemoveShare = itemView.findViewById(R.id.tv_remove_share);
            }
        }
    }
}
