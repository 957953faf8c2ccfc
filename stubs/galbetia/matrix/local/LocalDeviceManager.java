// Part of the replacement of the maker's cloud SDK (stand-in): talking to an appliance in pairing mode.
package galbetia.matrix.local;

import java.util.List;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;

/** The appliance's model: System property matrix.pairing.subDomain (default m800); matrix.pairing.wifiPsw, if set, is the only password it joins with. */
public class LocalDeviceManager {

    public LocalDeviceManager() {
    }

    public void getWifiFromAP(int timeoutMs, MatrixCallback<List<MatrixWifiInfo>> cb) {
        Cloud.call(cb, Cloud::wifiFromAP);
    }

    public void setWifiToAP(String ssid, String pwd, int timeoutMs, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.wifiToAP(ssid, pwd));
    }

    /** Answers once the appliance got its Wi-Fi (setWifiToAP), or with an error after timeoutMs. */
    public void findLinkingDevice(int timeoutMs, int intervalMs, MatrixCallback<LocalDevice> cb) {
        Cloud.findLinkingDevice(timeoutMs, intervalMs, cb);
    }

    public void stopFind() {
        Cloud.stopFind();
    }
}
