/*
 * Holds one shared, ordered song list. Additions go to the end, and a removal drops only the first
 * song whose id matches.
 */
package com.lorrenia.ktvlib.utils

import com.lorrenia.quasato.general.bean.SongList
import java.util.LinkedList

object SongQueueManager {

    val songs = LinkedList<SongList.Song>()

    fun clearSongs() {
        songs.clear()
    }

    fun addSong(song: SongList.Song) {
        songs.add(song)
    }

    fun removeSong(song: SongList.Song) {
        val songIt = songs.find { it.id == song.id }
        songIt?.let {
            songs.remove(it)
        }
    }
}
