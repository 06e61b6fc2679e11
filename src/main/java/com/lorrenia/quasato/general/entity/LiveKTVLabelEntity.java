/*
 * Parcels a list of LiveKtvBean items for Android. writeToParcel writes the inherited list, and
 * CREATOR passes the incoming parcel to the protected constructor, which reads the list back with
 * LiveKtvBean.CREATOR.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.LiveKtvBean;

public class LiveKTVLabelEntity extends SubListEntity<LiveKtvBean> {
    public LiveKTVLabelEntity()
    {

    }



    @Override public int describeContents() {
        return 0;
    }

    /**
     * Only the list is written, so this write and the constructor's read must stay symmetric.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80592);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80592);
    }

    /**
     * createTypedArrayList returns null when a null list was written, so list can be null after
     * unparcelling.
     */
    protected LiveKTVLabelEntity(Parcel in) {
        AppMethodBeat.i(80588);
        this.list = in.createTypedArrayList(LiveKtvBean.CREATOR);
        AppMethodBeat.o(80588);
    }

    public static final Parcelable.Creator<LiveKTVLabelEntity> CREATOR = new Parcelable.Creator<LiveKTVLabelEntity>() {
        @Override public LiveKTVLabelEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80582);
            LiveKTVLabelEntity icLiveKTVLabel = new LiveKTVLabelEntity(source);
            AppMethodBeat.o(80582);
            return icLiveKTVLabel;
        }

        @Override public LiveKTVLabelEntity[] newArray(int size) {
            return new LiveKTVLabelEntity[size];
        }
    };
}
