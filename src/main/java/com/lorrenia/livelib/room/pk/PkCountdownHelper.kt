/*
 * Runs the PK countdown from server-side times. setTimes stores the notice's second-based times as
 * milliseconds, and startCountdown or startPunishCountdown picks the remaining span and hands it
 * to a PkCountdownHandler. setTimes must run before a start call, or the span is computed from
 * zeros.
 */
package com.lorrenia.livelib.room.pk

import com.lorrenia.framework.utils.Logger
import com.lorrenia.livelib.bean.PkNotifyBean
import com.lorrenia.quasato.online.room.ServerClock

class PkCountdownHelper(mCountdownListener: PkCountdownHandler.CountdownCallback) {
    private var mCountdownTimer: PkCountdownHandler? = null
    private var mCountdownListener: PkCountdownHandler.CountdownCallback = mCountdownListener
    private val tag = PkCountdownHelper::class.java.simpleName
    /**
     * Starts as not-in-pk; startCountdown copies PkManager's state and startPunishCountdown sets
     * the punish state.
     */
    var status: String = "pk_status_not_in_pk"
    private var mStartTime: Long = 0L
    private var mPunishTime: Long = 0L
    private var mStopTime: Long = 0L

    fun stopCountdown() {
        mCountdownTimer?.stop()
        mCountdownTimer = null
    }

    fun setTimes(bean: PkNotifyBean) {
        mStartTime = bean.startTime * 1000L
        mPunishTime = bean.punishTime * 1000L
        mStopTime = bean.stopTime * 1000L
    }

    private fun calcCountdownTime(): Long {
        val curTime = ServerClock.getServerTime()
        Logger.verboseTagged(tag, "calCurCountdownTime curTime: $curTime mStartTime: $mStartTime mPunishTime: $mPunishTime mStopTime: $mStopTime")
        // Before the start, or in the last second before the punish time, the span runs to the
        // stop time; otherwise it runs to the punish time. For example, with start 100000, punish
        // 400000 and stop 500000: at 200000 the result is 200000 to punish, and at 399500 it is
        // 100500 to stop.
        val curCountdownTime = if (mStartTime > curTime || mPunishTime - 1000L < curTime) {
            mStopTime - curTime
        } else {
            mPunishTime - curTime
        }
        Logger.verboseTagged(tag, "calCurCountdownTime curCountdownTime: $curCountdownTime")
        return curCountdownTime
    }

    fun startCountdown() {

        if (mCountdownTimer == null) {
            mCountdownTimer = PkCountdownHandler(mCountdownListener)
        }
        status = PkManager.instance.pkState
        // The span is cut to whole seconds before the timer gets it.
        mCountdownTimer?.setTimeRange(ServerClock.getServerTime(), calcCountdownTime() / 1000L)
        mCountdownTimer?.start()
    }

    /**
     * Only restarts an existing timer; if startCountdown never ran, only the status changes.
     */
    fun startPunishCountdown() {
        mCountdownTimer?.stop()
        status = "pk_status_punish"
        mCountdownTimer?.setTimeRange(ServerClock.getServerTime(), calcCountdownTime() / 1000L)
        mCountdownTimer?.start()
    }

    fun pauseCountdown() {
        mCountdownTimer?.stop()
    }
}
