// Part of the replacement of the maker's cloud SDK (stand-in): binding, sharing and commanding appliances.
package galbetia.matrix.app;

import java.util.List;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixMessage;
import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.model.Device;
import galbetia.matrix.model.DeviceInfo;
import galbetia.matrix.model.User;

public class BindManager {

    /** How a message reaches the appliance; the stand-in always relays through the cloud. */
    public enum Mode {
        CLOUD_ONLY
    }

    BindManager() {
    }

    public void listDevices(MatrixCallback<List<Device>> cb) {
        Cloud.call(cb, Cloud::listDevices);
    }

    public void bindDevice(String subDomain, String physicalDeviceId, String name, MatrixCallback<Device> cb) {
        Cloud.call(cb, c -> c.bindDevice(subDomain, physicalDeviceId, name));
    }

    /** The owner removes the device and every share; a sharee removes only the share. */
    public void unbindDevice(long deviceId, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.unbindDevice(deviceId));
    }

    public void changeName(long deviceId, String name, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.changeName(deviceId, name));
    }

    public void fetchShareCode(long deviceId, MatrixCallback<String> cb) {
        Cloud.call(cb, c -> c.fetchShareCode(deviceId));
    }

    /** The signed-in account takes the device that the share code names, as a sharee. */
    public void bindDeviceWithShareCode(String shareCode, MatrixCallback<Device> cb) {
        Cloud.call(cb, c -> c.bindDeviceWithShareCode(shareCode));
    }

    public void shareDevice(long deviceId, String phone, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.shareDevice(deviceId, phone));
    }

    public void unshareDevice(long deviceId, long userId, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.unshareDevice(deviceId, userId));
    }

    public void listUsers(long deviceId, MatrixCallback<List<User>> cb) {
        Cloud.call(cb, c -> c.listUsers(deviceId));
    }

    public void getDeviceInfo(String subDomain, String physicalDeviceId, MatrixCallback<DeviceInfo> cb) {
        Cloud.call(cb, c -> c.getDeviceInfo(subDomain, physicalDeviceId));
    }

    public void sendDevice(String subDomain, String physicalDeviceId, Mode mode, MatrixMessage msg, MatrixCallback<MatrixMessage> cb) {
        Cloud.call(cb, c -> c.sendDevice(subDomain, physicalDeviceId, msg));
    }
}
