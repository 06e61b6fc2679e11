/*
 * Holds one lobby tab's type, style and name, filled by Gson from "type", "style" and "tab" and
 * exposed only through getters. It is Parcelable, writing the two ints and then the name.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LobbyTabBean implements Parcelable {


    public static final Creator<LobbyTabBean> CREATOR = new Creator<LobbyTabBean>() {
        @Override
        public LobbyTabBean createFromParcel(Parcel in) {
            return new LobbyTabBean(in);
        }

        @Override
        public LobbyTabBean[] newArray(int size) {
            return new LobbyTabBean[size];
        }
    };

    @SerializedName("type")
    private int type;

    @SerializedName("style")
    private int style;

    @SerializedName("tab")
    private String tabName;

    public LobbyTabBean() {

    }

    public int getStyle() {
        return style;
    }

    public String getTabName() {
        return tabName;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.style);
        dest.writeString(this.tabName);
    }

    /**
     * Reads in writeToParcel's order: type, style, then tabName. Swapping the two int reads would
     * silently exchange type and style.
     */
    protected LobbyTabBean(Parcel in) {
        this.type = in.readInt();
        this.style = in.readInt();
        this.tabName = in.readString();
    }

}
