/*
 * Holds the process-wide pool of bound devices, translated into MatrixDevice objects, and tells
 * one registered listener whenever the pool is replaced or pruned. The pool is rebuilt from a
 * device list by addDeviceToPool, and devices no longer in a bound list are dropped by
 * ensureDevicePoolNotExistUnbindDevice. Pushed updates reach pool entries through getDevice and
 * updateAppointDeviceProperty. Lookups match devices in different ways: by physical id alone, by
 * id plus subdomain name, or by subdomain id plus physical id. Every caller shares one instance
 * from getInstance, so all of them see the same list.
 */
package suport.dataEngine;

import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.Device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import suport.bean.MatrixDevice;
import suport.bean.property.AirPropertyBean;
import suport.bean.property.BaseProperty;

public class DeviceContainer {
    /**
     * Created on first call to getInstance; the synchronized method keeps concurrent first calls
     * from building two containers.
     */
    private static DeviceContainer instance;

    private List<AirPropertyBean> mAirPropertyBeans = new ArrayList<>();
    /**
     * The pool, in the order of the list it was built from. It is cleared and refilled in place
     * and never reassigned in this class, so a list obtained from getDeviceList or onChanged
     * tracks later changes.
     */
    private List<MatrixDevice> mMatrixDevices = new ArrayList<>();
    /**
     * At most one listener; setting a new one replaces the old, and null silences notifications.
     */
    private DevicePoolChangeListener mDevicePoolChangeListener;

    private DeviceContainer() {
    }

    public static synchronized DeviceContainer getInstance() {
        if (instance == null) {
            instance = new DeviceContainer();
        }
        return instance;
    }

    /**
     * Linear scan that compares device id only, ignoring subdomain; true on the first match.
     */
    private boolean contains(List<MatrixDevice> devices, long deviceId) {
        for (MatrixDevice device : devices) {
            if (device.getDeviceId() == deviceId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces the whole pool. A null list leaves the pool untouched and sends no notification; an
     * empty list clears it and notifies once. Devices whose subDomainId has no entry in
     * subDomainNameMap, and devices whose translation returns null, are left out. Example: three
     * devices, one with an unmapped subdomain, give a pool of two and one onChanged call.
     */
    public void addDeviceToPool(List<Device> devices) {
        if (devices == null) return;
        if (mMatrixDevices == null) return;
        mMatrixDevices.clear();
        if (devices.size() == 0) {
            notificationObservable();//触发列表为空时
            return;
        }
        for (Device device : devices) {
            if (DeviceConfig.subDomainNameMap.get(device.subDomainId) == null)
                continue;//数据不为设备；
            MatrixDevice matrixDevice = MatrixDevice.sDKDeviceTranslateMartixDevice(device);
            if (matrixDevice != null) {
                mMatrixDevices.add(matrixDevice);
            }
        }
        notificationObservable();
    }

    /**
     * Hands the listener the live pool list, not a snapshot.
     */
    private void notificationObservable() {
        if (mDevicePoolChangeListener != null)
            mDevicePoolChangeListener.onChanged(mMatrixDevices);
    }

    public void notificationError(MatrixError matrixError) {
        if (mDevicePoolChangeListener != null)
            mDevicePoolChangeListener.onError(matrixError);
    }

    /**
     * Matches on physical device id only; TextUtils.equals also treats two null ids as equal.
     */
    public boolean isDeviceInPool(Device device) {
        if (device != null & mMatrixDevices != null) {
            for (MatrixDevice matrixDevice : mMatrixDevices) {
                if (TextUtils.equals(device.physicalDeviceId, matrixDevice.getPhysicalDeviceId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Both the numeric id and the subdomain name must match; returns the first such device or
     * null.
     */
    public MatrixDevice getDevice(String subDomain, long deviceId) {
        for (MatrixDevice device : mMatrixDevices) {
            if (device.getDeviceId() == deviceId && device.getSubDomainName().equals(subDomain)) {
                return device;
            }

        }
        return null;
    }

    /**
     * Removes pool entries that are absent from the given bound list. A null list changes nothing
     * and notifies no one; an empty list clears the pool.
     */
    public void ensureDevicePoolNotExistUnbindDevice(List<Device> devices) {
        if (devices == null) return;
        if (devices.size() == 0) {
            mMatrixDevices.clear();
            notificationObservable();
            return;
        }
        // The iterator's remove is used so the list can shrink during the scan without a
        // ConcurrentModificationException.
        Iterator<MatrixDevice> iterator = mMatrixDevices.iterator();
        while (iterator.hasNext()) {
            MatrixDevice matrixDevice = iterator.next();
            if (!isMatrixDeviceBind(devices, matrixDevice)) {
                iterator.remove();
            }
        }
        // The listener runs once, after the pool is settled.
        notificationObservable();
    }

    /**
     * A pool device counts as bound only when one listed device has the same subdomain id and the
     * same physical id.
     */
    private boolean isMatrixDeviceBind(List<Device> devices, MatrixDevice matrixDevice) {
        if (devices != null && matrixDevice != null)
            for (Device device : devices) {
                if (matrixDevice.getSubDomainId() == device.subDomainId && matrixDevice.getPhysicalDeviceId().equals(device.physicalDeviceId))
                    return true;
            }
        return false;
    }

    /**
     * Position must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
     */
    public MatrixDevice followPositionGetDevice(int position) {
        if (mMatrixDevices != null) {
            return mMatrixDevices.get(position);
        }
        return null;
    }

    /**
     * Returns the pool list itself, so callers see later clears and removals.
     */
    public List<MatrixDevice> getDeviceList() {
        return mMatrixDevices;
    }

    /**
     * Sets the property on the first device matching both subdomain name and id, and returns true;
     * false if none matches. subDomainName must be non-null because equals is called on it.
     */
    public boolean updateAppointDeviceProperty(String subDomainName, long deviceId, BaseProperty bean) {
        if (mMatrixDevices != null) {
            for (int i = 0; i < mMatrixDevices.size(); i++) {
                if (subDomainName.equals(mMatrixDevices.get(i).getSubDomainName())) {
                    if (deviceId == mMatrixDevices.get(i).getDeviceId()) {
                        mMatrixDevices.get(i).setPropertyBean(bean);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setDevicePoolChangeListener(DevicePoolChangeListener lis) {
        mDevicePoolChangeListener = lis;
    }

    /**
     * onChanged receives the live pool list; onError carries failures forwarded by
     * notificationError.
     */
    public interface DevicePoolChangeListener {
        void onChanged(List<MatrixDevice> newList);

        void onError(MatrixError error);
    }
}
