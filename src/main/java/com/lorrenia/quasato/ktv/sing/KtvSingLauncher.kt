package com.lorrenia.quasato.ktv.sing

import android.content.Context
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.zeldaplugin.core.PluginManager

/**
 * Sings a song in a KTV party room: the app route "/jump2KtvSing" (KtvSingJumper) hands the song
 * to the ktvlib plugin, which checks the login and opens the party room with it.
 */
object KtvSingLauncher {

    /**
     * [from] is the song's position in the list it was picked from.
     */
    @JvmStatic
    fun jumpToKtvSing(context: Context, song: SongBean, from: Int, record: LogRecordBean) {
        val mediaBean = SMMediaBean()
        mediaBean.setMediaType("audio").setSong(song)
        PluginManager.navigate("ktvlib", "/jump2PartyRoomSing", context, mediaBean, record)
    }
}
