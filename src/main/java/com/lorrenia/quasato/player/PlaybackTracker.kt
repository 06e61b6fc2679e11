/*
 * Turns player callbacks into analytics events for one playback at a time, timing loading,
 * buffering and stalls. The listener callbacks change a single PlaybackRecord held in current.
 * Each report method takes a snapshot of that record through buildParams and sends it via
 * AppEventLogger, together with the top page and source names from StateManager. onOpen replaces
 * the record when a new session starts, so all timings are relative to that record's
 * openedElapsed. The finished, open, stopped and page-finished reports also request an
 * asynchronous log upload.
 */
package com.lorrenia.quasato.player

import android.net.Uri
import android.os.SystemClock
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.NetworkUtils2
import java.text.SimpleDateFormat
import java.util.Locale

class PlaybackTracker :
    Player.PlayerEventListener,
    Player.StateChangeListener,
    Player.VideoSizeListener,
    Player.PreparedListener,
    Player.CompletionListener,
    Player.ErrorListener {
    private val logTag = "VirtualLogger"
    /**
     * This is null until the first onOpen. Until then, reports carry only the keys their method
     * adds outside the record, or an empty map.
     */
    private var current: PlaybackRecord? = null
    private var debug = false

    /**
     * Builds a fresh map from the current record, or an empty map when there is none. The
     * caller-supplied params are copied last, so any of them with the same name as a fixed key,
     * for example "url", overwrites the fixed value.
     */
    private fun buildParams() = hashMapOf<String, Any?>().apply {
        current?.run {
            put("url", uri)
            put("provider", NetworkUtils2.getNetworkOperatorName2(App.INSTANCE))
            // The open time on the elapsed-realtime clock serves as the session key, so every
            // event from one record shares it.
            put("uniquely_id", openedElapsed)

            put("prepared_ms", preparedMs)
            put("buffered_ms", bufferedMs)
            put("duration_ms", durationMs)
            put("totality_ms", totalityMs)

            put("buffered_pct", bufferedPct)

            params.forEach {
                put(it.key, it.value)
            }
        }
    }

    private fun reportBuffered() {
        // Adds the just-closed buffering span and the running totals on top of the common keys; it
        // runs only after consumeBufferStart has updated them.
        val params = buildParams().apply {
            current?.run {
                put("buffering_ms", lastBufferingMs)
                put("blocking_ms", blockingMs)
                put("buffering_count", bufferingCount)
            }
        }

        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_buffered",
            StateManager.getInstance().getCurrentSourceName(),
            params
        )
        if (debug) {
            val message = "onBuffered\n$current"
        }
    }

    private fun reportBuffering(view: Player) {
        // This is sent at the start of buffering, before markBufferStart, so buffering_count does
        // not yet include the span now beginning.
        val params = buildParams().apply {
            current?.run {
                put("buffering_count", bufferingCount)
            }
            put("buffered_position", view.bufferedPosition)
            put("progress_position", view.currentPosition)
        }

        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_buffering",
            StateManager.getInstance().getCurrentSourceName(),
            params
        )

        if (debug) {
            val message = "onBuffering\n$current"
        }
    }

    private fun reportFinished() {
        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_finished",
            StateManager.getInstance().getCurrentSourceName(),
            buildParams()
        )
        LogBridge.uploadLogAsync()

        if (debug) {
            val message = "onFinished\n$current"
        }
    }

    private fun reportOpen() {
        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_initiate",
            StateManager.getInstance().getCurrentSourceName(),
            buildParams()
        )
        LogBridge.uploadLogAsync()

        if (debug) {
            val message = "onOpen\n$current"
        }
    }

    private fun reportPrepared() {
        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_prepared",
            StateManager.getInstance().getCurrentSourceName(),
            buildParams()
        )
        if (debug) {
            val message = "onPrepared\n$current"
        }
    }

    private fun reportStopped() {
        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_stopped",
            StateManager.getInstance().getCurrentSourceName(),
            buildParams()
        )
        LogBridge.uploadLogAsync()

        if (debug) {
            val message = "onStopped\n$current"
        }
    }

    override fun onEnded(view: Player) {
        // When no earlier prepared mark exists, the end of playback is taken as preparation, so
        // player_prepared is still sent once, carrying the player's duration.
        if (current?.prepared != true) {
            current?.markPrepared(true)
            current?.durationMs = view.duration
            reportPrepared()
        }
    }

    override fun onOpen(view: Player, uri: Uri, looping: Boolean, params: Map<String, Any?>) {
        // Any open while a record exists first closes it with player_finished.
        if (current != null) {
            reportFinished()
        }
        // With no record, null is compared against uri, so the first open always creates a record.
        // Reopening the same uri without looping keeps the old record with its timers and counters
        // and sends no player_initiate.
        if (current?.uri != uri || looping) {
            current = PlaybackRecord(uri, params)
            reportOpen()
        }
    }

    override fun onVideoSizeChanged(
        view: Player,
        width: Int,
        height: Int,
        degree: Int,
        ratio: Float
    ) {
        if (debug) {
            val message = "onVideoChanged, width: $width, height: $height, degree: $degree, ratio: $ratio"
        }
    }

    fun logPlayerPageFinished() {
        // Sends the current record's snapshot without clearing the record.
        AppEventLogger.getInstance().trackPlay(
            StateManager.getInstance().getTopPageName(),
            "player_page_finished",
            StateManager.getInstance().getCurrentSourceName(),
            buildParams()
        )
        LogBridge.uploadLogAsync()

        if (debug) {
            val message = "logPlayerPageFinished\n$current"
        }
    }

    override fun onPrepared(view: Player) {
    }

    override fun onProgress(view: Player, progress: Int) {
        // Forwards the buffered percentage; the record stops updating it once it holds 100.
        current?.onBufferedPct(progress)
    }

    override fun onCompleted(view: Player) {
    }

    override fun onStateChanged(view: Player, state: Int) {
        // Only the two buffering states are handled here; every other value still reaches the
        // block-timer check below.
        when (state) {
            // buffering begins: report it and start timing
            11 -> {
                reportBuffering(view)
                current?.markBufferStart()
            }
            // buffering ends: report only if a start was recorded
            12 -> {
                // A buffering end with no recorded start sends nothing.
                if (current?.consumeBufferStart() == true) {
                    reportBuffered()
                }
            }
        }

        // 21 starts a block timer; any other state closes it
        if (state == 21) {
            current?.markBlockStart()
        } else {
            if (current?.consumeBlockStart() == true) {
                reportStopped()
            }
        }

        if (debug) {
            val message = "onStateChanged, ${Player.describe(state)}"
        }
    }

    override fun onError(view: Player, e: Throwable) {
        if (debug) {
            val message = "onError\n$current"
        }
    }

    /**
     * Holds the timing state for one opened uri. All durations are milliseconds on
     * SystemClock.elapsedRealtime, measured from openedElapsed or from a start mark.
     */
    private class PlaybackRecord(
        val uri: Uri,
        val params: Map<String, Any?>,
    ) {
        var preparedMs: Long = 0
            private set(value) {
                field = value
            }

        var durationMs: Long = 0

        var bufferedMs: Long = 0
            private set
        var bufferedPct: Int = 0
            private set
        var blockingMs: Long = 0
            private set

        var totalityMs: Long = 0
            private set

        var prepared: Boolean = false
            private set
        private var bufferStart: Long? = null
        var bufferingCount: Int = 0
            private set
        var lastBufferingMs: Long = 0
            private set
        private var blockStart: Long? = null

        val openedElapsed: Long = SystemClock.elapsedRealtime()

        fun markPrepared(prepared: Boolean) {
            // Only a call made while unprepared records preparedMs. Calling with false stores the
            // time but leaves prepared false, so a later call overwrites it.
            if (!this.prepared) {
                preparedMs = SystemClock.elapsedRealtime() - openedElapsed
                this.prepared = prepared
            }
        }

        fun onBufferedPct(pct: Int) {
            // Records the time since open at each update until 100 is stored. Example: 40 at 2000
            // ms, then 100 at 5000 ms, leaves bufferedMs at 5000 and ignores later calls.
            if (bufferedPct < 100) {
                bufferedMs = SystemClock.elapsedRealtime() - openedElapsed
                bufferedPct = pct
            }
        }

        fun markBlockStart() {
            // A second mark before the timer is consumed overwrites the first start.
            blockStart = SystemClock.elapsedRealtime()
        }

        /**
         * 产生有效卡顿
         */
        fun consumeBlockStart(): Boolean {
            // Every closed block adds to totalityMs, but only one lasting at least 1000 ms returns
            // true. Example: a 600 ms block adds 600 and returns false, while a 1500 ms block adds
            // 1500 and returns true. Without a start, it returns false and changes nothing.
            val last = blockStart
            if (last != null) {
                blockStart = null
                val currentMs = SystemClock.elapsedRealtime()
                totalityMs += (currentMs - last)
                return (currentMs - last) >= 1000
            }
            return false
        }

        fun markBufferStart() {
            // As with markBlockStart, a repeated mark replaces the earlier start, so only the
            // latest span is measured.
            bufferStart = SystemClock.elapsedRealtime()
        }

        fun consumeBufferStart(): Boolean {
            // Closing a span increments the count, stores its length as lastBufferingMs and adds
            // it to blockingMs. Without a start, nothing changes and false is returned.
            val last = bufferStart
            if (last != null) {
                bufferStart = null
                bufferingCount += 1
                lastBufferingMs = SystemClock.elapsedRealtime() - last
                blockingMs += lastBufferingMs
                return true
            }
            return false
        }

        override fun toString(): String {
            // Debug text; it leaves out the start marks and the buffering count.
            return """
            LoggerEntity(
                uri=$uri,
                prepared=$prepared,
                buffered=$bufferedPct,
                datumElapsed=${formatStamp(openedElapsed)},
                preparedMs=${formatDuration(preparedMs)},
                bufferedMs=${formatDuration(bufferedMs)},
                blockingMs=${formatDuration(blockingMs)},
                durationMs=${formatDuration(durationMs)},
                totalityMs=${formatDuration(totalityMs)})
            """.trimIndent()
        }

        companion object {
            /**
             * Formats times of day in the JVM's default time zone.
             */
            private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA)
            private fun formatDuration(ms: Long): String {
                // Splits ms into day, hour, minute, second and millisecond parts and drops leading
                // zero units. Example: 3723004 ms gives hour 1, minute 2, second 3 and ms 4,
                // printed as 1:02:03.004; 250 ms prints 0.250.
                val second = ms / 1000
                val minute = second / 60
                val hour = minute / 60
                val day = hour / 24

                val mi = ms % 1000
                val se = second % 60
                val mn = minute % 60
                val ho = hour % 24
                val da = day

                return if (da == 0L) {
                    if (ho == 0L) {
                        if (mn == 0L) {
                            if (se == 0L) {
                                String.format("0.%1\$03d", mi)
                            } else {
                                String.format("%2\$d.%1\$03d", mi, se)
                            }
                        } else {
                            String.format("%3\$d:%2\$02d.%1\$03d", mi, se, mn)
                        }
                    } else {
                        String.format("%4\$d:%3\$02d:%2\$02d.%1\$03d", mi, se, mn, ho)
                    }
                } else {
                    String.format("%5\$d %4\$02d:%3\$02d:%2\$02d.%1\$03d", mi, se, mn, ho, da)
                }
            }
            private fun elapsedToStamp(elapsedRealtime: Long): Long {
                // Shifts an elapsed-realtime value by the present gap between the wall clock and
                // the elapsed clock, so the result moves if the wall clock has been changed since
                // the value was taken.
                return elapsedRealtime + System.currentTimeMillis() - SystemClock.elapsedRealtime()
            }
            private fun formatStamp(elapsedRealtime: Long?): String {
                // A null input yields an empty string.
                return if (elapsedRealtime != null) {
                    val stamp = elapsedToStamp(elapsedRealtime)
                    DATE_FORMAT.format(stamp)
                } else {
                    ""
                }
            }
        }
    }
}
