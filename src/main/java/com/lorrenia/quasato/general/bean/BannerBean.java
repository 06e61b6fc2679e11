/*
 * Holds one banner as parsed by Gson and passes it between Android components as a Parcelable. The
 * parcel carries id, activity id, image and url in a fixed order, and the color string becomes a
 * color int only when asked for.
 */
package com.lorrenia.quasato.general.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class BannerBean implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("activity_id")
    public String activityId;
    @SerializedName("banner_image")
    public String bannerImage;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    @SerializedName("color")
    public String bannerColor;
    @SerializedName("icon_url")
    public String bannerIcon;
    /**
     * isShow has no SerializedName, so under Gson's default naming it is read from a key of the
     * same name and stays false when that key is absent.
     */
    public Boolean isShow = false;

    @SerializedName("status")
    public int status;

    @Keep
    public BannerBean() {

    }


    /**
     * Returns 0 both when the color string is null or empty and when Color.parseColor rejects it,
     * so callers cannot tell a missing color from a bad one; a valid "#FF0000" yields its ARGB
     * int.
     */
    public int getBannerParseColor() {
        try {
            if (!TextUtils.isEmpty(bannerColor))
                return Color.parseColor(bannerColor);

        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    protected BannerBean(Parcel in) {
        id = in.readInt();
        activityId = in.readString();
        bannerImage = in.readString();
        url = in.readString();
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order must match the read order in the
        // Parcel constructor exactly.
        dest.writeInt(id);
        dest.writeString(activityId);
        dest.writeString(bannerImage);
        dest.writeString(url);
    }
}
