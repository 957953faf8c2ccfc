/*
 * Holds a user id and nickname, built from a User or from a Parcel, so the user can be passed in a
 * Bundle.
 */
package suport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import galbetia.matrix.model.User;

/**
 * 设备用户（分享列表中的一项），可放入 Bundle
 */
public class MatrixUser implements Parcelable {
    private long userId;
    private String nickName;

    public MatrixUser(long userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public static MatrixUser transformMatrixUser(User user) {
        // Copies only userId and nickName from the User.
        return new MatrixUser(user.userId, user.nickName);
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Reads in the same order that writeToParcel writes, long then string; changing one order
     * without the other mixes up the fields.
     */
    protected MatrixUser(Parcel in) {
        userId = in.readLong();
        nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing special such as a file descriptor is written.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MatrixUser> CREATOR = new Creator<MatrixUser>() {
        @Override
        public MatrixUser createFromParcel(Parcel in) {
            return new MatrixUser(in);
        }

        @Override
        public MatrixUser[] newArray(int size) {
            return new MatrixUser[size];
        }
    };
}
