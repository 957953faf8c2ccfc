/*
 * Scans QR codes from the camera preview and acts on the first usable result. The camera opens
 * only when the activity is resumed and the preview surface exists; two flags set by the lifecycle
 * and surface callbacks track this, and the camera closes when either goes away. Frames are
 * decoded one at a time off the main thread, and results return on the main thread to
 * handleResult. A known model code starts device linking for that model; any other text goes to
 * the cloud as a share code. mHandled stops further decoding while a result is being acted on.
 */
package suport.zxing.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.LinkDeviceActivity;
import galbetia.lingwei.constant.DeviceConfig;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.Device;
import suport.commonUI.BaseActivity;
import suport.config.ErrorCodeUtils;
import suport.tools.L;
import suport.tools.ToastUtil;

/**
 * 扫描二维码：设备型号（二级域名）的码进入该型号的配网流程，其它的码作为分享码交给云端绑定分享的设备
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    private Disposable mDecodeDisposable;
    /**
     * True while a frame is being decoded. It is set in onPreviewFrame and cleared in the result
     * handlers, and frames arriving in between are dropped.
     */
    private boolean mDecoding;
    /**
     * Set once a code is being acted on so later frames are ignored. Only a failed share-code bind
     * clears it again.
     */
    private boolean mHandled;
    /**
     * The last text sent as a share code. The same text is never sent twice, so after a failed
     * bind a different code must be scanned.
     */
    private String mLastUnknownCode;
    private SurfaceHolder mHolder;
    private boolean mHasSurface;
    private boolean mResumed;
    private Camera mCamera;

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView(View v) {
        setTitle(getString(R.string.scan_qr));
        mHolder = ((SurfaceView) v.findViewById(R.id.preview_view)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // The surface may still exist when returning from a pause; if it does not yet,
        // surfaceCreated opens the camera instead.
        if (mHasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        // The camera is released on every pause. onResume reopens it if the surface is still
        // there.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of a decode still in flight so its handler does not run after
        // destruction.
        if (mDecodeDisposable != null && !mDecodeDisposable.isDisposed()) {
            mDecodeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        // Opening needs both conditions; onResume covers the case where the surface comes first.
        if (mResumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview has no display, so the camera is released until
        // surfaceCreated runs again.
        mHasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // Prevents a second open when both onResume and surfaceCreated reach here.
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "camera: " + e);
            // Releases a partly opened camera. If Camera.open itself threw, mCamera is still null
            // and closeCamera returns at once.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera == null) return;
        // The callback is removed before stopping, so no frame is delivered to this activity after
        // release.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    /**
     * 每帧在子线程解码；上一帧解码完成前到达的帧丢弃
     */
    @Override
    public void onPreviewFrame(final byte[] frame, Camera camera) {
        if (mDecoding || mHandled || frame == null) return;
        mDecoding = true;
        // Read here, before the background task starts, and captured along with the frame, so the
        // task never touches the camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeDisposable = Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // decode throws when the frame holds no readable code, which sends it to the error
                // consumer instead of handleResult.
                e.onSuccess(decode(frame, size.width, size.height));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        // Cleared on the main thread before handling, so the next frame may decode
                        // unless handleResult sets mHandled.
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

    /**
     * 预览帧（NV21）的前 width*height 字节即亮度
     */
    private static String decode(byte[] frame, int width, int height) throws Exception {
        // The crop is the whole frame from (0, 0) at full width and height, and the image is not
        // mirrored.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per frame looking for a code; the character set hint makes
        // the payload be read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new QRCodeReader().decode(bitmap, hints).getText();
    }

    private void handleResult(String text) {
        // Whitespace is trimmed before both the model lookup and the comparison with the last
        // share code.
        String code = text.trim();
        L.i(TAG, "code: " + code);
        // containsValue scans the map's values, not its keys, so the scanned text must equal a
        // model value exactly.
        if (DeviceConfig.subDomainNameMap.containsValue(code)) {
            mHandled = true;
            Intent intent = new Intent(this, LinkDeviceActivity.class);
            intent.putExtra("qr_link_device", true);
            intent.putExtra("sub_domain_name", code);
            startActivity(intent);
            // The scanner closes once linking starts, so the camera is released through onPause.
            finish();
        } else if (!code.equals(mLastUnknownCode)) {
            mLastUnknownCode = code;
            bindWithShareCode(code);
        }
    }

    /**
     * 分享码：云端把码对应的设备分享给当前账号
     */
    private void bindWithShareCode(String shareCode) {
        // Set before the request so frames decoded while it runs are ignored.
        mHandled = true;
        mBindManager.bindDeviceWithShareCode(shareCode, new MatrixCallback<Device>() {
            @Override
            public void success(Device device) {
                // runOnUiThread puts the toast and finish on the main thread, whichever thread the
                // callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(CaptureActivity.this, getString(R.string.add_success));
                        finish();
                    }
                });
            }

            @Override
            public void error(final MatrixError matrixError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scanning resumes after a failed bind, but the same text stays blocked by
                        // mLastUnknownCode.
                        mHandled = false;
                        String tip = ErrorCodeUtils.getErrorContent(CaptureActivity.this, matrixError.getErrorCode());
                        // Falls back to a generic unknown-code message when the error code has no
                        // text of its own.
                        ToastUtil.showToast(CaptureActivity.this, tip.isEmpty() ? getString(R.string.capture_unknown_code) : tip);
                    }
                });
            }
        });
    }
}
