/*
 * Shares a device with another user by mobile number. The submit button is wired in
 * configFragmentView. The trimmed input must be non-empty and pass StringUtils.isMobileNO before
 * doShare asks the activity's mBindManager to share the device on a new thread. On success the
 * screen sends a push to the new user through pushShareMessage, shows a toast and pops the back
 * stack down past ShareDeviceHomeFragment. On failure it shows a server-supplied error text where
 * one exists. A text watcher keeps the button's active state and the underline in step with
 * whether anything but spaces has been typed.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.User;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.config.ErrorCodeUtils;
import suport.dataEngine.ServiceDataManager;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.StringUtils;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

/**
 * 分享到手机号
 */
public class ShareToMobileFragment extends BaseFragment {

    public static final String TAG = ShareToMobileFragment.class.getSimpleName();

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.btn_submit)
    HaveStateButton mBtnSubmit;

    /**
     * Stays 0 without arguments; the share call and the user lookup in pushShareMessage both use
     * this value.
     */
    private long mDeviceId;

    private BaseActivity currentActivity;

    /**
     * Holds the share request so its callbacks can dispose it; pushShareMessage's request is not
     * kept here.
     */
    Disposable mDisposable;

    @Override
    protected void configFragmentView(View v) {
        currentActivity = (BaseActivity) getActivity();

        Bundle args = getArguments();
        if (args != null) {
            mDeviceId = args.getLong("device_id");
        }

        mBtnSubmit.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
                // Trimmed first, so a number typed with leading or trailing spaces is checked and
                // sent without them.
                String mobile = mEtMobile.getText().toString().trim();
                // Empty input gets the hint text as a toast, and a non-empty but invalid number
                // gets the format message; neither reaches doShare.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(currentActivity, getString(R.string.share_device_mobile_hint));
                    return;
                }
                if (!StringUtils.isMobileNO(mobile)) {
                    ToastUtil.showToast(currentActivity, getString(R.string.share_device_mobile_matches));
                    return;
                }
                doShare(mobile);
            }
        });

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so input of only spaces, such as "
                // ", counts as empty and leaves the button inactive and the line disabled.
                String mobile = mEtMobile.getText().toString().trim();
                mBtnSubmit.setActiveState(!TextUtils.isEmpty(mobile));
                mViewLine.setEnabled(!TextUtils.isEmpty(mobile));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher fires only on changes, so the starting, empty state of the line is set here
        // by hand.
        mViewLine.setEnabled(false);
    }


    @Override
    public String getFragmentTitle() {
        return getString(R.string.share_device_mobile);
    }

    private void doShare(final String mobile) {
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        // Uses a Completable because the share call's success carries no value; the callback
        // result becomes either complete or error.
        mDisposable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                currentActivity.mBindManager.shareDevice(mDeviceId, mobile, new MatrixCallback<Void>() {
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
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs before the attachment check, so the push goes out even if the
                        // screen has gone in the meantime.
                        pushShareMessage(mobile, mDeviceId);
                        if (FragmentUtil.judgeGetActivityCanUse(ShareToMobileFragment.this)) {
                            ToastUtil.showToast(currentActivity, getString(R.string.share_device_mobile_success));
                            // Pops every entry above the one named ShareDeviceHomeFragment.TAG and
                            // that entry too, closing both this screen and the home screen in one
                            // step.
                            currentActivity.getSupportFragmentManager().popBackStackImmediate(ShareDeviceHomeFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        mDisposable.dispose();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (FragmentUtil.judgeGetActivityCanUse(ShareToMobileFragment.this)) {
                            // Server errors come as MatrixError, and their code is looked up
                            // through ErrorCodeUtils. An empty lookup result falls back to the
                            // generic failure text, as does any other throwable.
                            if (throwable instanceof MatrixError) {
                                MatrixError error = (MatrixError) throwable;
                                String errorTips = ErrorCodeUtils.getErrorContent(currentActivity, error.getErrorCode());
                                if (!TextUtils.isEmpty(errorTips))
                                    ToastUtil.showToast(currentActivity, errorTips);
                                else
                                    ToastUtil.showToast(currentActivity, getString(R.string.share_device_mobile_failure));
                            } else {
                                ToastUtil.showToast(currentActivity, getString(R.string.share_device_mobile_failure));
                            }
                        }
                        mDisposable.dispose();
                    }
                });
    }

    /**
     * Notifies the user who just received the device, in four steps. It lists the device's users,
     * keeps those whose phone equals the shared mobile, takes the first match, then sends one push
     * request for it. The result is only logged, and nothing is kept to dispose the request.
     */
    private void pushShareMessage(final String mobile, final long deviceId) {
        // The sharer's own id, read from shared preferences under user_id, goes into the push as
        // ownerId.
        final long ownerId = SPUtils.getLongShareData(currentActivity, "user_id");
        Single.create(new SingleOnSubscribe<List<User>>() {
            @Override
            public void subscribe(final SingleEmitter<List<User>> e) throws Exception {
                currentActivity.mBindManager.listUsers(mDeviceId, new MatrixCallback<List<User>>() {
                    @Override
                    public void success(List<User> users) {
                        e.onSuccess(users);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        e.onError(matrixError);
                    }
                });
            }
        }).flattenAsFlowable(new Function<List<User>, Iterable<User>>() {
            @Override
            public Iterable<User> apply(List<User> users) throws Exception {
                return users;
            }
        }).filter(new Predicate<User>() {
            @Override
            public boolean test(User user) throws Exception {
                return user.phone.equals(mobile);
            }
        }).take(1).flatMapCompletable(new Function<User, CompletableSource>() {
            @Override
            public CompletableSource apply(final User user) throws Exception {
                return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter e) throws Exception {
                        // Push payload: type is always 1 here, with the device, the sharer as
                        // owner, and the matched user.
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("type", 1);
                        dataMap.put("deviceId", deviceId);
                        dataMap.put("ownerId", ownerId);
                        dataMap.put("userId", user.userId);
                        ServiceDataManager.getInstance().requestAsync("handlePushNotificationMsg", dataMap, new MatrixCallback<String>() {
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
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i(TAG, "设备手机号共享：推送成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures from either the user list or the push request end here and are
                        // only logged.
                        L.i(TAG, "设备手机号共享：推送失败");
                    }
                });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_to_mobile;
    }
}
