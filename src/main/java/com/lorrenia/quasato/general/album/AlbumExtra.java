/*
 * Parcelable holder for a single int type that defaults to 1, built through createDefault or
 * create because the no-argument constructor is private; the parcel carries only that int.
 */
package com.lorrenia.quasato.general.album;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumExtra implements Parcelable {

    public int type = 1;

    private AlbumExtra() {}

    public static AlbumExtra createDefault() {
        return create(1);
    }

    public static AlbumExtra create(int type) {
        AlbumExtra albumExtra = new AlbumExtra();
        albumExtra.type = type;
        return albumExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads back this single int, so the two must stay in step if
        // fields are added.
        dest.writeInt(this.type);
    }

    protected AlbumExtra(Parcel in) {
        this.type = in.readInt();
    }

    public static final Creator<AlbumExtra> CREATOR = new Creator<AlbumExtra>() {
        @Override
        public AlbumExtra createFromParcel(Parcel source) {
            return new AlbumExtra(source);
        }

        @Override
        public AlbumExtra[] newArray(int size) {
            return new AlbumExtra[size];
        }
    };
}
