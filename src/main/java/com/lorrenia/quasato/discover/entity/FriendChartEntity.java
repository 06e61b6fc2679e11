/*
 * Parcelable chart holding a list of UserModel entries alongside the six string fields inherited
 * from ChartEntity. The Parcel constructor, reached through CREATOR, reads the fields back in the
 * exact order writeToParcel wrote them, with the list last.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * 朋友排行榜
 */

public class FriendChartEntity extends ChartEntity<UserModel> {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The AppMethodBeat calls before and after the writes share one id and must stay paired if the
     * body changes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57677);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57677);
    }

    /**
     * Leaves every field null, list included, until assigned.
     */
    public FriendChartEntity() {
    }

    protected FriendChartEntity(Parcel in) {
        AppMethodBeat.i(57675);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        // createTypedArrayList returns null when a null list was written, and otherwise a new
        // ArrayList built with UserModel.CREATOR.
        this.list = in.createTypedArrayList(UserModel.CREATOR);
        AppMethodBeat.o(57675);
    }

    public static final Parcelable.Creator<FriendChartEntity> CREATOR = new Parcelable.Creator<FriendChartEntity>() {
        @Override
        public FriendChartEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57666);
            FriendChartEntity localFriendChartEntity = new FriendChartEntity(source);
            AppMethodBeat.o(57666);
            return localFriendChartEntity;
        }

        @Override
        public FriendChartEntity[] newArray(int size) {
            return new FriendChartEntity[size];
        }
    };
}
