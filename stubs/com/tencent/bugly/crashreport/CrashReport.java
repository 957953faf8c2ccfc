// Plain stand-in for the Bugly crash-report service: once started, caught exceptions go to the log instead of its server.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static volatile boolean started;

    /**
     * Context and debug flag go unused; Bugly's flag enables logging.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        started = true;
        Log.i(TAG, "crash reporting started for " + appId);
    }

    public static void postCatchedException(Throwable throwable) {
        if (started) {
            Log.w(TAG, "caught exception", throwable);
        }
    }
}
