/*
 * Holds a device's on/off flag and numeric settings and codes, and flattens them to an Android
 * Parcel after the BaseProperty display fields. setBaseProperty turns the water yield code into
 * display text and copies the power flag. With no toString of its own, this class prints only the
 * base reading and open state.
 */
package suport.bean.property;

import android.os.Parcel;

public class HuPropertyBean extends BaseProperty {

    public boolean isStartUpOrDown() {
        return isStartUpOrDown;
    }

    public void setStartUpOrDown(boolean startUpOrDown) {
        isStartUpOrDown = startUpOrDown;
    }

    //开关 on/off
    private boolean isStartUpOrDown;

    //定时
    private long timing;
    //雾量调节
    private long fogRegulation;
    //产水量
    private long waterYield;
    //故障
    private long faultCode;
    //设备种类
    private long deviceType;

    public long getTiming() {
        return timing;
    }

    public void setTiming(long timing) {
        this.timing = timing;
    }

    public long getFogRegulation() {
        return fogRegulation;
    }

    public void setFogRegulation(long fogRegulation) {
        this.fogRegulation = fogRegulation;
    }

    public long getWaterYield() {
        return waterYield;
    }

    public void setWaterYield(long waterYield) {
        this.waterYield = waterYield;
    }

    public long getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(long faultCode) {
        this.faultCode = faultCode;
    }

    public long getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(long deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Only the exact codes 64, 65 and 66 get a label. Any other value, including 0 on a freshly
     * built bean, yields "--". For example, waterYield = 65 sets the reading to "不足".
     */
    @Override
    public void setBaseProperty() {
        if (getWaterYield() == 64) {     //OK
            setMeasurementValue("正常");
        } else if (getWaterYield() == 65) {  //Few
            setMeasurementValue("不足");
        } else if (getWaterYield() == 66) {   //Full
            setMeasurementValue("溢出");
        } else {
            setMeasurementValue("--");
        }
        setOpen(isStartUpOrDown());
    }

    public HuPropertyBean() {
    }

    /**
     * The format is the base fields, then the power byte, then five longs ending with deviceType.
     * HuPropertyBean(Parcel) must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isStartUpOrDown ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timing);
        dest.writeLong(this.fogRegulation);
        dest.writeLong(this.waterYield);
        dest.writeLong(this.faultCode);
        dest.writeLong(this.deviceType);
    }

    /**
     * super(in) consumes the base fields before these reads, and a nonzero power byte reads as
     * true.
     */
    protected HuPropertyBean(Parcel in) {
        super(in);
        this.isStartUpOrDown = in.readByte() != 0;
        this.timing = in.readLong();
        this.fogRegulation = in.readLong();
        this.waterYield = in.readLong();
        this.faultCode = in.readLong();
        this.deviceType = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework finds this field by name, and createFromParcel uses the protected
     * constructor.
     */
    public static final Creator<HuPropertyBean> CREATOR = new Creator<HuPropertyBean>() {
        @Override
        public HuPropertyBean createFromParcel(Parcel source) {
            return new HuPropertyBean(source);
        }

        @Override
        public HuPropertyBean[] newArray(int size) {
            return new HuPropertyBean[size];
        }
    };

}
