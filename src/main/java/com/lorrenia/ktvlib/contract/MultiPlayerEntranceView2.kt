/*
 * Plain interface updating an entrance from a nullable current song and a connection flag.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo

/** 多播入口视图。 */
interface MultiPlayerEntranceView2 {

    fun updateMultiPlayerEntranceView(currentSong: MultiPlayerSongInfo?)

    fun updateOnlineUserNumberIcon(isConnected: Boolean)
}
