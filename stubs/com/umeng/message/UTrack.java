// Replacement of Umeng push's UTrack: the alias callback type and message tracking (logged).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Umeng's UTrack reports the click to Umeng's message statistics, while this stub only writes
     * the title to the log.
     */
    public void trackMsgClick(UMessage message) {
        Log.i("UTrack", "message clicked: " + message.title);
    }

    public void trackMsgDismissed(UMessage message) {
        Log.i("UTrack", "message dismissed: " + message.title);
    }
}
