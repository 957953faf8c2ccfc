/*
 * Holds one device's readings and settings as plain fields and flattens them to and from an
 * Android Parcel after the BaseProperty display fields. The Parcel constructor lets the base class
 * read its part first, then reads this class's values in exactly the order writeToParcel writes
 * them. CREATOR hands that constructor to the Parcelable framework. setBaseProperty copies PM2.5
 * and the power flag into the shared display fields, so it has to run after those fields are set.
 */
package suport.bean.property;

import android.os.Parcel;

public class AirPropertyBean extends BaseProperty{

    //甲醛
    private long formaldehyde;
    private long fanEndThreshold;
    private long fanStartThreshold;
    //阈值
    private long threshold;
    //累计时间
    private long device_accumulate_time;
    //功能标识
    private int funcIdentificat;
    //工作模式
    private long workMode;
    /**
     * This is the only floating-point field here and it travels with writeDouble/readDouble.
     * Changing its type on only one side would misalign every later read.
     */
    private double tvoc;
    //定时
    private long timing;

    public long getFanEndThreshold() {
        return fanEndThreshold;
    }

    public void setFanEndThreshold(long fanEndThreshold) {
        this.fanEndThreshold = fanEndThreshold;
    }

    public long getFanStartThreshold() {
        return fanStartThreshold;
    }

    public void setFanStartThreshold(long fanStartThreshold) {
        this.fanStartThreshold = fanStartThreshold;
    }

    public long getFormaldehyde() {
        return formaldehyde;
    }

    public void setFormaldehyde(long formaldehyde) {
        this.formaldehyde = formaldehyde;
    }

    public int getFuncIdentificat() {
        return funcIdentificat;
    }

    public void setFuncIdentificat(int funcIdentificat) {
        this.funcIdentificat = funcIdentificat;
    }

    /**
     * It is read through getWisdomSwitch, which has no is prefix. It is the last value written to
     * and read from the parcel, so a new field appended after it must go at the end of both
     * methods.
     */
    private boolean wisdomSwitch;   //智慧应用开关

    public boolean getWisdomSwitch() {
        return wisdomSwitch;
    }

    public void setWisdomSwitch(boolean wisdomSwitch) {
        this.wisdomSwitch = wisdomSwitch;
    }

    public long getDeviceAccumulateTime() {
        return device_accumulate_time;
    }

    public void setDeviceAccumulateTime(long device_accumulate_time) {
        this.device_accumulate_time = device_accumulate_time;
    }

    public AirPropertyBean() {
    }

    /**
     * super(in) must come first because BaseProperty.writeToParcel writes its display fields
     * before anything here. After that, each read mirrors one write in writeToParcel. Parcel keeps
     * no field names, so reordering, adding or dropping a line on only one side shifts every later
     * value. For example, reading tvoc before device_accumulate_time would put the time's bits
     * into a double.
     */
    protected AirPropertyBean(Parcel in) {
        super(in);
        deviceType = in.readLong();
        // Booleans travel as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        isChildLock = in.readByte() != 0;
        isIonicGroup = in.readByte() != 0;
        isStartUpOrDown = in.readByte() != 0;
        sleepMoudle = in.readByte() != 0;
        pm25 = in.readLong();
        remainingTime = in.readLong();
        timing = in.readLong();
        windSpeedModle = in.readLong();
        device_accumulate_time = in.readLong();
        tvoc = in.readDouble();
        workMode = in.readLong();
        threshold = in.readLong();
        formaldehyde = in.readLong();
        fanEndThreshold = in.readLong();
        fanStartThreshold = in.readLong();
        // funcIdentificat is the only int in the sequence, so readInt must stay paired with
        // writeInt, not writeLong.
        funcIdentificat = in.readInt();
        wisdomSwitch = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(deviceType);
        dest.writeByte((byte) (isChildLock ? 1 : 0));
        dest.writeByte((byte) (isIonicGroup ? 1 : 0));
        dest.writeByte((byte) (isStartUpOrDown ? 1 : 0));
        dest.writeByte((byte) (sleepMoudle ? 1 : 0));
        dest.writeLong(pm25);
        dest.writeLong(remainingTime);
        dest.writeLong(timing);
        dest.writeLong(windSpeedModle);
        dest.writeLong(device_accumulate_time);
        dest.writeDouble(tvoc);
        dest.writeLong(workMode);
        dest.writeLong(threshold);
        dest.writeLong(formaldehyde);
        dest.writeLong(fanEndThreshold);
        dest.writeLong(fanStartThreshold);
        dest.writeInt(funcIdentificat);
        dest.writeByte((byte) (wisdomSwitch ? 1 : 0));
    }

    /**
     * The Parcelable framework finds this public static field by name. createFromParcel delegates
     * to the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<AirPropertyBean> CREATOR = new Creator<AirPropertyBean>() {
        @Override
        public AirPropertyBean createFromParcel(Parcel in) {
            return new AirPropertyBean(in);
        }

        @Override
        public AirPropertyBean[] newArray(int size) {
            return new AirPropertyBean[size];
        }
    };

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
    //PM25当前值
    private long pm25;

    private long remainingTime;

    //风速
    private long windSpeedModle;

    public long getWorkMode() {
        return workMode;
    }

    public void setWorkMode(long workMode) {
        this.workMode = workMode;
    }

    /**
     * Reads and writes the threshold field despite the different capitalization of the accessor.
     */
    public long getThresHold() {
        return threshold;
    }

    public void setThresHold(long threshold) {
        this.threshold = threshold;
    }

    /**
     * deviceType is exposed under the name airDeviceType, the same as in CF25PropertyBean.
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

    public long getPm25() {
        return pm25;
    }

    public void setPm25(long pm25) {
        this.pm25 = pm25;
    }

    public double getTvoc() {
        return tvoc;
    }

    public void setTvoc(double tvoc) {
        this.tvoc = tvoc;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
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

    @Override
    public String toString() {
        return "PropertyBean{" +
                "deviceType=" + deviceType +
                ", isChildLock=" + isChildLock +
                ", isIonicGroup=" + isIonicGroup +
                ", isStartUpOrDown=" + isStartUpOrDown +
                ", sleepMoudle=" + sleepMoudle +
                ", pm25=" + pm25 +
                ", remainingTime=" + remainingTime +
                ", timing=" + timing +
                ", windSpeedModle=" + windSpeedModle +
                ", deviceAccumulateTime=" + device_accumulate_time +
                ", deviceAccumulateTime=" + device_accumulate_time +
                ", tvoc=" + tvoc +
                ", workMode=" + workMode +
                ", threshold=" + threshold +
                ", formaldehyde=" + formaldehyde +
                '}';
    }

    /**
     * The measurement becomes the decimal text of pm25, e.g. pm25 = 35 gives "35", and the open
     * flag mirrors isStartUpOrDown. BaseProperty keeps copies, so a later setPm25 shows up only
     * after this runs again.
     */
    @Override
    public void setBaseProperty() {
        setMeasurementValue(String.valueOf(getPm25()));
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
