/*
 * Shared base for the property beans. It holds display data (resource ids, brand and type text,
 * unit, current reading and on/off state) and writes it to a Parcel ahead of each subclass's own
 * fields. The lookup-derived fields come from setLocalProperty, while the reading and on/off state
 * are filled by each subclass's setBaseProperty.
 */
package suport.bean.property;

import galbetia.lingwei.constant.DeviceConfig;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public abstract class BaseProperty extends BaseObservable implements Parcelable{

    private int mDrawableResId;
    private int mBtnBgId;
    private int mPrimaryColorId;
    private String mDeviceBrand;
    private String mDeviceTypeStr;
    private String mMeasurementUnit;
    private String mMeasurementValue;
    private boolean mIsOpen;

    /**
     * Fills the display fields from DeviceConfig's maps, keyed by device type. The int fields fall
     * back to 0 when a type has no entry, which avoids unboxing a null. The three strings stay
     * null in that case.
     */
    public void setLocalProperty(long type){
        mDrawableResId = DeviceConfig.logoMap.get(type) == null ? 0 : DeviceConfig.logoMap.get(type);
        mBtnBgId = DeviceConfig.buttonBgMap.get(type) == null ? 0 : DeviceConfig.buttonBgMap.get(type);
        mPrimaryColorId = DeviceConfig.primaryColorMap.get(type) == null ? 0 : DeviceConfig.primaryColorMap.get(type);
        mDeviceBrand = DeviceConfig.brandMap.get(type);
        mDeviceTypeStr = DeviceConfig.typeMap.get(type);
        mMeasurementUnit = DeviceConfig.unitMap.get(type);
    }

    public int getDrawableResId() {
        return mDrawableResId;
    }

    public int getBtnBgId() {
        return mBtnBgId;
    }

    public int getPrimaryColorId() {
        return mPrimaryColorId;
    }

    public String getDeviceBrand() {
        return mDeviceBrand;
    }

    public String getDeviceTypeStr() {
        return mDeviceTypeStr;
    }

    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }

    public String getMeasurementValue() {
        return mMeasurementValue;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * This is protected so only subclasses set the reading, normally from setBaseProperty.
     */
    protected void setMeasurementValue(String measurementValue) {
        mMeasurementValue = measurementValue;
    }

    /**
     * Like the other setters here, it only assigns the field; no BaseObservable notify method is
     * called.
     */
    public void setOpen(boolean open) {
        mIsOpen = open;
    }

    /**
     * Writes the base fields first; every subclass shown calls this before appending its own
     * fields. The Parcel constructor below reads them in the same order. writeString accepts null,
     * so an unset string round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mDrawableResId);
        dest.writeInt(this.mBtnBgId);
        dest.writeInt(this.mPrimaryColorId);
        dest.writeString(this.mDeviceBrand);
        dest.writeString(this.mDeviceTypeStr);
        dest.writeString(this.mMeasurementUnit);
        dest.writeString(this.mMeasurementValue);
        dest.writeByte(this.mIsOpen ? (byte) 1 : (byte) 0);
    }

    public BaseProperty() {
    }

    protected BaseProperty(Parcel in) {
        this.mDrawableResId = in.readInt();
        this.mBtnBgId = in.readInt();
        this.mPrimaryColorId = in.readInt();
        this.mDeviceBrand = in.readString();
        this.mDeviceTypeStr = in.readString();
        this.mMeasurementUnit = in.readString();
        this.mMeasurementValue = in.readString();
        this.mIsOpen = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "BaseProperty{" +
                "mMeasurementValue='" + mMeasurementValue + '\'' +
                ", mIsOpen=" + mIsOpen +
                '}';
    }

    /**
     * Each subclass computes mMeasurementValue and mIsOpen from its own fields here. Nothing in
     * this class calls it.
     */
    public abstract void setBaseProperty();

    @Override
    public int describeContents() {
        return 0;
    }
}
