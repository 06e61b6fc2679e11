/*
 * Carries one follow flag, filled by Gson from the is_follow key, and moves it across a Parcel as
 * a single byte: 1 when followed, 0 otherwise, read back as true for any nonzero byte. There is no
 * setter, so the flag is changed only by Gson or by reading a parcel.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FollowRelationBean implements Parcelable {
    @SerializedName("is_follow")
    private boolean isFollowed;

    public boolean isFollowed() {
        return isFollowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isFollowed ? 1 : 0));
    }

    public FollowRelationBean() {
    }

    protected FollowRelationBean(Parcel in) {
        this.isFollowed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FollowRelationBean> CREATOR = new Parcelable.Creator<FollowRelationBean>() {
        @Override
        public FollowRelationBean createFromParcel(Parcel source) {
            return new FollowRelationBean(source);
        }

        @Override
        public FollowRelationBean[] newArray(int size) {
            return new FollowRelationBean[size];
        }
    };
}
