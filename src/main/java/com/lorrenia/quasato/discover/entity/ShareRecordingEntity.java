/*
 * Parcelable chart of Recordings entries that uses only the six strings and list inherited from
 * ChartEntity. writeToParcel and the Parcel constructor, reached through CREATOR, handle the same
 * sequence: id, name, title, description, icon, url, then the typed list.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

/**
 * 分享作品
 */
public class ShareRecordingEntity extends ChartEntity<Recordings> {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means appending a write here and the matching read at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57700);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57700);
    }

    /**
     * Leaves all inherited fields null until assigned.
     */
    public ShareRecordingEntity() {
    }

    protected ShareRecordingEntity(Parcel in) {
        AppMethodBeat.i(57697);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.list = in.createTypedArrayList(Recordings.CREATOR);
        AppMethodBeat.o(57697);
    }

    public static final Parcelable.Creator<ShareRecordingEntity> CREATOR = new Parcelable.Creator<ShareRecordingEntity>() {
        // Delegates to the protected Parcel constructor, which only this class, its package or
        // subclasses can call directly.
        @Override
        public ShareRecordingEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57691);
            ShareRecordingEntity localShareRecordingEntity = new ShareRecordingEntity(source);
            AppMethodBeat.o(57691);
            return localShareRecordingEntity;
        }

        @Override
        public ShareRecordingEntity[] newArray(int size) {
            return new ShareRecordingEntity[size];
        }
    };
}
