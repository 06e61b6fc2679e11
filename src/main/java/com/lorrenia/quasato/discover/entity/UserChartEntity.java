/*
 * Parcelable chart of UserModel entries that adds location, genre and level strings to the fields
 * inherited from ChartEntity. writeToParcel flattens all ten values in a single sequence, and the
 * Parcel constructor, reached through CREATOR, rebuilds an instance by reading that sequence back.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * 用户Charts
 **/
public class UserChartEntity extends ChartEntity<UserModel> {
    /**
     * The parcel layout is the six inherited strings, then genre and level, then the typed list,
     * then location.
     */
    public String location;
    public String genre;
    public String level;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the other chart entities here, two extra strings come before the list, so inserting a
     * field anywhere shifts every later read in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57717);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.genre);
        dest.writeString(this.level);
        dest.writeTypedList(this.list);
        dest.writeString(this.location);
        AppMethodBeat.o(57717);
    }

    /**
     * All fields, including the three extra strings, start null.
     */
    public UserChartEntity() {
    }

    /**
     * A mismatch with writeToParcel would misassign values, for example genre landing in level, or
     * throw the list read off its position.
     */
    protected UserChartEntity(Parcel in) {
        AppMethodBeat.i(57715);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.genre = in.readString();
        this.level = in.readString();
        this.list = in.createTypedArrayList(UserModel.CREATOR);
        this.location = in.readString();
        AppMethodBeat.o(57715);
    }

    public static final Parcelable.Creator<UserChartEntity> CREATOR = new Parcelable.Creator<UserChartEntity>() {
        @Override
        public UserChartEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57707);
            UserChartEntity localUserChartEntity = new UserChartEntity(source);
            AppMethodBeat.o(57707);
            return localUserChartEntity;
        }

        @Override
        public UserChartEntity[] newArray(int size) {
            return new UserChartEntity[size];
        }
    };
}
