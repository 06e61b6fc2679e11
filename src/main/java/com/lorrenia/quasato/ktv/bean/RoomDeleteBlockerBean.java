/*
 * Pairs a room id with a user id, filled from JSON by Gson or from a Parcel, where the read order
 * must match the write order of long, then string.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomDeleteBlockerBean implements Parcelable {

    @SerializedName("room_id")
    public Long roomId = 0l;
    @SerializedName("user_id")
    public String userId;

    public RoomDeleteBlockerBean(Long roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes roomId, so it must be non-null when this runs; both the public
        // constructor and Gson can overwrite the 0 default.
        dest.writeLong(this.roomId);
        dest.writeString(this.userId);
    }

    protected RoomDeleteBlockerBean(Parcel in) {
        this.roomId = in.readLong();
        this.userId = in.readString();
    }

    public static final Creator<RoomDeleteBlockerBean> CREATOR = new Creator<RoomDeleteBlockerBean>() {
        @Override
        public RoomDeleteBlockerBean createFromParcel(Parcel source) {
            return new RoomDeleteBlockerBean(source);
        }

        @Override
        public RoomDeleteBlockerBean[] newArray(int size) {
            return new RoomDeleteBlockerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
