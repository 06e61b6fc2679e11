/*
 * Converts a SongBean into a SongEntity and makes it Parcelable. The copy constructor assigns each
 * listed SongBean field. The Parcel constructor and CREATOR rely on SongBean's own parcel logic,
 * because nothing is written or read here.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.SongBean

/**
 * 歌曲的类型
 */
class SongEntity : SongBean {

    constructor() : super()

    constructor(src: Parcel) : super(src)

    /**
     * Copies field by field onto an empty instance, so a plain SongBean can be passed on as a
     * SongEntity. Any SongBean field not listed here keeps its default value in the copy. A field
     * added to SongBean must be added here too.
     */
    constructor(src: SongBean) : super() {
        id = src.id
        artist = src.artist
        title = src.title
        total_time = src.total_time
        token_price = src.token_price
        is_vip = src.is_vip
        cover_image = src.cover_image
        sing_count = src.sing_count
        lyric_url = src.lyric_url
        instrumental = src.instrumental
        instrumental_low = src.instrumental_low
        instrumental_filesize = src.instrumental_filesize
        song_key = src.song_key
        description = src.description
        hookStart = src.hookStart
        hookEnd = src.hookEnd
        copyright = src.copyright
        song_quality = src.song_quality
        hd = src.hd
        chorus_enabled = src.chorus_enabled
        sing_start_time = src.sing_start_time
        duration = src.duration
        status = src.status
        crc32 = src.crc32
        crc32_low = src.crc32_low
        recommend_reason = src.recommend_reason
        showScore = src.showScore
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SongEntity> = object : Parcelable.Creator<SongEntity> {
            override fun createFromParcel(src: Parcel): SongEntity {
                return SongEntity(src)
            }

            override fun newArray(size: Int): Array<SongEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
