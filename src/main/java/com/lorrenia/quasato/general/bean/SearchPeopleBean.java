/*
 * Holds the user part of a search response, a list of users plus an optional best match, and
 * passes it between components as a Parcelable.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索结果页面的用户
 */
public class SearchPeopleBean implements Parcelable {
    @SerializedName(value = "users")
    @Nullable
    public List<SearchUser> users;
    @SerializedName(value = "best")
    @Nullable
    public SearchBest best;


    public SearchPeopleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList and createTypedArrayList work as a pair: a null list is written as a
        // marker and read back as null rather than as an empty list, and each user is rebuilt
        // through SearchUser.CREATOR.
        dest.writeTypedList(this.users);
        dest.writeParcelable(this.best, flags);
    }

    protected SearchPeopleBean(Parcel in) {
        this.users = in.createTypedArrayList(SearchUser.CREATOR);
        // Reads the best match after the list, matching the order in writeToParcel.
        this.best = in.readParcelable(SearchBest.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchPeopleBean> CREATOR = new Parcelable.Creator<SearchPeopleBean>() {
        @Override
        public SearchPeopleBean createFromParcel(Parcel source) {
            return new SearchPeopleBean(source);
        }

        @Override
        public SearchPeopleBean[] newArray(int size) {
            return new SearchPeopleBean[size];
        }
    };
}
