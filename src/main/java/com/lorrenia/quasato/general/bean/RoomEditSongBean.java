/*
 * Pairs a room id with a list of song ids, read from the JSON keys room_id and song_ids and
 * parceled for passing between components. The Parcel constructor reads the id first and then the
 * list, the same order in which writeToParcel writes them.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RoomEditSongBean implements Parcelable {

    @SerializedName("room_id")
    public long roomId;
    @SerializedName("song_ids")
    public ArrayList<String> songIds;

    public RoomEditSongBean(long roomId, ArrayList<String> songIds) {
        this.roomId = roomId;
        this.songIds = songIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        // A null list is written as null, and createStringArrayList then gives back null rather
        // than an empty list.
        dest.writeStringList(this.songIds);
    }

    protected RoomEditSongBean(Parcel in) {
        this.roomId = in.readLong();
        this.songIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RoomEditSongBean> CREATOR = new Parcelable.Creator<RoomEditSongBean>() {
        @Override
        public RoomEditSongBean createFromParcel(Parcel source) {
            return new RoomEditSongBean(source);
        }

        @Override
        public RoomEditSongBean[] newArray(int size) {
            return new RoomEditSongBean[size];
        }
    };
}
