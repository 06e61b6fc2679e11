/*
 * Moves a list of LabelBean items through an Android Parcel. The list written by writeToParcel is
 * read back by the protected Parcel constructor, which CREATOR calls when the platform unparcels
 * an instance.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.LabelBean;

public class CategoriesEntity extends SubListEntity<LabelBean> {
    public CategoriesEntity()
    {

    }



    @Override public int describeContents() {
        return 0;
    }

    /**
     * The constructor below reads this same typed list at the same position. Any field added here
     * has to be read there in the same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80572);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80572);
    }

    protected CategoriesEntity(Parcel in) {
        AppMethodBeat.i(80569);
        this.list = in.createTypedArrayList(LabelBean.CREATOR);
        AppMethodBeat.o(80569);
    }

    public static final Parcelable.Creator<CategoriesEntity> CREATOR = new Parcelable.Creator<CategoriesEntity>() {
        @Override public CategoriesEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80559);
            CategoriesEntity icCategories = new CategoriesEntity(source);
            AppMethodBeat.o(80559);
            return icCategories;
        }

        @Override public CategoriesEntity[] newArray(int size) {
            return new CategoriesEntity[size];
        }
    };
}
