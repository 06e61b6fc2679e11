/*
 * Describes a vocal part of a song: its lyric lines, song and artist identifiers, the singers and
 * a lead MIDI link, all mapped from JSON keys by Gson. It implements Parcelable by hand, and its
 * reads must mirror its writes in order. The singers list is written element by element and
 * rebuilt with UserModel.CREATOR.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

data class VocalRespBean(
    @SerializedName("vocal_id")
    val vocalId: String?,
    @SerializedName("sing_count")
    val singCount: Int?,
    @SerializedName("lyric")
    val lyric: List<String>?,
    @SerializedName("song_id")
    var songId: String?,
    @SerializedName("song_title")
    val songTitle: String?,
    @SerializedName("artist_id")
    val artistId: String?,
    @SerializedName("artist_name")
    val artistName: String?,
    @SerializedName("singers")
    val singers: List<UserModel>?,
    @SerializedName("is_leader")
    val isLeader: Boolean?,
    @SerializedName("lead_midi_url")
    val leadMidiUrl: String?)

    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.vocalId)
        dest.writeValue(this.singCount)
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null. A null list and an empty list therefore stay distinct after a round trip.
        dest.writeStringList(this.lyric)
        dest.writeString(this.songId)
        dest.writeString(this.songTitle)
        dest.writeString(this.artistId)
        dest.writeString(this.artistName)
        // writeTypedList omits class names for the elements, so the reader must supply the
        // matching creator.
        dest.writeTypedList(this.singers)
        dest.writeValue(this.isLeader)
        dest.writeString(this.leadMidiUrl)
    }

    companion object CREATOR : Parcelable.Creator<VocalRespBean> {
        override fun createFromParcel(parcel: Parcel): VocalRespBean = VocalRespBean(parcel)

        override fun newArray(size: Int): Array<VocalRespBean?> = arrayOfNulls(size)
    }

    /**
     * Named arguments only choose the target property. The reads still run top to bottom, so their
     * order must match writeToParcel.
     */
    constructor(source: Parcel) : this(
            vocalId = source.readString(),
            singCount = source.readValue(Int::class.java.classLoader) as? Int,
            lyric = source.createStringArrayList(),
            songId = source.readString(),
            songTitle = source.readString(),
            artistId = source.readString(),
            artistName = source.readString(),
            singers = source.createTypedArrayList(UserModel.CREATOR),
            isLeader = source.readValue(Boolean::class.java.classLoader) as? Boolean,
            leadMidiUrl = source.readString()
    )
}
