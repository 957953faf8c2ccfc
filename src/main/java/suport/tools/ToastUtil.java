/*
 * Shows a short toast from any thread: on the main thread it shows at once, otherwise the same
 * call is posted to the main looper.
 */
package suport.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用
 */
public class ToastUtil {

    public static void showToast(Context context, final String msg) {
        if (context == null) return;
        // Both branches use the application context, so the posted task holds no reference to the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
