package com.lorrenia.quasato.player

import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * How a play request was made: the page and source it came from (for logging), which playlist it
 * fills and the play options (shuffle, looping, single item, auto play).
 */
class PlayExtras private constructor(val logRecordBean: LogRecordBean?) {

    enum class PlayListType { PLAYLIST_CUSTOM_COLLECTIONS, PLAYLIST_REGULAR_COLLECTIONS }

    var sourceId: String? = null
    var sourceName: String? = logRecordBean?.source
    var pageKey: String? = logRecordBean?.page
    var sessionId: String? = null
    var playListType: PlayListType = PlayListType.PLAYLIST_CUSTOM_COLLECTIONS
    var playListId: String? = null
    var isShuffle: Boolean = false
    var isLooping: Boolean = false
    var isSingle: Boolean = false
    var isSingleLoop: Boolean = false
    var isAutoPlay: Boolean = false
    /** Set by pages that logged the tap themselves (profile tabs), so the play is not logged again. */
    var tracked: Boolean = false
    // Same value as isAutoPlay, whose setter already has the JVM name setAutoPlay.
    @set:JvmName("setAutoPlayValue")
    var autoPlay: Boolean
        get() = isAutoPlay
        set(value) {
            isAutoPlay = value
        }
    /** Set by the new-user guide page: the play should open the player page (queued starts do). */
    var openDetail: Boolean = false
    /** Position of the played item in the list of the page that started it. */
    var position: Int = 0
    /** How the player page opens the queued item (the gift rank page passes 1). */
    var playMode: Int = 0
    /** Why the played item was recommended (the feed's reason), for the logs. */
    var reason: String? = null
    private var trendLog: TweetTrendLogBean? = null

    fun getLogRecord(): LogRecordBean? = logRecordBean

    fun setTrendLog(trendLog: TweetTrendLogBean?) {
        this.trendLog = trendLog
    }

    fun getTrendLog(): TweetTrendLogBean? = trendLog

    companion object {
        @JvmStatic
        fun create(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)

        @JvmStatic
        fun of(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)

        @JvmStatic
        fun obtain(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)

        @JvmStatic
        fun from(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)

        @JvmStatic
        fun fromLogRecord(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)

        @JvmStatic
        fun fromRecord(logRecordBean: LogRecordBean?): PlayExtras = PlayExtras(logRecordBean)
    }
}
