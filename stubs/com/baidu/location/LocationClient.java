// Plain stand-in for the Baidu location service: reports the city set by System property location.city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** City reported by every fix; the empty string makes the fix fail. */
    public static final String CITY_PROPERTY = "location.city";

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored, unlike the Baidu client, which uses it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /** A stopped client delivers no fix it has not delivered yet. */
    public void stop() {
        mStarted = false;
    }

    /** Posts one fix to the listeners on the main thread. */
    public void start() {
        // No positioning is done. The city comes from the location.city property, defaulting to
        // 深圳市. An empty value, or an option without isNeedAddress (false by default), leaves every
        // address field null, which is logged as failed.
        mStarted = true;
        final BDLocation location = new BDLocation();
        String city = System.getProperty(CITY_PROPERTY, "深圳市");
        if (!city.isEmpty() && mOption.isNeedAddress) {
            location.country = "中国";
            location.city = city;
            location.addrStr = "中国" + city;
        }
        Log.i("LocationClient", "fix: " + (location.city == null ? "failed" : location.city));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Calling stop before the posted runnable runs drops this fix. The Baidu SDK
                // instead keeps locating on its own schedule.
                if (!mStarted) return;
                for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
