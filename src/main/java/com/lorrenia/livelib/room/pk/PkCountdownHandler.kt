/*
 * Runs a one-second countdown on a handler. It reports each remaining second to the callback and
 * then signals completion. start posts the first message with what 0, and every onTick posts the
 * next one. Delays are computed from ServerClock against startTime, so a late tick shortens the
 * next wait instead of adding drift. setTimeRange only stores values and schedules nothing.
 */
package com.lorrenia.livelib.room.pk

import android.os.Message
import com.lorrenia.quasato.general.action.WeakHandler
import com.lorrenia.quasato.online.room.ServerClock

class PkCountdownHandler(referent: CountdownCallback) :
    WeakHandler<PkCountdownHandler.CountdownCallback>(referent) {
    private var running = false
    private var startTime: Long = 0
    private var duration: Long = 0
    private var elapsedSeconds: Long = 0

    interface CountdownCallback {
        /** 获取剩余时间 */
        fun onRemainingTime(seconds: Long)

        /** 倒计时完成 */
        fun onFinish2()
    }

    override fun onMessage(message: Message, referent: CountdownCallback) {
        onTick(message, referent)
    }

    protected fun onTick(message: Message?, referent: CountdownCallback) {
        if (message?.what == 0) {
            val remainingSeconds = duration - elapsedSeconds
            // With duration 3, the ticks report 3, 2, 1 and 0, and the fifth tick finds -1, stops
            // and calls onFinish2; a negative duration finishes on the first tick.
            if (remainingSeconds < 0) {
                stop()
                referent.onFinish2()
            } else {
                referent.onRemainingTime(remainingSeconds)
                // The next delay is the target offset elapsedSeconds*1000 ms minus the server time
                // already past startTime: if 250 ms have passed after the first tick, it waits 750
                // ms, and a negative result fires at once.
                elapsedSeconds++
                sendEmptyMessageDelayed(0,
                    elapsedSeconds * 1000 - (ServerClock.getServerTime() - startTime))
            }
        }
    }


    /**
     * 设置倒计时时间
     */
    fun setTimeRange(startTime: Long, duration: Long) {
        this.startTime = startTime
        this.duration = duration
        this.elapsedSeconds = 0
    }

    fun start() {
        if (!running) {
            running = true
            elapsedSeconds = 0
            sendEmptyMessage(0)
        }
    }

    fun stop() {
        if (running) {
            running = false
            elapsedSeconds = 0
            removeCallbacksAndMessages(null)
        }
    }
}
