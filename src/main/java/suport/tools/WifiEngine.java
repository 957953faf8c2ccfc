/*
 * Wraps the system WifiManager to scan, report the connected network name and join a network by
 * name and password. linkAppointWifi builds a configuration and either updates a saved entry with
 * the same quoted name or adds a new one. It then enables that entry and polls getCurrentWifiSSID
 * until the name matches or the timeout passes, so it blocks its thread for up to thirty seconds.
 * getSsid adds a Wi-Fi-enabled check on top of getCurrentWifiSSID and turns null into an empty
 * string.
 */
package suport.tools;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机 WiFi 操作：扫描、当前连接的 SSID、连接指定 WiFi
 */
public class WifiEngine {
    /**
     * Polling every 500 ms for up to 30000 ms gives at most about 60 checks before linkAppointWifi
     * gives up.
     */
    private static final long LINK_TIMEOUT_MS = 30000;
    private static final long LINK_CHECK_MS = 500;

    private final WifiManager mWifiManager;

    public WifiEngine(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        mWifiManager.startScan();
    }

    public List<ScanResult> getScanResult() {
        List<ScanResult> results = mWifiManager.getScanResults();
        // Callers get an empty list instead of null, so they can iterate without a check.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * 当前连接的 WiFi 名称（不带引号），没有连接时为 null
     */
    public String getCurrentWifiSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null) return null;
        String ssid = info.getSSID();
        // Placeholder names reported without a usable connection are treated the same as a missing
        // name.
        if (ssid == null || ssid.equals("<unknown ssid>") || ssid.equals("0x")) return null;
        // Strips surrounding double quotes, so "\"Home\"" becomes Home. The length check matters:
        // a lone quote character both starts and ends with a quote, and substring(1, 0) would
        // throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 手机当前连接的 WiFi 名称，WiFi 关闭或未连接时为空字符串
     */
    public String getSsid(Context context) {
        // Looks the manager up again from the given context instead of using the field. A null
        // manager or disabled Wi-Fi both give an empty string.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) return "";
        String ssid = getCurrentWifiSSID();
        return ssid == null ? "" : ssid;
    }

    /**
     * 连接指定 WiFi 并等待连上（阻塞，须在子线程调用）
     *
     * @return 在超时前连上返回 true
     */
    public boolean linkAppointWifi(String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) return false;
        WifiConfiguration config = new WifiConfiguration();
        // Saved configurations hold the name in double quotes. The same quoting is needed for the
        // system and for the equality check against saved entries below.
        config.SSID = "\"" + ssid + "\"";
        // A null or empty password gives an open network; otherwise WPA pre-shared key with the
        // password quoted the same way.
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // -1 means no usable id. It stays -1 when no saved entry matches or updateNetwork fails,
        // and then the code falls through to addNetwork.
        int networkId = -1;
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration saved : configs) {
                if (config.SSID.equals(saved.SSID)) {
                    config.networkId = saved.networkId;
                    networkId = mWifiManager.updateNetwork(config);
                    break;
                }
            }
        }
        if (networkId == -1) {
            networkId = mWifiManager.addNetwork(config);
        }
        // A failed add or enable ends the call. Passing true to enableNetwork asks the system to
        // disable the other networks, so this one is the one chosen.
        if (networkId == -1 || !mWifiManager.enableNetwork(networkId, true)) {
            L.e("WifiEngine", "enable network failed: " + ssid);
            return false;
        }
        mWifiManager.reconnect();
        long deadline = System.currentTimeMillis() + LINK_TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            // getCurrentWifiSSID returns the unquoted name or null. Because ssid is non-empty
            // here, equals never throws and null simply means not connected yet.
            if (ssid.equals(getCurrentWifiSSID())) {
                return true;
            }
            try {
                Thread.sleep(LINK_CHECK_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up still sees the interruption, then
                // reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        L.e("WifiEngine", "link timeout: " + ssid);
        return false;
    }
}
