/*
 * Parcelable ranking of UserModel entries held in the six strings and list inherited from
 * ChartEntity. writeToParcel writes id, name, title, description, icon, url and then the list, and
 * the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;

public class WealthRankingEntity extends ChartEntity<UserModel> {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57725);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        // Written last; an empty list round-trips as an empty list and a null list as null.
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57725);
    }

    /**
     * Every field starts null.
     */
    public WealthRankingEntity() {
    }

    protected WealthRankingEntity(Parcel in) {
        AppMethodBeat.i(57723);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.list = in.createTypedArrayList(UserModel.CREATOR);
        AppMethodBeat.o(57723);
    }

    /**
     * createFromParcel wraps the constructor in its own paired AppMethodBeat calls with a separate
     * id.
     */
    public static final Parcelable.Creator<WealthRankingEntity> CREATOR = new Parcelable.Creator<WealthRankingEntity>() {
        @Override
        public WealthRankingEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57714);
            WealthRankingEntity localWealthRankingEntity = new WealthRankingEntity(source);
            AppMethodBeat.o(57714);
            return localWealthRankingEntity;
        }

        @Override
        public WealthRankingEntity[] newArray(int size) {
            return new WealthRankingEntity[size];
        }
    };
}
