/*
 * Wraps the "result" array of blocked users and a "callback" string from JSON. As a Parcelable it
 * writes the list and then the string.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class KTVBlockerList implements Parcelable {

    @SerializedName("result")
    public List<KTVBlockerBean> blockerList;
    @SerializedName("callback")
    public String callback;

    public static final Creator<KTVBlockerList> CREATOR = new Creator<KTVBlockerList>() {
        @Override
        public KTVBlockerList createFromParcel(Parcel in) {
            return new KTVBlockerList(in);
        }

        @Override
        public KTVBlockerList[] newArray(int size) {
            return new KTVBlockerList[size];
        }
    };

    public KTVBlockerList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, which createTypedArrayList turns back into null
        // rather than an empty list.
        dest.writeTypedList(this.blockerList);
        dest.writeString(this.callback);
    }

    protected KTVBlockerList(Parcel in) {
        // Elements are rebuilt through KTVBlockerBean.CREATOR, matching the writeTypedList above.
        this.blockerList = in.createTypedArrayList(KTVBlockerBean.CREATOR);
        this.callback = in.readString();
    }

}
