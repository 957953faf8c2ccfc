/*
 * Offers two ways to share one device, chosen by tapping one of two views. The device id comes
 * from the fragment arguments in configFragmentView and is passed on in a new Bundle to whichever
 * screen opens next. The first view opens ShareToMobileFragment straight away. The second first
 * asks the activity's mBindManager for a share code on a new thread. Back on the main thread, it
 * then opens ShareQRFragment with that code or shows a failure toast. configFragmentView must run
 * before either click, since both paths read currentActivity and deviceId.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.tools.ToastUtil;

public class ShareDeviceHomeFragment extends BaseFragment {

    /**
     * ShareToMobileFragment pops the back stack by this name, inclusive, after a successful share.
     */
    public static String TAG = ShareDeviceHomeFragment.class.getSimpleName();

    @BindView(R.id.view_one)
    View mViewOne;
    @BindView(R.id.view_two)
    View mViewTwo;

    /**
     * Stays 0 when the fragment has no arguments, and getLong also gives 0 when the key is
     * missing.
     */
    private long deviceId;
    /**
     * Holds only the latest code request, which onDestroy disposes.
     */
    private Disposable mDisposable;
    private BaseActivity currentActivity;

    @Override
    protected void configFragmentView(View v) {
        currentActivity = (BaseActivity) getActivity();

        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getLong("device_id");
        }
    }


    @Override
    public String getFragmentTitle() {
        return getString(R.string.share_device_title);
    }


    @OnClick({R.id.view_one, R.id.view_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_one:
                shareToMobile();
                break;
            case R.id.view_two:
                fetchQRCode();
                break;
        }
    }

    /**
     * Passes both the device id and the fetched code, so ShareQRFragment can draw the code at once
     * and later refresh it for the same device.
     */
    private void shareQR(String code) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        bundle.putString("qr_code", code);

        ShareQRFragment shareQRFragment = new ShareQRFragment();
        shareQRFragment.setArguments(bundle);

        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, shareQRFragment, ShareQRFragment.TAG, true, false);
    }

    /**
     * 分享到手机号
     */
    private void shareToMobile() {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);

        ShareToMobileFragment shareToMobileFragment = new ShareToMobileFragment();
        shareToMobileFragment.setArguments(bundle);

        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, shareToMobileFragment, ShareToMobileFragment.TAG, true, false);

    }

    private void fetchQRCode() {
        // Skips the request when the fragment can no longer reach a usable activity, since the
        // subscribe body calls into currentActivity.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        mDisposable = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                currentActivity.mBindManager.fetchShareCode(deviceId, new MatrixCallback<String>() {
                    @Override
                    public void success(String s) {
                        e.onSuccess(s);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Results arrive on the main thread after subscribe has returned, so
                        // mDisposable already refers to this request. The next screen opens only
                        // if the fragment is still attached.
                        if (FragmentUtil.judgeGetActivityCanUse(ShareDeviceHomeFragment.this))
                            shareQR(s);
                        mDisposable.dispose();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (FragmentUtil.judgeGetActivityCanUse(ShareDeviceHomeFragment.this))
                            ToastUtil.showToast(currentActivity, getString(R.string.share_device_qr_failure));
                        throwable.printStackTrace();
                        mDisposable.dispose();
                    }
                });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_device_home;
    }

    @Override
    public void onDestroy() {
        // A code request still running when the screen goes is dropped with it.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
