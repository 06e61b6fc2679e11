/*
 * Bundles a UserModel with that user's recordings and passes both through a Parcel, writing the
 * user first and the list second; the protected constructor must read them back in that same
 * order.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用户录音列表
 */
public class UserRecordings implements Parcelable {


    public UserModel user;
    public List<Recordings> recording_list;

    public UserRecordings() {
    }

    protected UserRecordings(Parcel in) {
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        // readList fills a freshly created ArrayList, so recording_list is non-null after
        // unparceling.
        this.recording_list = new ArrayList<Recordings>();
        in.readList(this.recording_list, Recordings.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable( this.user, flags);
        // writeList stores each element through Parcel's generic value writer, so every Recordings
        // element must be a type a Parcel can write.
        parcel.writeList(this.recording_list);
    }

    public static final Creator<UserRecordings> CREATOR = new Creator<UserRecordings>() {
        @Override
        public UserRecordings createFromParcel(Parcel in) {
            return new UserRecordings(in);
        }

        @Override
        public UserRecordings[] newArray(int size) {
            return new UserRecordings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
