/*
 * Holds lyric notifications for the live room. The first arrival becomes current directly, later
 * ones wait in a queue, and a consumer takes the current lyric and then polls the next. It also
 * keeps the newest lyric seen, the play state, the display type and a clock offset for matching
 * lyric times to local time. reset returns all of this to the starting values.
 */
package com.lorrenia.livelib.room.lyric

import app.filelog.FileLog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.LiveLyricNotifyBean
import java.util.concurrent.ConcurrentLinkedQueue

object LiveLyricHelper {

    private var currentLyric: LiveLyricNotifyBean? = null
    private var latestLyric: LiveLyricNotifyBean? = null
    /**
     * True while currentLyric has been set but not yet taken; while it is true, new lyrics queue
     * instead of replacing current.
     */
    private var hasPendingLyric: Boolean = false
    var playState: Int = 0
    var displayType: Int = 0
    var syncTime: Long = 0
    var timeOffset: Long = 0
        private set

    private val lyricQueue: ConcurrentLinkedQueue<LiveLyricNotifyBean> by lazy {
        AppMethodBeat.i(132203)
        val result = ConcurrentLinkedQueue<LiveLyricNotifyBean>()
        AppMethodBeat.o(132203)
        result
    }

    /**
     * Example: A arrives with an empty queue and becomes current, then B queues. takeCurrentLyric
     * returns A, and pollNextLyric makes B current; with the queue now empty, B also becomes
     * latest.
     */
    fun addLyric(lyric: LiveLyricNotifyBean) {
        AppMethodBeat.i(132251)
        if (lyricQueue.isEmpty() && !hasPendingLyric) {
            currentLyric = lyric
            hasPendingLyric = true
            FileLog.info("LiveLyricHelper", "addLyricNotify empty lyric: $lyric")
        } else {
            lyricQueue.add(lyric)
            FileLog.info("LiveLyricHelper", "addLyricNotify add lyric: $lyric")
        }
        latestLyric = lyric
        AppMethodBeat.o(132251)
    }

    fun reset() {
        AppMethodBeat.i(132242)
        playState = 0
        timeOffset = 0
        currentLyric = null
        latestLyric = null
        lyricQueue.clear()
        hasPendingLyric = false
        syncTime = 0
        displayType = 0
        AppMethodBeat.o(132242)
    }

    fun getAdjustedTime(time: Long) = time - timeOffset

    val latestSongId: String?
        get() {
            AppMethodBeat.i(132221)
            val songId = latestLyric?.songId
            AppMethodBeat.o(132221)
            return songId
        }

    val latestType: Int
        get() {
            AppMethodBeat.i(132216)
            val type = latestLyric?.type ?: 0
            AppMethodBeat.o(132216)
            return type
        }

    val latestTime: Long
        get() {
            AppMethodBeat.i(132225)
            val time = latestLyric?.time ?: 0L
            AppMethodBeat.o(132225)
            return time
        }

    /**
     * Returns null and changes nothing when the queue is empty. Otherwise the head becomes current
     * and is flagged pending again.
     */
    fun pollNextLyric(): LiveLyricNotifyBean? {
        AppMethodBeat.i(132246)
        val next: LiveLyricNotifyBean? = if (!lyricQueue.isEmpty()) {
            currentLyric = lyricQueue.poll()
            if (lyricQueue.isEmpty()) {
                latestLyric = currentLyric
            }
            hasPendingLyric = true
            currentLyric
        } else {
            null
        }
        AppMethodBeat.o(132246)
        return next
    }

    val currentProgress: Long
        get() {
            AppMethodBeat.i(132223)
            val result = currentLyric?.progress ?: 0L
            AppMethodBeat.o(132223)
            return result
        }

    val currentSongId: String?
        get() {
            AppMethodBeat.i(132218)
            val songId = currentLyric?.songId
            AppMethodBeat.o(132218)
            return songId
        }

    val currentType: Int
        get() {
            AppMethodBeat.i(132213)
            val type = currentLyric?.type ?: 0
            AppMethodBeat.o(132213)
            return type
        }

    val isPlaying: Boolean
        get() = playState == 2

    /**
     * The current lyric is kept and only the flag clears, so the next addLyric with an empty queue
     * replaces it.
     */
    fun takeCurrentLyric(): LiveLyricNotifyBean? {
        hasPendingLyric = false
        return currentLyric
    }

    /**
     * Example: now 10500 and timestamp 10000 give an offset of 500, so getAdjustedTime(12000)
     * returns 11500.
     */
    fun updateTimeOffset(now: Long, timestamp: Long) {
        AppMethodBeat.i(132239)
        timeOffset = now - timestamp
        Logger.v("LiveLyricHelper", "updateDiff: $timeOffset")
        AppMethodBeat.o(132239)
    }
}
