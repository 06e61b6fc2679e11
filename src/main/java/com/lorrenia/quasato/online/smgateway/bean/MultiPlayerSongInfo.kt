/*
 * Represents one queued song in the multiplayer list, with ids, title, artist, duration, seat,
 * status and owner. parseProto fills it from the protobuf message and gets the owner from
 * UserInfoCache instead of building a UserInfo itself. convertToSong maps the entry onto the
 * SongList.Song model.
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.lorrenia.quasato.general.bean.SongList
import com.lorrenia.quasato.online.cache.UserInfoCache

class MultiPlayerSongInfo {
    @JvmField var playId = 0
    @JvmField var songId = 0L
    @JvmField var songName: String? = null
    @JvmField var songDuration = 0
    @JvmField var songArtist: String? = null
    @JvmField var seatId = 0
    /**
     * 状态
     */
    @JvmField var status = STATUS_IDLE
    @JvmField var owner: UserInfo? = null

    companion object {
        // 空闲
        const val STATUS_IDLE = 1
        // 播放中
        const val STATUS_PLAYING = 2
        // 暂停中
        const val STATUS_PAUSE = 3
        const val STATUS_TOP = 4
    }

    /**
     * Only id, title and artist are carried over: songId 12345 becomes id "12345", while duration,
     * seat, status and owner are dropped.
     */
    fun convertToSong(): SongList.Song {
        val song = SongList.Song()
        song.id = songId.toString()
        song.title = songName
        song.artist = songArtist
        return song

    }

    fun parseProto(pb: com.lorrenia.quasato.online.proto.MultiPlayerSongInfo): MultiPlayerSongInfo {
        playId = pb.playId
        songId = pb.songId
        songName = pb.songName
        songDuration = pb.songDuration
        songArtist = pb.songArtist
        seatId = pb.seatId
        status = pb.status
        // Passes the owner's uid and nick to the cache's getOrCreateUserInfo; without an owner in
        // the message, the field is left unchanged.
        pb.owner?.let {
            owner = UserInfoCache.getInstance().getOrCreateUserInfo(it.uid, it.nick)
        }
        return this
    }
}
