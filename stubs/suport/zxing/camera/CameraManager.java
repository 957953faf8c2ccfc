/*
 * Plain stand-in for the phone's camera, the QR scanner's frame source. Under the host there is no
 * camera, so a run hands frames in with feed(Bitmap); each frame goes to the preview callback that
 * the scanner registered with startPreview, as a camera preview would deliver it.
 */
package suport.zxing.camera;

import android.graphics.Bitmap;

public final class CameraManager {

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static PreviewCallback sCallback;

    private CameraManager() {
    }

    public static synchronized void startPreview(PreviewCallback callback) {
        sCallback = callback;
    }

    public static synchronized void stopPreview(PreviewCallback callback) {
        if (sCallback == callback) {
            sCallback = null;
        }
    }

    /**
     * @return true when a scanner was previewing and received the frame
     */
    public static boolean feed(Bitmap frame) {
        PreviewCallback callback;
        synchronized (CameraManager.class) {
            callback = sCallback;
        }
        if (callback == null) {
            return false;
        }
        callback.onPreviewFrame(frame);
        return true;
    }
}
