/*
 * Carries three strings from the JSON keys type, rtc_type and info, and copies them through a
 * Parcel in a fixed order; the fields are public and any of them may be null.
 */
package com.lorrenia.quasato.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StreamInfoModel implements Parcelable {

    public static final Parcelable.Creator<StreamInfoModel> CREATOR = new Parcelable.Creator<StreamInfoModel>() {
        @Override
        public StreamInfoModel createFromParcel(Parcel source) {
            return new StreamInfoModel(source);
        }

        @Override
        public StreamInfoModel[] newArray(int size) {
            return new StreamInfoModel[size];
        }
    };

    @SerializedName("type")
    public String type;

    @SerializedName("rtc_type")
    public String rtc_type;

    @SerializedName("info")
    public String info;


    public StreamInfoModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, since Parcel strings are read by position,
        // not by name.
        dest.writeString(this.type);
        dest.writeString(this.rtc_type);
        dest.writeString(this.info);
    }

    protected StreamInfoModel(Parcel in) {
        this.type = in.readString();
        this.rtc_type = in.readString();
        this.info = in.readString();
    }
}
