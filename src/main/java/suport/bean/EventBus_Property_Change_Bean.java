/*
 * Carries the sub-domain name and id of a device as a Parcelable, with the same field layout as
 * the online-change event but as a separate type. CREATOR builds instances through the Parcel
 * constructor, which must read the name and then the id, the order writeToParcel uses.
 */
package suport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EventBus_Property_Change_Bean implements Parcelable {
    private String subdominName;
    private long deviceID;

    /**
     * Leaves the name null and the id 0 until the setters run.
     */
    public EventBus_Property_Change_Bean() {
    }

    public EventBus_Property_Change_Bean(String subdominName, long deviceID) {
        this.subdominName = subdominName;
        this.deviceID = deviceID;
    }

    @Override
    public String toString() {
        return "EventBus_Property_Change_Bean{" +
                "subdominName='" + subdominName + '\'' +
                ", deviceID=" + deviceID +
                '}';
    }

    /**
     * Reads a string and then a long, mirroring writeToParcel; the two must change together.
     */
    protected EventBus_Property_Change_Bean(Parcel in) {
        subdominName = in.readString();
        deviceID = in.readLong();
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subdominName);
        dest.writeLong(deviceID);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written fields.
        return 0;
    }

    public static final Creator<EventBus_Property_Change_Bean> CREATOR = new Creator<EventBus_Property_Change_Bean>() {
        @Override
        public EventBus_Property_Change_Bean createFromParcel(Parcel in) {
            return new EventBus_Property_Change_Bean(in);
        }

        @Override
        public EventBus_Property_Change_Bean[] newArray(int size) {
            return new EventBus_Property_Change_Bean[size];
        }
    };
}
