/*
 * Describes the user who shared an item, with name, avatar, VIP and follow flags and a recording
 * id. Gson fills it from snake_case keys, and it passes between components as a Parcelable whose
 * write and read orders match field by field.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class TrendUserShared implements Parcelable {
    @Keep
    public String id;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("has_followed")
    public boolean hasFollowed;
    @SerializedName("recording_id")
    public int recordingId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.profileImage);
        // Booleans are written as 1 or 0, and the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recordingId);
    }

    protected TrendUserShared(Parcel in) {
        this.id = in.readString();
        this.stageName = in.readString();
        this.profileImage = in.readString();
        this.isVip = in.readByte() != 0;
        this.hasFollowed = in.readByte() != 0;
        this.recordingId = in.readInt();
    }

    public static final Parcelable.Creator<TrendUserShared> CREATOR = new Parcelable.Creator<TrendUserShared>() {
        @Override
        public TrendUserShared createFromParcel(Parcel source) {
            return new TrendUserShared(source);
        }

        @Override
        public TrendUserShared[] newArray(int size) {
            return new TrendUserShared[size];
        }
    };
}
