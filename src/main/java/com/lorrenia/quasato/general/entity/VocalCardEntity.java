/*
 * Makes a list of VocalCardBean items parcelable on Android. writeToParcel writes the inherited
 * list, and CREATOR turns a parcel back into an instance through the protected constructor, which
 * reads the list with VocalCardBean.CREATOR.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.VocalCardBean;

public class VocalCardEntity extends SubListEntity<VocalCardBean> {

    public VocalCardEntity()
    {

    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80601);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80601);
    }

    protected VocalCardEntity(Parcel in) {
        AppMethodBeat.i(80599);
        this.list = in.createTypedArrayList(VocalCardBean.CREATOR);
        AppMethodBeat.o(80599);
    }

    /**
     * Parcelable requires a public static field named CREATOR, and Android looks it up by
     * reflection. Renaming it or making it non-static stops instances from being unparcelled.
     */
    public static final Parcelable.Creator<VocalCardEntity> CREATOR = new Parcelable.Creator<VocalCardEntity>() {
        @Override public VocalCardEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80596);
            VocalCardEntity icVocalCard = new VocalCardEntity(source);
            AppMethodBeat.o(80596);
            return icVocalCard;
        }

        @Override public VocalCardEntity[] newArray(int size) {
            return new VocalCardEntity[size];
        }
    };
}
