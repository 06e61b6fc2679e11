/*
 * Parcelable chart of Recordings entries that adds a subtitle to the fields inherited from
 * ChartEntity. writeToParcel flattens the fields in one pass, and the Parcel constructor, reached
 * through CREATOR, restores them by reading the same sequence; subtitle is the only field declared
 * in this class.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * The parcel layout is the six inherited strings, a Recordings list, then the subtitle.
 */
public class WorkChartEntity extends ChartEntity<Recordings> {
    /**
     * May be null; it round-trips as null through writeString and readString.
     */
    public String subtitle;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Because subtitle comes after the list, the list's size prefix must be intact for the
     * subtitle to be found.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57734);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        dest.writeString(this.subtitle);
        AppMethodBeat.o(57734);
    }

    public WorkChartEntity() {
    }

    protected WorkChartEntity(Parcel in) {
        AppMethodBeat.i(57731);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.list = in.createTypedArrayList(Recordings.CREATOR);
        this.subtitle = in.readString();
        AppMethodBeat.o(57731);
    }

    public static final Parcelable.Creator<WorkChartEntity> CREATOR = new Parcelable.Creator<WorkChartEntity>() {
        @Override
        public WorkChartEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57722);
            WorkChartEntity localWorkChartEntity = new WorkChartEntity(source);
            AppMethodBeat.o(57722);
            return localWorkChartEntity;
        }

        // Returns an array of the requested length filled with nulls.
        @Override
        public WorkChartEntity[] newArray(int size) {
            return new WorkChartEntity[size];
        }
    };
}
