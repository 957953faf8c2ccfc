/*
 * Logging wrapper that drops every message when isDebug is false. The one-argument methods log
 * under the fixed tag "debug_lingwei", and the two-argument overloads use the caller's tag.
 */
package suport.tools;

import android.util.Log;

/**
 * 自定义日志打印
 *
 * 1: 自定义日志开关
 * 2: TAG 固定
 */
public class L {

    /**
     * Public and mutable, so setting it to false at runtime silences all logging from this class.
     */
    public static boolean isDebug = true;
    private static  final String TAG = "debug_lingwei";

    private L() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }
    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }
    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }
    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
    public static void d(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
    public static void e(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
}
