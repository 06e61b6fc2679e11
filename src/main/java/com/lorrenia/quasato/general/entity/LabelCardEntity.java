/*
 * Packs a list of LabelBean items into an Android Parcel and restores it. writeToParcel writes the
 * list, and CREATOR hands the parcel to the protected constructor, which reads it back.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.LabelBean;

public class LabelCardEntity extends SubListEntity<LabelBean> {

    public LabelCardEntity()
    {

    }



    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80571);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80571);
    }

    /**
     * The AppMethodBeat i and o calls mark entry and exit with one shared id for the Matrix
     * tracer. Keep them paired if this body changes.
     */
    protected LabelCardEntity(Parcel in) {
        AppMethodBeat.i(80567);
        this.list = in.createTypedArrayList(LabelBean.CREATOR);
        AppMethodBeat.o(80567);
    }

    public static final Parcelable.Creator<LabelCardEntity> CREATOR = new Parcelable.Creator<LabelCardEntity>() {
        @Override public LabelCardEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80566);
            LabelCardEntity icLabelCard = new LabelCardEntity(source);
            AppMethodBeat.o(80566);
            return icLabelCard;
        }

        @Override public LabelCardEntity[] newArray(int size) {
            return new LabelCardEntity[size];
        }
    };
}
