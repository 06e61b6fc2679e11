/*
 * Parcelable chart whose entries are Recordings, built on the id, name, title, description, icon,
 * url and list fields inherited from ChartEntity. writeToParcel writes the six strings and then
 * the list, and the Parcel constructor, reached through CREATOR, reads them in that same order.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * 合唱排行榜
 */
public class CollabChartEntity extends ChartEntity<Recordings> {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList stores the element count and then each Recordings through its own
     * writeToParcel; a null list is stored as a marker that reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57662);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57662);
    }

    public CollabChartEntity() {
    }

    /**
     * Each read mirrors one write in writeToParcel, and the list is rebuilt with
     * Recordings.CREATOR.
     */
    protected CollabChartEntity(Parcel in) {
        AppMethodBeat.i(57661);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.list = in.createTypedArrayList(Recordings.CREATOR);
        AppMethodBeat.o(57661);
    }

    public static final Parcelable.Creator<CollabChartEntity> CREATOR = new Parcelable.Creator<CollabChartEntity>() {
        @Override
        public CollabChartEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57658);
            CollabChartEntity localCollabChartEntity = new CollabChartEntity(source);
            AppMethodBeat.o(57658);
            return localCollabChartEntity;
        }

        @Override
        public CollabChartEntity[] newArray(int size) {
            return new CollabChartEntity[size];
        }
    };
}
