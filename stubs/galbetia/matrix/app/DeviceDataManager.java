// Part of the replacement of the maker's cloud SDK (stand-in): property and online pushes from the appliances.
package galbetia.matrix.app;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;

public class DeviceDataManager {

    public interface PropertyReceiver {
        /** json: the appliance's whole state, keyed by the property beans' field names */
        void onPropertyReceive(String subDomain, long deviceId, String json);
    }

    public interface OnlineStatusListener {
        void onStatusChanged(String subDomain, long deviceId, boolean online);
    }

    DeviceDataManager() {
    }

    public void registerPropertyReceiver(PropertyReceiver receiver) {
        Cloud.register(receiver);
    }

    public void unregisterPropertyReceiver(PropertyReceiver receiver) {
        Cloud.unregister(receiver);
    }

    public void registerOnlineStatusListener(OnlineStatusListener listener) {
        Cloud.register(listener);
    }

    public void unregisterOnlineStatusListener(OnlineStatusListener listener) {
        Cloud.unregister(listener);
    }

    public void subscribeProperty(String subDomain, long deviceId, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.subscribeProperty(subDomain, deviceId));
    }

    public void subscribeOnlineStatus(String subDomain, long deviceId, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.subscribeOnlineStatus(subDomain, deviceId));
    }

    /** Pushes the state now, then every `seconds` while enabled. */
    public void enableDeviceFastReport(String subDomain, long deviceId, int seconds, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.enableFastReport(subDomain, deviceId, seconds));
    }

    public void disableAllDeviceFastReport() {
        Cloud.disableAllFastReports();
    }

    public void unsubscribeAllProperty() {
        Cloud.unsubscribeAll();
    }
}
