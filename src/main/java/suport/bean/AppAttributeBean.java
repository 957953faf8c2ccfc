/*
 * Holds one set of readings (address, humidity, PM2.5, temperature and weather text) with getters
 * and setters, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor work as a pair: CREATOR calls that constructor, which reads the fields back
 * in the exact order they were written.
 */
package suport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAttributeBean implements Parcelable {
    private String mAddress;            //地址
    private int mHumidity;              //湿度
    private int mPm25;                  //pm2.5
    /**
     * Temperature is a long, unlike the int readings, so it goes through writeLong and readLong in
     * the parcel.
     */
    private long mTemperatur;           //温度
    private String weatherInfo;         //天气

    public AppAttributeBean() {
    }

    public AppAttributeBean(String mAddress, int mHumidity, int mPm25, long mTemperatur, String weatherInfo) {
        this.mAddress = mAddress;
        this.mHumidity = mHumidity;
        this.mPm25 = mPm25;
        this.mTemperatur = mTemperatur;
        this.weatherInfo = weatherInfo;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getHumidity() {
        return mHumidity;
    }

    public void setHumidity(int humidity) {
        mHumidity = humidity;
    }

    public int getPm25() {
        return mPm25;
    }

    public void setPm25(int pm25) {
        mPm25 = pm25;
    }

    public long getTemperatur() {
        return mTemperatur;
    }

    public void setTemperatur(long temperatur) {
        mTemperatur = temperatur;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    /**
     * Reads the five fields in the same order writeToParcel writes them (string, int, int, long,
     * string); reordering only one side would shift every later value.
     */
    protected AppAttributeBean(Parcel in) {
        mAddress = in.readString();
        mHumidity = in.readInt();
        mPm25 = in.readInt();
        mTemperatur = in.readLong();
        weatherInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress);
        dest.writeInt(mHumidity);
        dest.writeInt(mPm25);
        dest.writeLong(mTemperatur);
        dest.writeString(weatherInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AppAttributeBean> CREATOR = new Creator<AppAttributeBean>() {
        @Override
        public AppAttributeBean createFromParcel(Parcel in) {
            return new AppAttributeBean(in);
        }

        @Override
        public AppAttributeBean[] newArray(int size) {
            return new AppAttributeBean[size];
        }
    };
}
