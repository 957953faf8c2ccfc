/*
 * Carries a device's settings and readings, including indoor humidity and temperature, and
 * flattens them to an Android Parcel after the BaseProperty display fields. The Parcel constructor
 * reads back exactly the sequence writeToParcel writes, and CREATOR hands that constructor to the
 * Parcelable framework. setBaseProperty turns indoor humidity and the power flag into the shared
 * display reading and on/off state.
 */
package suport.bean.property;

import android.os.Parcel;

public class CF25PropertyBean extends BaseProperty {


    //设备类型
    private long deviceType;


    //童锁，屏幕是否锁住
    private boolean isChildLock;
    //负离子开关
    private boolean isIonicGroup;
    //开关
    private boolean isStartUpOrDown;
    //睡眠模式
    private boolean sleepMoudle;
    //室内湿度
    private long indoorHumidity;


    private long remainingTime;

    //定时
    private long timing;

    //风速
    private long windSpeedModle;

    //累计时间
    private long deviceAccumulateTime;

    //温度
    private long indoorTemperature;


    //工作模式
    private long workingMode;


    public long getDeviceAccumulateTime() {
        return deviceAccumulateTime;
    }

    public void setDeviceAccumulateTime(long deviceAccumulateTime) {
        this.deviceAccumulateTime = deviceAccumulateTime;
    }

    public CF25PropertyBean() {

    }

    /**
     * super(in) must come first because the base fields come before these in the stream. The
     * twelve values then follow writeToParcel's order: device type, four boolean bytes, then seven
     * longs ending with workingMode. A new field has to take the same position in both methods, or
     * every later value shifts.
     */
    protected CF25PropertyBean(Parcel in) {
        super(in);
        deviceType = in.readLong();
        // Each boolean is one byte: 1 for true, and any nonzero byte reads as true.
        isChildLock = in.readByte() != 0;
        isIonicGroup = in.readByte() != 0;
        isStartUpOrDown = in.readByte() != 0;
        sleepMoudle = in.readByte() != 0;
        indoorHumidity = in.readLong();
        remainingTime = in.readLong();
        timing = in.readLong();
        windSpeedModle = in.readLong();
        deviceAccumulateTime = in.readLong();
        indoorTemperature = in.readLong();
        workingMode = in.readLong();

    }

    /**
     * Defines the order that CF25PropertyBean(Parcel) reads. Every value after the booleans is a
     * long, so a type change here needs the matching read changed too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(deviceType);
        dest.writeByte((byte) (isChildLock ? 1 : 0));
        dest.writeByte((byte) (isIonicGroup ? 1 : 0));
        dest.writeByte((byte) (isStartUpOrDown ? 1 : 0));
        dest.writeByte((byte) (sleepMoudle ? 1 : 0));
        dest.writeLong(indoorHumidity);
        dest.writeLong(remainingTime);
        dest.writeLong(timing);
        dest.writeLong(windSpeedModle);
        dest.writeLong(deviceAccumulateTime);
        dest.writeLong(indoorTemperature);
        dest.writeLong(workingMode);

    }

    /**
     * The Parcelable framework finds this public static field by name. createFromParcel uses the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<CF25PropertyBean> CREATOR = new Creator<CF25PropertyBean>() {
        @Override
        public CF25PropertyBean createFromParcel(Parcel in) {
            return new CF25PropertyBean(in);
        }

        @Override
        public CF25PropertyBean[] newArray(int size) {
            return new CF25PropertyBean[size];
        }
    };

    /**
     * Exposes deviceType under the name airDeviceType, matching AirPropertyBean's accessors.
     */
    public long getAirDeviceType() {
        return deviceType;
    }

    public void setAirDeviceType(long deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isChildLock() {
        return isChildLock;
    }

    public void setChildLock(boolean childLock) {
        isChildLock = childLock;
    }

    public boolean isIonicGroup() {
        return isIonicGroup;
    }

    public void setIonicGroup(boolean ionicGroup) {
        isIonicGroup = ionicGroup;
    }

    public boolean isStartUpOrDown() {
        return isStartUpOrDown;
    }

    public void setStartUpOrDown(boolean startUpOrDown) {
        isStartUpOrDown = startUpOrDown;
    }

    /**
     * The accessor name starts in lower case. This is the getter that setBaseProperty uses for the
     * reading.
     */
    public long getindoorHumidity() {
        return indoorHumidity;
    }

    public void setindoorHumidity(long indoorHumidity) {
        this.indoorHumidity = indoorHumidity;
    }


    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(long indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public long getWindSpeedModle() {
        return windSpeedModle;
    }

    public void setWindSpeedModle(long windSpeedModle) {
        this.windSpeedModle = windSpeedModle;
    }

    public boolean isSleepMoudle() {
        return sleepMoudle;
    }

    public void setSleepMoudle(boolean sleepMoudle) {
        this.sleepMoudle = sleepMoudle;
    }


    public long getWorkingMode() {
        return workingMode;
    }

    public void setWorkingMode(long workingMode) {
        this.workingMode = workingMode;
    }


    @Override
    public String toString() {
        return "PropertyBean{" +
                "deviceType=" + deviceType +
                ", isChildLock=" + isChildLock +
                ", isIonicGroup=" + isIonicGroup +
                ", isStartUpOrDown=" + isStartUpOrDown +
                ", sleepMoudle=" + sleepMoudle +
                ", indoorHumidity=" + indoorHumidity +
                ", remainingTime=" + remainingTime +
                ", timing=" + timing +
                ", windSpeedModle=" + windSpeedModle +
                ", deviceAccumulateTime=" + deviceAccumulateTime +

                ", indoorTemperature=" + indoorTemperature +
                ", workingMode=" + workingMode +
                '}';
    }

    /**
     * The reading is indoorHumidity as decimal text, e.g. 48 gives "48", and the open flag copies
     * isStartUpOrDown. Both are copies, so they go stale after later setter calls until this is
     * called again.
     */
    @Override
    public void setBaseProperty() {
        setMeasurementValue(String.valueOf(getindoorHumidity()));
        setOpen(isStartUpOrDown());
    }

    /**
     * Zero declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
