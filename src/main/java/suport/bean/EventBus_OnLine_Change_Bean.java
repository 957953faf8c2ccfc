/*
 * Carries a device's sub-domain name and id, and can be passed as a Parcelable or printed through
 * toString. The Parcel constructor, reached through CREATOR, reads the string and then the long,
 * in the order writeToParcel writes them.
 */
package suport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备上线消息刷新 Bean
 */

public class EventBus_OnLine_Change_Bean implements Parcelable {

    private String subdominName;
    private long deviceID;

    /**
     * Leaves both fields at their defaults (null name, id 0) for callers that fill them through
     * the setters.
     */
    public EventBus_OnLine_Change_Bean() {

    }

    public EventBus_OnLine_Change_Bean(String subdominName, long deviceID) {
        this.subdominName = subdominName;
        this.deviceID = deviceID;
    }

    /**
     * Read order must stay string then long to match writeToParcel; swapping only one side
     * misreads the data.
     */
    protected EventBus_OnLine_Change_Bean(Parcel in) {
        subdominName = in.readString();
        deviceID = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subdominName);
        dest.writeLong(deviceID);
    }

    public String getSubdominName() {
        return subdominName;
    }

    public void setSubdominName(String subdominName) {
        this.subdominName = subdominName;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String toString() {
        return "EventBus_OnLine_Change_Bean{" +
                "subdominName='" + subdominName + '\'' +
                ", deviceID=" + deviceID +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    public static final Creator<EventBus_OnLine_Change_Bean> CREATOR = new Creator<EventBus_OnLine_Change_Bean>() {
        @Override
        public EventBus_OnLine_Change_Bean createFromParcel(Parcel in) {
            return new EventBus_OnLine_Change_Bean(in);
        }

        @Override
        public EventBus_OnLine_Change_Bean[] newArray(int size) {
            return new EventBus_OnLine_Change_Bean[size];
        }
    };
}
