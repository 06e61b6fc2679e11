/*
 * Wraps the room's song list, read by Gson from the song_list key into RoomSongBean entries.
 */
package com.lorrenia.quasato.online.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.ArrayList

@Keep
data class RoomSongListBean(@SerializedName("song_list") var songList: ArrayList<RoomSongBean>) {
    init {
        AppMethodBeat.i(104268)
        AppMethodBeat.o(104268)
    }
}
