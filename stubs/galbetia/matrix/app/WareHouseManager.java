// Part of the replacement of the maker's cloud SDK (stand-in): appliance records.
package galbetia.matrix.app;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.model.DeviceInfo;

public class WareHouseManager {

    WareHouseManager() {
    }

    public void getDeviceInfo(String subDomain, String physicalDeviceId, MatrixCallback<DeviceInfo> cb) {
        Cloud.call(cb, c -> c.getDeviceInfo(subDomain, physicalDeviceId));
    }
}
