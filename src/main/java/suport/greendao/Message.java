/*
 * Holds one push message as stored in the local MESSAGE table, and carries it between components
 * as a Parcelable. MessageDao fills it through the all-fields constructor or the setters and reads
 * it back through the getters. A null _id marks a message not yet inserted. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package suport.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 推送消息（本地数据库中的一条）
 */
@Entity
public class Message implements Parcelable {
    /**
     * The database assigns the id on insert; MessageDao then writes it back through set_id.
     */
    @Id(autoincrement = true)
    private Long _id;
    private boolean isRead;
    private String title;
    private String value;
    private String type;        //"0" 网页消息, "1" 系统消息
    private String date;        //毫秒时间戳
    private String contentUrl;
    private String imageUrl;
    /**
     * Primitive and stored in a NOT NULL column, so it is 0 when never set.
     */
    private long userId;

    public Message(Long _id, boolean isRead, String title, String value, String type, String date,
                   String contentUrl, String imageUrl, long userId) {
        this._id = _id;
        this.isRead = isRead;
        this.title = title;
        this.value = value;
        this.type = type;
        this.date = date;
        this.contentUrl = contentUrl;
        this.imageUrl = imageUrl;
        this.userId = userId;
    }

    public Message() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Not a bean-style getter name; MessageDao calls it by this exact name when binding IS_READ.
     */
    public boolean IsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Mirrors writeToParcel step by step. It reads a marker byte for _id (0 means null, otherwise
     * the long follows), a byte for isRead, six strings, then userId. Reordering either side alone
     * shifts every later field.
     */
    protected Message(Parcel in) {
        _id = in.readByte() == 0 ? null : in.readLong();
        isRead = in.readByte() != 0;
        title = in.readString();
        value = in.readString();
        type = in.readString();
        date = in.readString();
        contentUrl = in.readString();
        imageUrl = in.readString();
        userId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte lets a null id survive the round trip, since writeLong has no null form;
        // e.g. _id 5 is written as byte 1, then long 5.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(type);
        dest.writeString(date);
        dest.writeString(contentUrl);
        dest.writeString(imageUrl);
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Intent extras, such as the one built in NotificationBroadcastReceiver, rebuild a
     * Message.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
