/*
 * IntentService that looks up the device's location and broadcasts the city name. Each intent
 * starts a location client with address lookup and GPS on, and onHandleIntent returns right away.
 * The fix arrives later in the listener, which stops the client, reduces the city with
 * AddressTools.getCity, and broadcasts either a success action carrying the city or a failure
 * action. The last city is remembered, and an unchanged non-null city is not broadcast again.
 */
package suport.dataEngine;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import suport.tools.AddressTools;

public class LocationService extends IntentService {
    private static final String SERVICE_NAME = "LocationService";
    /**
     * Last city broadcast by this service instance; null until the first fix.
     */
    private String mCityName = null;
    private LocationClientOption mOption;
    private MyLocationListener myListener = new MyLocationListener();
    private LocationClient mLocClient;


    public LocationService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new client is created for each intent, while the listener and the option are shared
        // across intents; the previous client is stopped, and each one stops after its fix.
        if (mLocClient != null) mLocClient.stop();
        mLocClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocClient.setLocOption(getDefaultLocationClientOption());
        mLocClient.registerLocationListener(myListener);    //注册监听函数
        mLocClient.start();
    }


    /**
     * Built once and reused for every client; later calls return the same option object.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);//设置是否使用gps
        }
        return mOption;
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Unregistering and stopping first means one fix produces at most one broadcast per
         * started client.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
            String address = location.getAddrStr();
            String country = location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String street = location.getStreet();

            String newCityName = AddressTools.getCity(city);

            //未改变过，不上报
            if (null != newCityName && newCityName.equals(mCityName)) {
                return;
            }

            mCityName = newCityName;
            // A null or empty city sends the failure action and also resets mCityName. Example:
            // the last city was X and this fix yields none, so a failure is sent and mCityName
            // becomes null; a following fix of X is then broadcast again.
            if (TextUtils.isEmpty(mCityName)) {
                Intent intent = new Intent();
                intent.setAction("broadcast_location_action_fail");
                sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("broadcast_location_action");
                intent.putExtra("location_address", mCityName);
                sendBroadcast(intent);
            }


        }
    }
}
