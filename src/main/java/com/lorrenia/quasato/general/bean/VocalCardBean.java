/*
 * Describes a vocal card with a key, name, icon, url and background image. Only the background
 * image has a JSON key, back_image, that differs from its field name. All five strings travel
 * through a Parcel in declaration order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VocalCardBean implements Parcelable {
    public String key;
    public String name;
    public String icon;
    public String url;
    @SerializedName("back_image")
    public String backImage;

    public static final Creator<VocalCardBean> CREATOR = new Creator<VocalCardBean>() {
        @Override
        public VocalCardBean createFromParcel(Parcel in) {
            return new VocalCardBean(in);
        }

        @Override
        public VocalCardBean[] newArray(int size) {
            return new VocalCardBean[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them. Any reordering must change
     * both methods together.
     */
    protected VocalCardBean(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
        url = in.readString();
        backImage = in.readString();
    }

    /**
     * An empty constructor, so a card can be built and then filled field by field.
     */
    public VocalCardBean() {
    }

    public VocalCardBean(String key, String name, String icon, String url, String backImage) {
        this.key = key;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.backImage = backImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(backImage);
    }
}
