/*
 * Models one bound device from the Matrix SDK. sDKDeviceTranslateMartixDevice copies an SDK Device
 * into this class and turns its raw attribute map into a BaseProperty subclass, using
 * PropertyTransform and choosing by sub-domain name. Instances can be parcelled, with the property
 * object written as a nested Parcelable. sendToDevice uses the stored sub-domain name and physical
 * id to push a command through the bind manager in cloud-only mode. Both setPropertyBean and the
 * translation path call setBaseProperty and then setLocalProperty with the sub-domain id on a
 * property before keeping it.
 */
package suport.bean;

import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixMessage;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.model.Device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import suport.bean.property.AirPropertyBean;
import suport.bean.property.BaseProperty;
import suport.config.PropertyTransform;
import suport.tools.L;

public class MatrixDevice implements Parcelable {
    public String physicalDeviceId;
    public long deviceId;//设备ID
    private String name;//设备名称
    private long subDomainId;//二级域id
    public String subDomainName; //二级域名称
    public String aesKey;
    private long owner;
    public int status; //设备状态
    public String bindTime; //绑定时间
    /**
     * Holds the parsed device attributes; null when the SDK sent no attributes or when the
     * sub-domain name has no case in mapAttributesTranslateProperty.
     */
    public BaseProperty mBaseProperty;

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public void setPhysicalDeviceId(String physicalDeviceId) {
        this.physicalDeviceId = physicalDeviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Falls back to DeviceConfig.deviceNameMap, keyed by subDomainId, when the stored name is null
     * or empty, so an unnamed device can still get a name from its sub-domain id; the fallback is
     * not written back to name.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return DeviceConfig.deviceNameMap.get(subDomainId);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSubDomainId() {
        return subDomainId;
    }

    public void setSubDomainId(long subDomainId) {
        this.subDomainId = subDomainId;
    }

    public String getSubDomainName() {
        return subDomainName;
    }

    public void setSubDomainName(String subDomainName) {
        this.subDomainName = subDomainName;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public BaseProperty getPropertyBean() {
        return mBaseProperty;
    }

    /**
     * Prepares the property before storing it: setBaseProperty, then setLocalProperty with this
     * device's subDomainId, so the sub-domain id should be set first; a null argument throws
     * NullPointerException.
     */
    public void setPropertyBean(BaseProperty baseProperty) {
        baseProperty.setBaseProperty();
        baseProperty.setLocalProperty(getSubDomainId());
        mBaseProperty = baseProperty;
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Parcelable.Creator<MatrixDevice> getCREATOR() {
        return CREATOR;
    }

    public MatrixDevice() {

    }

    /**
     * Reads the ten fields in exactly the order writeToParcel writes them, so a change to one side
     * must be mirrored in the other. The property is loaded with AirPropertyBean's class loader,
     * which resolves whichever BaseProperty subclass was written.
     */
    protected MatrixDevice(Parcel in) {
        physicalDeviceId = in.readString();
        deviceId = in.readLong();
        name = in.readString();
        subDomainId = in.readLong();
        subDomainName = in.readString();
        aesKey = in.readString();
        owner = in.readLong();
        status = in.readInt();
        bindTime = in.readString();
        mBaseProperty = in.readParcelable(AirPropertyBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(physicalDeviceId);
        dest.writeLong(deviceId);
        dest.writeString(name);
        dest.writeLong(subDomainId);
        dest.writeString(subDomainName);
        dest.writeString(aesKey);
        dest.writeLong(owner);
        dest.writeInt(status);
        dest.writeString(bindTime);
        // Writes the property together with its class name so readParcelable can rebuild the right
        // subclass; a null property goes in as null and comes back as null.
        dest.writeParcelable(mBaseProperty, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatrixDevice> CREATOR = new Creator<MatrixDevice>() {
        @Override
        public MatrixDevice createFromParcel(Parcel in) {
            return new MatrixDevice(in);
        }

        @Override
        public MatrixDevice[] newArray(int size) {
            return new MatrixDevice[size];
        }
    };

    /**
     * Returns null for a null device. Otherwise it copies each field through the setters but
     * assigns mBaseProperty directly, because mapAttributesTranslateProperty has already run
     * setBaseProperty and setLocalProperty and may return null, which setPropertyBean would not
     * accept.
     */
    public static MatrixDevice sDKDeviceTranslateMartixDevice(Device device) {
        MatrixDevice mMatrixDevice = null;
        if (null != device) {
            L.i("sDKDeviceTranslateMartixDevice------:" + device.name + " ,subDomainName:" + device.subDomainName);
            mMatrixDevice = new MatrixDevice();
            mMatrixDevice.setAesKey(device.aesKey);
            mMatrixDevice.setDeviceId(device.deviceId);
            mMatrixDevice.setName(device.name);
            mMatrixDevice.setStatus(device.status);
            mMatrixDevice.setSubDomainName(device.subDomainName);
            mMatrixDevice.setPhysicalDeviceId(device.physicalDeviceId);
            mMatrixDevice.setOwner(device.owner);
            mMatrixDevice.setSubDomainId(device.subDomainId);
            mMatrixDevice.setBindTime(device.bindTime);
            //转换为 MartixDevice 的属性
            mMatrixDevice.mBaseProperty = mapAttributesTranslateProperty(device);
            L.i("sDKDeviceTranslateMartixDevice:" + mMatrixDevice.getPropertyBean());
        }
        return mMatrixDevice;
    }

    //根据二级域名称把后台传过来的属性转换为对应的属性对象
    private static BaseProperty mapAttributesTranslateProperty(Device device) {
        Map attributes = device.attributes;
        BaseProperty mPropertyBean = null;
        //确保后台传过来的属性不能为空
        if (null != attributes && attributes.size() > 0) {
            // subDomainName must be non-null here, since switching on a null String throws
            // NullPointerException. Several names share a parser: m800, mfema, kj510f, n800,
            // kj620, kjeaa800 and hma use getPropertyForAir, while cf25 and cf40 both use
            // getPropertyForCF25, so a cf40 device is parsed by getPropertyForCF25. Any name
            // without a case leaves the result null.
            switch (device.subDomainName) {
                case "m800":
                    System.out.println("attributes = " + attributes.toString());
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "pj745a":
                    mPropertyBean = PropertyTransform.getPropertyForPJ745(attributes);
                    break;
                case "mfema":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "kj510f":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "cf25":
                    mPropertyBean = PropertyTransform.getPropertyForCF25(attributes);
                    break;
                case "cf40":
                    mPropertyBean = PropertyTransform.getPropertyForCF25(attributes);
                    break;
                case "n800":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "kj620":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "sck6507a":
                    mPropertyBean = PropertyTransform.getPropertyForSKC6507(attributes);
                    break;
                case "kjeaa800":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
                case "hma":
                    mPropertyBean = PropertyTransform.getPropertyForAir(attributes);
                    break;
            }
            // Only a parsed property is prepared, with the same two calls setPropertyBean makes,
            // using the SDK device's subDomainId.
            if (mPropertyBean != null) {
                mPropertyBean.setBaseProperty();
                //修改本地化属性
                mPropertyBean.setLocalProperty(device.subDomainId);
            }
        } else {
            L.i("返回为空");
        }
        return mPropertyBean;
    }

    @Override
    public String toString() {
        return "MatrixDevice{" +
                "physicalDeviceId='" + physicalDeviceId + '\'' +
                ", deviceId=" + deviceId +
                ", name='" + name + '\'' +
                ", subDomainId=" + subDomainId +
                ", subDomainName='" + subDomainName + '\'' +
                ", aesKey='" + aesKey + '\'' +
                ", owner=" + owner +
                ", status=" + status +
                ", bindTime=" + bindTime +
                ", mPropertyBean=" + mBaseProperty +
                '}';
    }

    /**
     * Wraps the command bytes in a MatrixMessage with the fixed value 64 and sends it cloud-only
     * to the device identified by subDomainName and physicalDeviceId; the outcome is reported to
     * callback.
     */
    public void sendToDevice(byte[] command, MatrixCallback<MatrixMessage> callback) {
        MatrixMessage msg = new MatrixMessage(64, command);
        Matrix.bindManager().sendDevice(getSubDomainName(), physicalDeviceId, BindManager.Mode.CLOUD_ONLY, msg, callback);
    }

}
