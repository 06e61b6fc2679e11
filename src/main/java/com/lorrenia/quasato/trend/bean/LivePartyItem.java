/*
 * Holds one live-party room entry that Gson fills from JSON through the @SerializedName keys, and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must walk the fields in the same order and with the same types. That is why
 * isShowLoading sits before labelType in both, even though it is declared after it. CREATOR
 * rebuilds each instance through that constructor.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class LivePartyItem implements Parcelable {

    /**
     * These are the values expected in labelType, but nothing here checks that a parsed value is
     * one of them.
     */
    public final static int LABEL_TYPE_NONE = 0;//没有标签
    public final static int LABEL_TYPE_HOT = 1;//热门
    public final static int LABEL_TYPE_FAMILY = 2;//家族

    @Keep
    public long id;
    @SerializedName("room_name")
    public String roomName;
    @SerializedName("cover_img_url")
    public String ktvImage;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("type")
    public int type;
    @SerializedName("url")
    public String url;
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("label_type")
    public int labelType;

    /**
     * It carries no JSON key annotation and starts false. It is written to parcels as a single
     * byte, 1 for true and 0 otherwise.
     */
    public boolean isShowLoading = false;

    public static final Creator<LivePartyItem> CREATOR = new Creator<LivePartyItem>() {
        @Override
        public LivePartyItem createFromParcel(Parcel in) {
            return new LivePartyItem(in);
        }

        @Override
        public LivePartyItem[] newArray(int size) {
            return new LivePartyItem[size];
        }
    };

    protected LivePartyItem() {
    }

    protected LivePartyItem(Parcel in) {
        id = in.readLong();
        roomName = in.readString();
        ktvImage = in.readString();
        stageName = in.readString();
        profileImage = in.readString();
        type = in.readInt();
        url = in.readString();
        roomId = in.readLong();
        desc = in.readString();
        isShowLoading = in.readByte() != 0;
        labelType = in.readInt();
    }


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(roomName);
        dest.writeString(ktvImage);
        dest.writeString(stageName);
        dest.writeString(profileImage);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeLong(roomId);
        dest.writeString(desc);
        dest.writeByte((byte) (isShowLoading ? 1 : 0));
        dest.writeInt(labelType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
