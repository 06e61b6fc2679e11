/*
 * Declares the playlist presenter contract bound to MultiPlayerView. It covers loading the list;
 * adding, playing, pausing, moving, deleting and clearing songs; and play mode, volume, room
 * relation and playback start. handleMessage takes an android.os.Message, so callers can feed it
 * messages received by a Handler.
 */
package com.lorrenia.ktvlib.contract

import android.os.Message
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.ktv.bean.RoomRelationBean
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo

abstract class MultiPlayerPresenter : BasePresenter<MultiPlayerView>() {

    /**
     * Block-bodied form of the one-line overrides elsewhere; it only fixes the view type.
     */
    override fun getViewClass(): Class<MultiPlayerView> {
        return MultiPlayerView::class.java
    }

    abstract fun handleMessage(msg: Message)

    abstract fun hasSongs(): Boolean

    abstract fun loadPlaylist()

    abstract fun addSong(song: SongList.Song)

    abstract fun playSong(info: MultiPlayerSongInfo)

    abstract fun clearPlaylist()

    abstract fun moveSongToTop(info: MultiPlayerSongInfo)

    abstract fun deleteSong(info: MultiPlayerSongInfo)

    abstract fun pauseSong(info: MultiPlayerSongInfo)

    abstract fun changePlayMode(mode: Int)

    abstract fun changeVolume(volume: Int)

    abstract fun updateRoomRelation(bean: RoomRelationBean)

    abstract fun startPlayback()

    /** Skips to the next song of the player list. */
    abstract fun playNext()
}
