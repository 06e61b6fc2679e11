/*
 * Sends a list of LabelBean items through an Android Parcel. writeToParcel stores the list, and
 * the protected Parcel constructor, invoked through CREATOR, restores it.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.LabelBean;

public class LabelEntity extends SubListEntity<LabelBean> {
    public LabelEntity()
    {

    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80581);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80581);
    }

    protected LabelEntity(Parcel in) {
        AppMethodBeat.i(80580);
        this.list = in.createTypedArrayList(LabelBean.CREATOR);
        AppMethodBeat.o(80580);
    }

    public static final Parcelable.Creator<LabelEntity> CREATOR = new Parcelable.Creator<LabelEntity>() {
        @Override public LabelEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80573);
            LabelEntity icLabel = new LabelEntity(source);
            AppMethodBeat.o(80573);
            return icLabel;
        }

        // Returns an array of the requested size with every slot null. Parcel uses it when reading
        // arrays of LabelEntity.
        @Override public LabelEntity[] newArray(int size) {
            return new LabelEntity[size];
        }
    };
}
