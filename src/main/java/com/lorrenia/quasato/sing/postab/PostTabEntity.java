/*
 * Parcelable list wrapper for PostTabBean items. writeToParcel writes the inherited list as a
 * typed list. The Parcel constructor, reached through CREATOR, rebuilds that list with
 * PostTabBean's own creator, so both sides must read and write in the same order.
 */
package com.lorrenia.quasato.sing.postab;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.entity.SubListEntity;

public class PostTabEntity extends SubListEntity<PostTabBean> {
    public static final Parcelable.Creator<PostTabEntity> CREATOR;

    static {
        AppMethodBeat.i(83784);
        CREATOR = new Parcelable.Creator<PostTabEntity>() {
            public PostTabEntity createFromParcel(Parcel parcel) {
                AppMethodBeat.i(83770);
                PostTabEntity postTabEntity = new PostTabEntity(parcel);
                AppMethodBeat.o(83770);
                return postTabEntity;
            }

            public PostTabEntity[] newArray(int i) {
                // Only allocates the array; its slots stay null until the framework fills them.
                return new PostTabEntity[i];
            }
        };
        AppMethodBeat.o(83784);
    }

    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        AppMethodBeat.i(83777);
        parcel.writeTypedList(this.list);
        AppMethodBeat.o(83777);
    }

    public PostTabEntity() {
    }

    protected PostTabEntity(Parcel parcel) {
        AppMethodBeat.i(83781);
        // Reads back exactly what writeToParcel wrote; a list written as null comes back null
        // here.
        this.list = parcel.createTypedArrayList(PostTabBean.CREATOR);
        AppMethodBeat.o(83781);
    }
}
