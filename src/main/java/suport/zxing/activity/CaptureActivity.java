package suport.zxing.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.LinkDeviceActivity;
import galbetia.lingwei.constant.DeviceConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;
import java.util.Map;

import suport.commonUI.BaseActivity;
import suport.tools.L;
import suport.tools.ToastUtil;
import suport.zxing.camera.CameraManager;

/**
 * 扫描二维码：设备型号（二级域名）的码进入该型号的配网流程
 */
public class CaptureActivity extends BaseActivity implements CameraManager.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    private Disposable mDecodeDisposable;
    private boolean mDecoding;
    private boolean mHandled;
    private String mLastUnknownCode;

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView(View v) {
        setTitle(getString(R.string.scan_qr));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.startPreview(this);
    }

    @Override
    protected void onPause() {
        CameraManager.stopPreview(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mDecodeDisposable != null && !mDecodeDisposable.isDisposed()) {
            mDecodeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 每帧在子线程解码；上一帧解码完成前到达的帧丢弃
     */
    @Override
    public void onPreviewFrame(final Bitmap frame) {
        if (mDecoding || mHandled) return;
        mDecoding = true;
        mDecodeDisposable = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                e.onSuccess(decode(frame));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        mDecoding = false;
                        handleResult(text);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 这一帧里没有可识别的二维码，继续等下一帧
                        mDecoding = false;
                        L.d(TAG, "no code: " + throwable);
                    }
                });
    }

    private static String decode(Bitmap frame) throws Exception {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new QRCodeReader().decode(bitmap, hints).getText();
    }

    private void handleResult(String text) {
        String subDomainName = text.trim();
        L.i(TAG, "code: " + subDomainName);
        if (DeviceConfig.subDomainNameMap.containsValue(subDomainName)) {
            mHandled = true;
            Intent intent = new Intent(this, LinkDeviceActivity.class);
            intent.putExtra("qr_link_device", true);
            intent.putExtra("sub_domain_name", subDomainName);
            startActivity(intent);
            finish();
        } else if (!subDomainName.equals(mLastUnknownCode)) {
            mLastUnknownCode = subDomainName;
            ToastUtil.showToast(this, getString(R.string.capture_unknown_code));
        }
    }
}
