/*
 * Holds one level reward as an icon string and a content string, filled from JSON by Gson, and is
 * parcelled inside RoomLevelBean's reward list through CREATOR.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomLevelRewardBean implements Parcelable {
    @SerializedName("icon")
    public String icon;

    @SerializedName("content")
    public String content;

    public RoomLevelRewardBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // icon is written before content and read back in that order; either may be null.
        dest.writeString(this.icon);
        dest.writeString(this.content);
    }

    protected RoomLevelRewardBean(Parcel in) {
        this.icon = in.readString();
        this.content = in.readString();
    }

    public static final Creator<RoomLevelRewardBean> CREATOR = new Creator<RoomLevelRewardBean>() {
        @Override
        public RoomLevelRewardBean createFromParcel(Parcel source) {
            return new RoomLevelRewardBean(source);
        }

        @Override
        public RoomLevelRewardBean[] newArray(int size) {
            return new RoomLevelRewardBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
