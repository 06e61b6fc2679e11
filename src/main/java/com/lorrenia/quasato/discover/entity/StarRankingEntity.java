/*
 * Parcelable ranking whose entries are UserModel objects, carried on the six strings and list
 * inherited from ChartEntity. The Parcel constructor, reached through CREATOR, reads id, name,
 * title, description, icon, url and the list in the order writeToParcel wrote them.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;

public class StarRankingEntity extends ChartEntity<UserModel> {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every string may be null; writeString encodes null so that readString returns null rather
     * than an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57708);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57708);
    }

    /**
     * Sets no field, so all of them start null.
     */
    public StarRankingEntity() {
    }

    protected StarRankingEntity(Parcel in) {
        AppMethodBeat.i(57706);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        // UserModel.CREATOR decides how each list element is read, so its layout must match
        // UserModel's own writeToParcel.
        this.list = in.createTypedArrayList(UserModel.CREATOR);
        AppMethodBeat.o(57706);
    }

    public static final Parcelable.Creator<StarRankingEntity> CREATOR = new Parcelable.Creator<StarRankingEntity>() {
        @Override
        public StarRankingEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57699);
            StarRankingEntity localStarRankingEntity = new StarRankingEntity(source);
            AppMethodBeat.o(57699);
            return localStarRankingEntity;
        }

        @Override
        public StarRankingEntity[] newArray(int size) {
            return new StarRankingEntity[size];
        }
    };
}
