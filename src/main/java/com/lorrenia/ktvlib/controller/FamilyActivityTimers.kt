/*
 * Keeps one countdown per family activity, keyed by activity id, and passes each tick and finish
 * to that activity's listeners. add posts the timer's creation to the main thread, so until that
 * post runs, addListener and getRemainingTime find no timer and do nothing or return 0. Each timer
 * first counts down the bean's countdown time. It then waits, by server clock, until the
 * activity's start time, notifies listeners of the finish and counts down to the end time.
 * cancelAll stops every timer and empties the map.
 */
package com.lorrenia.ktvlib.controller

import android.os.CountDownTimer
import android.util.SparseArray
import androidx.core.util.forEach
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean
import com.lorrenia.quasato.online.room.ServerClock
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class FamilyActivityTimers {
    class ActivityTimer(val bean: FamilyActivityBean) {
        private var countDownTimer: CountDownTimer? = null
        private var pendingStart: Disposable? = null
        /**
         * Starts at the bean's countdown time, follows each tick and drops to 0 on finish or
         * cancel; getRemainingTime reads it.
         */
        var remainingMillis: Long = 0
            private set
        private val listeners = mutableListOf<CountdownListener>()

        private fun startTimer(millis: Long) {
            // Cancelling the previous timer first keeps at most one running CountDownTimer per
            // activity; the 1000 ms interval gives roughly one tick a second.
            countDownTimer?.cancel()
            countDownTimer = TickTimer(millis, millis, 1000).start()
        }

        fun addListener(listener: CountdownListener) {
            listeners.add(listener)
        }

        /**
         * Disposing pendingStart stops a scheduled start-time callback, so no onFinish or new
         * countdown follows a cancel.
         */
        fun cancel() {
            countDownTimer?.cancel()
            pendingStart?.dispose()
            pendingStart = null
            remainingMillis = 0
            countDownTimer = null
            listeners.clear()
        }

        fun removeListener(listener: CountdownListener?) {
            listeners.remove(listener)
        }

        fun start() {
            startTimer(bean.activityCountdownTime)
        }

        init {
            remainingMillis = bean.activityCountdownTime
        }

        inner class TickTimer(millis: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
            // When the countdown ends, wait until the activity's start time (if still ahead),
            // notify listeners and then count down to the activity's end time.
            override fun onFinish() {
                remainingMillis = 0
                // Once the bean reports it has ended, nothing more is scheduled and the chain of
                // countdowns stops.
                if (!bean.isEnd()) {
                    // startTime is in seconds and server time in milliseconds, e.g. startTime 1000
                    // with server time 998000 gives a 2000 ms wait.
                    val timer = bean.startTime * 1000L - ServerClock.getServerTime()
                    if (timer > 0) {
                        // Kept so cancel can dispose the delayed callback before it fires.
                        pendingStart = AndroidSchedulers.mainThread().scheduleDirect({
                            listeners.forEach { listener ->
                                listener.onFinish()
                            }
                            startTimer(bean.endTime * 1000L - ServerClock.getServerTime())
                        }, timer, TimeUnit.MILLISECONDS)
                    } else {
                        listeners.forEach { listener ->
                            listener.onFinish()
                        }
                        startTimer(bean.endTime * 1000L - ServerClock.getServerTime())
                    }

                }
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                listeners.forEach { listener ->
                    listener.onTick(millisUntilFinished)
                }
            }

        }

    }

    interface CountdownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    /**
     * Only the posted runnable in add writes entries, and it runs on the main thread.
     */
    private val timers = SparseArray<ActivityTimer>()


    fun addListener(activityId: Int, listener: CountdownListener) {
        val timer = timers[activityId]
        timer?.addListener(listener)
    }

    fun cancelAll() {
        timers.forEach { _, timer ->
            timer.cancel()
        }
        timers.clear()
    }

    fun getRemainingTime(activityId: Int): Long {
        return timers[activityId]?.remainingMillis ?: 0
    }

    fun removeListener(activityId: Int, listener: CountdownListener?) {
        val timer = timers[activityId]
        timer?.removeListener(listener)
    }

    fun add(familyActivityBean: FamilyActivityBean) {
        val runnable = Runnable {
            val activityId = familyActivityBean.activityId
            // A repeated id keeps the first bean's timer and ignores the new bean.
            if (timers.indexOfKey(activityId) < 0) {
                val timer = ActivityTimer(familyActivityBean)
                timers.put(activityId, timer)
                timer.start()
            } else {
                Logger.verbose("duplicate add key: $activityId")
            }
        }
        // Runs later on the main thread, even when add is called from the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(runnable)
    }
}
