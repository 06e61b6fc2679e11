/*
 * Parcelable playlist model whose identity is its playlist_id alone. equals and hashCode both use
 * only that id, so records with the same id count as equal in sets and maps whatever their other
 * fields hold. Parcelling writes and reads the fields in one fixed order.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class PlayListRecord implements Parcelable {

  public List<Recordings> recording_list;
  public String playlist_id;
  public String name;
  public String desc;
  public long total_view;
  public String cover_image;
  public int recording_num;

  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof PlayListRecord)) {
      return false;
    }
    PlayListRecord listRecord = (PlayListRecord) obj;
    // TextUtils.equals treats two null ids as equal, which matches hashCode returning 0 for a null
    // id.
    return TextUtils.equals(this.playlist_id, listRecord.playlist_id);
  }

  @Override
  public int hashCode() {
    return this.playlist_id == null ? 0 : this.playlist_id.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here must match the Parcel constructor field by field; the typed list is rebuilt
    // with Recordings.CREATOR on the way back.
    dest.writeTypedList(this.recording_list);
    dest.writeString(this.playlist_id);
    dest.writeString(this.name);
    dest.writeString(this.desc);
    dest.writeLong(this.total_view);
    dest.writeString(this.cover_image);
    dest.writeInt(this.recording_num);
  }

  protected PlayListRecord(Parcel in) {
    // Reads in the same sequence as writeToParcel; moving any read shifts every field after it.
    this.recording_list = in.createTypedArrayList(Recordings.CREATOR);
    this.playlist_id = in.readString();
    this.name = in.readString();
    this.desc = in.readString();
    this.total_view = in.readLong();
    this.cover_image = in.readString();
    this.recording_num = in.readInt();
  }

  public static final Creator<PlayListRecord> CREATOR = new Creator<PlayListRecord>() {
    @Override
    public PlayListRecord createFromParcel(Parcel source) {
      return new PlayListRecord(source);
    }

    @Override
    public PlayListRecord[] newArray(int size) {
      return new PlayListRecord[size];
    }
  };
}
