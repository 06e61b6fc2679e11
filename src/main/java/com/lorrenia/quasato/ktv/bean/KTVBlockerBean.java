/*
 * Describes one blocked user, adding the blocking operator's name, ban time, remaining time and a
 * kick mode to the RoomUserModel fields. Gson fills the public fields from JSON, and the
 * Parcelable code appends these four fields after the superclass's part.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class KTVBlockerBean extends RoomBean.RoomUserModel {

    public static final Creator<KTVBlockerBean> CREATOR = new Creator<KTVBlockerBean>() {
        @Override
        public KTVBlockerBean createFromParcel(Parcel in) {
            return new KTVBlockerBean(in);
        }

        @Override
        public KTVBlockerBean[] newArray(int size) {
            return new KTVBlockerBean[size];
        }
    };

    @SerializedName("operator_name")
    public String operatorName;
    @SerializedName("ban_time")
    public long banTime;
    @SerializedName("remaining_time")
    public long remainingTime;
    @SerializedName("kick_mode")
    public int kickMode;

    public KTVBlockerBean() {

    }

    public long getBanTime() {
        return banTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Only a kickMode of exactly 1 counts as forever. A value of 0, 2, or an absent "kick_mode"
     * (left at 0) all return false.
     */
    public boolean isKickModeForever() {
        return this.kickMode == 1;
    }

    /**
     * Takes an int that widens into the long field, so values set through this setter and
     * setRemainingTime stay within the int range.
     */
    public void setBanTime(int banTime) {
        this.banTime = banTime;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.operatorName);
        dest.writeLong(this.banTime);
        dest.writeLong(this.remainingTime);
        dest.writeInt(this.kickMode);
    }

    /**
     * super(in) must run first so the RoomUserModel fields are consumed before these four, which
     * follow writeToParcel's order: string, long, long, int.
     */
    protected KTVBlockerBean(Parcel in) {
        super(in);
        this.operatorName = in.readString();
        this.banTime = in.readLong();
        this.remainingTime = in.readLong();
        this.kickMode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
