/*
 * Lets callers that need the sing-package subclass accept either kind of song bean, building a
 * fresh instance property by property when a plain bean arrives.
 */
package com.lorrenia.quasato.diagnostics

import com.lorrenia.quasato.sing.bean.SongBean

/**
 * 把普通的 [com.lorrenia.quasato.general.bean.SongBean] 转换成子类 [SongBean]，
 * 已经是子类时直接返回
 */
fun com.lorrenia.quasato.general.bean.SongBean.toSongBean(): SongBean {
    val song = this
    // The smart cast hands back the same instance, so in this case changes made to the result also
    // show on the argument, unlike the copied case.
    return if (song is SongBean) song else {
        // Only the properties assigned below carry over; every other property keeps the value the
        // no-argument constructor gives it. A property added to the base class must be added to
        // this list to survive conversion.
        val destSong = SongBean()
        with(destSong) {
            total_time = song.total_time
            token_price = song.token_price
            is_vip = song.is_vip
            sing_count = song.sing_count
            instrumental_filesize = song.instrumental_filesize
            hookStart = song.hookStart
            hookEnd = song.hookEnd
            copyright = song.copyright
            song_quality = song.song_quality
            hd = song.hd
            chorus_enabled = song.chorus_enabled
            sing_start_time = song.sing_start_time
            duration = song.duration
            midi_type = song.midi_type
            status = song.status
            crc32 = song.crc32
            crc32_low = song.crc32_low
            showScore = song.showScore
            isLimitFree = song.isLimitFree
            isShowGuide = song.isShowGuide
            isShow = song.isShow
            isUnlockVipSongPlayad = song.isUnlockVipSongPlayad
            showType = song.showType
            recordCount = song.recordCount
            id = song.id
            artist = song.artist
            title = song.title
            cover_image = song.cover_image
            lyric_url = song.lyric_url
            instrumental = song.instrumental
            instrumental_low = song.instrumental_low
            song_key = song.song_key
            description = song.description
            recommend_reason = song.recommend_reason
            artistId = song.artistId
            rInfo = song.rInfo
            correctionLyricUrl = song.correctionLyricUrl
            dictBinUrl = song.dictBinUrl
            showDesc = song.showDesc
            page = song.page
            pos = song.pos
        }
        destSong
    }
}
