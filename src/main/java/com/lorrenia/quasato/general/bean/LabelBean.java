/*
 * Describes a label parsed by Gson, where value and text each also accept an alternate JSON key,
 * and passes it through a Parcel in a fixed order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LabelBean implements Parcelable {

    @SerializedName(value = "value", alternate = {"key"})
    public String value;
    @SerializedName(value = "text", alternate = {"name"})
    public String text;
    public String icon;
    public String url;
    @SerializedName("back_image")
    public String backImage;
    /**
     * showBadge has no SerializedName, so under Gson's default naming it reads a "showBadge" key
     * and stays false when that key is absent.
     */
    public boolean showBadge = false;
    @SerializedName("show_animation")
    public boolean isShowAnim = false;

    public LabelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes value, text, icon, url and backImage in the same order in which the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.text);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.backImage);
    }

    /**
     * Leaves backImage null and both flags at false.
     */
    public LabelBean(String value, String text, String icon, String url) {
        this.value = value;
        this.text = text;
        this.icon = icon;
        this.url = url;
    }

    protected LabelBean(Parcel in) {
        this.value = in.readString();
        this.text = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.backImage = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
