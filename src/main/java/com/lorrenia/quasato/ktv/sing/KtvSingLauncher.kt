package com.lorrenia.quasato.ktv.sing

import android.content.Context
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.search.dialog.SongPickHelper

/**
 * Sings a song in a KTV party room: the app route "/jump2KtvSing" (KtvSingJumper, the jukebox's
 * rows) hands the song to the room's song picker (solo or chorus), which posts it to the room.
 */
object KtvSingLauncher {

    /**
     * [from] is the song's position in the list it was picked from.
     */
    @JvmStatic
    fun jumpToKtvSing(context: Context, song: SongBean, from: Int, record: LogRecordBean) {
        SongPickHelper.openSong(context, song, from, record)
    }
}
