/*
 * Persisted snapshot of one song for history rows, merging a SongBean with the server's song
 * response. The constructors take each URL from the bean first and fall back to the response. They
 * then store both objects as Gson JSON, and the bean is parsed back lazily on first read. Local
 * file paths and the key are set separately through update.
 */
package com.lorrenia.quasato.general.database

import com.google.gson.Gson
import com.raizlabs.android.dbflow.structure.BaseModel
import com.quasato.app.model.GetUserSongResponse
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.diagnostics.toSongBean
import com.lorrenia.quasato.sing.bean.SongBean

/**
 * @see [SongHistoryRecord.songModel]
 * @see [GetUserSongResponse]
 */
class UserSongDbModel(
        var songId: String = "",
        var songTitle: String = "",
        var coverImage: String? = null,
        var lyricUrl: String? = null,
        var instrumentalUrl: String? = null,
        var guideVocalUrl: String? = null,
        var midiUrl: String? = null
) : BaseModel() {
    companion object {
        @JvmStatic
        private val gson: Gson = Gsons.defaultGson()
    }

    /**
     * Guide vocal and midi URLs come only from the response; if the bean gives no id and the
     * response is null, the !! throws.
     */
    constructor(bean: SongBean?, response: GetUserSongResponse?) : this(
            songId = bean?.id ?: response?.getSongId()!!,
            songTitle = bean?.title ?: response?.getTitle() ?: "",
            coverImage = bean?.cover_image ?: response?.getCoverImage(),
            lyricUrl = bean?.lyric_url ?: response?.getLyric_url(),
            instrumentalUrl = bean?.instrumental ?: response?.instrumental?.url,
            guideVocalUrl = response?.getGuide_vocal()?.url,
            midiUrl = response?.getMidi_info()?.url
    ) {
        setSongBean(bean)
        setUserSongResponse(response)
    }

    /**
     * Converts the general bean type with toSongBean, then delegates.
     */
    constructor(
            bean: com.lorrenia.quasato.general.bean.SongBean?,
            response: GetUserSongResponse?) : this(
            bean = bean?.toSongBean(),
            response = response
    )

    var songKey: String? = null
    var lyricPath: String? = null
    var instrumentalPath: String? = null
    var vocalPath: String? = null
    var midiPath: String? = null

    var songBeanJson: String? = null
    private var songBean: SongBean? = null

    var userSongResponseJson: String? = null
    /**
     * Caches the parse; a null or empty songBeanJson yields null.
     */
    fun getSongBean(): SongBean? {
        if (songBean == null) {
            if (songBeanJson?.isNotEmpty() == true) {
                songBean = gson.fromJson(songBeanJson, SongBean::class.java)
            }
        }
        return songBean
    }

    fun setSongBean(songBean: SongBean?) {
        this.songBean = songBean
        // Gson writes a null bean as the text null, which getSongBean parses back to null.
        this.songBeanJson = gson.toJson(songBean)
    }

    fun setUserSongResponse(userSong: GetUserSongResponse?) {
        this.userSongResponseJson = gson.toJson(userSong)
    }

    /**
     * Replaces all five fields at once, so any argument left out resets that field to null.
     */
    fun update(songKey: String? = null, lyricPath: String? = null, instrumentalPath: String? = null, vocalPath: String? = null, midiPath: String? = null) {
        this.songKey = songKey
        this.lyricPath = lyricPath
        this.instrumentalPath = instrumentalPath
        this.vocalPath = vocalPath
        this.midiPath = midiPath
    }
}
