/*
 * Holds a device's on/off flags and numeric settings and readings, and flattens them to an Android
 * Parcel after the BaseProperty display fields. The Parcel constructor reads the same sequence
 * that writeToParcel writes, and CREATOR exposes that constructor to the framework.
 * setBaseProperty derives the shared display reading from indoor humidity and the on/off state
 * from the power flag.
 */
package suport.bean.property;

import android.os.Parcel;

public class SKCPropertyBean extends BaseProperty {

    public boolean isStartUpOrDown() {
        return isStartUpOrDown;
    }

    public void setStartUpOrDown(boolean startUpOrDown) {
        isStartUpOrDown = startUpOrDown;
    }

    //开关 on/off
    private boolean isStartUpOrDown;
    private boolean isChildLock;
    private boolean lighting;

    /**
     * Unlike the other beans, the getter and setter here keep the Is in their names
     * (getIsChildLock/setIsChildLock).
     */
    public boolean getIsChildLock() {
        return isChildLock;
    }

    public void setIsChildLock(boolean childLock) {
        isChildLock = childLock;
    }

    public boolean getLighting() {
        return lighting;
    }

    public void setLighting(boolean lighting) {
        this.lighting = lighting;
    }

    //定时
    private long timing;
    //雾量调节
    private long fogGrade;
    //产水量
    private long waterYield;
    //当前室内湿度
    private long indoorHumidity;
    //恒湿调节
    private long constantHumidity;
    //设备种类
    private long deviceType;
    private long device_accumulate_time;

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public long getConstantHumidity() {
        return constantHumidity;
    }

    public void setConstantHumidity(long constantHumidity) {
        this.constantHumidity = constantHumidity;
    }

    public long getDevice_accumulate_time() {
        return device_accumulate_time;
    }

    public void setDevice_accumulate_time(long device_accumulate_time) {
        this.device_accumulate_time = device_accumulate_time;
    }

    public long getFogGrade() {
        return fogGrade;
    }

    public void setFogGrade(long fogGrade) {
        this.fogGrade = fogGrade;
    }

    public long getWaterYield() {
        return waterYield;
    }

    public void setWaterYield(long waterYield) {
        this.waterYield = waterYield;
    }

    public long getIndoorHumidity() {
        return indoorHumidity;
    }

    public void setIndoorHumidity(long indoorHumidity) {
        this.indoorHumidity = indoorHumidity;
    }

    public long getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(long deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The reading is indoorHumidity minus one, as decimal text. For example, 56 becomes "55", and
     * an unset humidity of 0 becomes "-1". The open flag copies isStartUpOrDown. Both are copies,
     * so call this again after changing either field.
     */
    @Override
    public void setBaseProperty() {
        setMeasurementValue(String.valueOf(getIndoorHumidity() - 1));
        setOpen(isStartUpOrDown());
    }

    public SKCPropertyBean() {
    }

    /**
     * The format is the base fields, then three boolean bytes (power, child lock, lighting), then
     * seven longs ending with device_accumulate_time. SKCPropertyBean(Parcel) relies on exactly
     * this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isStartUpOrDown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChildLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lighting ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timing);
        dest.writeLong(this.fogGrade);
        dest.writeLong(this.waterYield);
        dest.writeLong(this.indoorHumidity);
        dest.writeLong(this.constantHumidity);
        dest.writeLong(this.deviceType);
        dest.writeLong(this.device_accumulate_time);
    }

    /**
     * Runs after super(in) has consumed the base fields. Each line pairs with one write above, and
     * a nonzero byte reads as true.
     */
    protected SKCPropertyBean(Parcel in) {
        super(in);
        this.isStartUpOrDown = in.readByte() != 0;
        this.isChildLock = in.readByte() != 0;
        this.lighting = in.readByte() != 0;
        this.timing = in.readLong();
        this.fogGrade = in.readLong();
        this.waterYield = in.readLong();
        this.indoorHumidity = in.readLong();
        this.constantHumidity = in.readLong();
        this.deviceType = in.readLong();
        this.device_accumulate_time = in.readLong();
    }

    /**
     * Lists every field of this class but none of the BaseProperty display fields.
     */
    @Override
    public String toString() {
        return "PropertyBean{" +
                "deviceType=" + deviceType +
                ", isChildLock=" + isChildLock +
                ", indoorHumidity=" + indoorHumidity +
                ", isStartUpOrDown=" + isStartUpOrDown +
                ", waterYield=" + waterYield +
                ", fogGrade=" + fogGrade +
                ", constantHumidity=" + constantHumidity +
                ", timing=" + timing +
                ", lighting=" + lighting +
                ", deviceAccumulateTime=" + device_accumulate_time +
                '}';
    }

    /**
     * Zero declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework finds this field by name. newArray returns an array of nulls.
     */
    public static final Creator<SKCPropertyBean> CREATOR = new Creator<SKCPropertyBean>() {
        @Override
        public SKCPropertyBean createFromParcel(Parcel source) {
            return new SKCPropertyBean(source);
        }

        @Override
        public SKCPropertyBean[] newArray(int size) {
            return new SKCPropertyBean[size];
        }
    };
}
