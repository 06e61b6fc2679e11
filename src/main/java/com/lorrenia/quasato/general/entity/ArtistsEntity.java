/*
 * Lets a list of LabelBean items travel through an Android Parcel. writeToParcel flattens the
 * inherited list, and the protected Parcel constructor, reached through CREATOR, rebuilds it in a
 * new instance.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.LabelBean;

public class ArtistsEntity extends SubListEntity<LabelBean> {

    public ArtistsEntity()
    {

    }
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Only the inherited list is written, so the Parcel constructor must read back exactly that
     * one list. A null list is written as a null marker and comes back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80551);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80551);
    }

    protected ArtistsEntity(Parcel in) {
        AppMethodBeat.i(80548);
        this.list = in.createTypedArrayList(LabelBean.CREATOR);
        AppMethodBeat.o(80548);
    }

    public static final Parcelable.Creator<ArtistsEntity> CREATOR = new Parcelable.Creator<ArtistsEntity>() {
        // Each call builds a fresh instance starting from the parcel's current read position.
        @Override public ArtistsEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80545);
            ArtistsEntity icArtists = new ArtistsEntity(source);
            AppMethodBeat.o(80545);
            return icArtists;
        }

        @Override public ArtistsEntity[] newArray(int size) {
            return new ArtistsEntity[size];
        }
    };
}
