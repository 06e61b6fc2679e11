/*
 * Pairs a room song with its recording file info and a validation flag, mapped from JSON by Gson.
 */
package com.lorrenia.quasato.online.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quasato.app.model.GetUserSongResponse
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.SongList

/**
 * @Desc   房间歌曲实体类
 */
@Keep
data class RoomSongBean(
        @SerializedName("song")
        var song: SongList.Song,

        /**
         * 录音文件
         */
        @SerializedName("song_file_info")
        var songFileInfo: GetUserSongResponse? = null,
        /**
         * 是否歌曲校验成功
         */
        @SerializedName(value = "validity_success")
        var validitySuccess: Boolean = false
) {
    /**
     * The init block only brackets construction with AppMethodBeat trace calls and touches no
     * fields.
     */
    init {
        AppMethodBeat.i(104262)
        AppMethodBeat.o(104262)
    }
}
