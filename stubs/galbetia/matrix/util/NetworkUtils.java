// Part of the replacement of the maker's cloud SDK (stand-in): the phone's Wi-Fi connection.
package galbetia.matrix.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /** BSSID of the access point the phone is on, or null. */
    public static String getBSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
