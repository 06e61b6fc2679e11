/*
 * Holds the reward image and count for a task box. It is built either by Gson from the reward_img
 * and reward_count keys or directly through the two-argument constructor, and is passed along as a
 * Parcelable.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomTaskBoxResultBean implements Parcelable {

    @SerializedName("reward_img")
    public String img;
    @SerializedName("reward_count")
    public int giftCnt;

    public RoomTaskBoxResultBean() {
    }

    public RoomTaskBoxResultBean(String img, int giftCnt) {
        this.img = img;
        this.giftCnt = giftCnt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts a null image and readString returns it as null; the Parcel
        // constructor reads the string and then the int in this same order.
        dest.writeString(this.img);
        dest.writeInt(this.giftCnt);
    }

    protected RoomTaskBoxResultBean(Parcel in) {
        this.img = in.readString();
        this.giftCnt = in.readInt();
    }

    public static final Parcelable.Creator<RoomTaskBoxResultBean> CREATOR = new Parcelable.Creator<RoomTaskBoxResultBean>() {
        @Override
        public RoomTaskBoxResultBean createFromParcel(Parcel source) {
            return new RoomTaskBoxResultBean(source);
        }

        @Override
        public RoomTaskBoxResultBean[] newArray(int size) {
            return new RoomTaskBoxResultBean[size];
        }
    };
}
