/*
 * Carries a contest's text, url, promotion id and voting flag under field names that double as
 * JSON keys, and moves them through a Parcel in one fixed field order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContestBean implements Parcelable {

    public String text;
    public String url;
    public String promotion_id;
    public boolean is_voting;


    public ContestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.promotion_id);
        // The boolean is stored as a single byte, 1 or 0, and the Parcel constructor reads it back
        // as true for any nonzero byte.
        dest.writeByte(this.is_voting ? (byte) 1 : (byte) 0);
    }


    protected ContestBean(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
        this.promotion_id = in.readString();
        this.is_voting = in.readByte() != 0;
    }

    public static final Creator<ContestBean> CREATOR = new Creator<ContestBean>() {
        @Override
        public ContestBean createFromParcel(Parcel source) {
            return new ContestBean(source);
        }

        @Override
        public ContestBean[] newArray(int size) {
            return new ContestBean[size];
        }
    };
}
