/*
 * Shows a device share code as a QR image and lets the user refresh it. configFragmentView reads
 * the device id and the first code from the arguments and draws that code at once. The refresh
 * button calls fetchQRCode, which asks the activity's mBindManager for a new code on a new thread
 * and redraws the image on the main thread. Success and failure are both reported by toast, but
 * only while the fragment can still reach its activity.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.WriterException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.BitmapUtils;
import suport.tools.FragmentUtil;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

/**
 * 分享二维码
 */
public class ShareQRFragment extends BaseFragment {

    public static final String TAG = ShareQRFragment.class.getSimpleName();

    /**
     * The latest refresh request, disposed in onDestroy or when its result arrives.
     */
    private Disposable mDisposable;
    private long mDeviceId;
    private BaseActivity currentActivity;

    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.btn_refresh)
    HaveStateButton mBtnRefresh;

    @Override
    protected void configFragmentView(View v) {
        currentActivity = (BaseActivity) getActivity();
        mBtnRefresh.setActiveState(true);
        mBtnRefresh.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
                fetchQRCode();
            }
        });

        Bundle args = getArguments();
        // Stays null when there are no arguments or no qr_code entry; in that case the device id
        // also stays 0.
        String code = null;
        if (args != null) {
            mDeviceId = args.getLong("device_id");
            code = args.getString("qr_code");
        }

        showCode(code);
    }


    @Override
    public String getFragmentTitle() {
        return getString(R.string.share_device_qr);
    }


    /**
     * Uses mDeviceId, so a refresh asks for a code for the same device the first code came from.
     */
    private void fetchQRCode() {
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        mDisposable = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {
                currentActivity.mBindManager.fetchShareCode(mDeviceId, new MatrixCallback<String>() {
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
                        // The new code replaces the image before the toast; only the toast depends
                        // on the fragment still having its activity.
                        showCode(s);
                        if (FragmentUtil.judgeGetActivityCanUse(ShareQRFragment.this))
                            ToastUtil.showToast(currentActivity, getString(R.string.share_device_qr_success));
                        mDisposable.dispose();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (FragmentUtil.judgeGetActivityCanUse(ShareQRFragment.this))
                            ToastUtil.showToast(currentActivity, getString(R.string.share_device_qr_failure));
                        throwable.printStackTrace();
                        mDisposable.dispose();
                    }
                });
    }

    private void showCode(String code) {
        try {
            // Renders the code at a size taken from the 150dp dimension, converted to pixels for
            // the current screen.
            Bitmap bitmap = BitmapUtils.createQRCode(code,getResources().getDimensionPixelOffset(R.dimen.dimen_150dp));
            // A null bitmap leaves whatever image was shown before in place.
            if(bitmap != null)
                mIvCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_share_qr;
    }

    @Override
    public void onDestroy() {
        // A refresh still running when the screen goes would draw on a detached fragment.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
