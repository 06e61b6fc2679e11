/*
 * Counts down one chest at a time from a queue of chest ids and reports progress to a listener.
 * addChestCompletes adds ids and starts the first chest only when no timer is held. Each countdown
 * lasts 10 seconds in anchor mode; otherwise it uses chestLimitTime when positive, else 15
 * seconds. When time runs out, onChestExpired fires and the caller advances with startNextChest.
 * Once the queue is empty, startNextChest cancels the timer and reports onFinished. Rewards are
 * kept in a separate map keyed by chest id, and release stops everything and blocks further
 * advancing.
 */
package com.lorrenia.livelib.room.pusher

import android.os.CountDownTimer
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.bean.LiveAnchorTaskBean
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * 宝箱倒计时计时器
 *
 * 自己记录宝箱序列，逐个计算倒计时并通过监听器回调进度
 */
class AnchorTaskChestTimer(private var isAnchorMode: Boolean) {

    interface ChestTimerListener {
        fun onProgressChanged(progress: Int, total: Int)
        fun onTick2(millsUnfinished: Long)
        fun onChestExpired(chestId: Int)
        fun onChestStart(currentChestId: Int, nextChestId: Int?, progress: Int, total: Int)
        fun onFinished()
    }

    /**
     * Counts every id added since the last cancelTimer. Together with the queue size it gives the
     * progress figures.
     */
    private var totalChestCount = 0

    /**
     * Ids waiting their turn. The head is reported as the next chest in onChestStart.
     */
    private val chestQueue = ConcurrentLinkedQueue<Int>()
    private val rewardMap = mutableMapOf<Int, LiveAnchorTaskRewardBean>()

    private var anchorTaskBean: LiveAnchorTaskBean? = null

    /**
     * Null means no chest has been started since the last cancelTimer. pauseTimer cancels the
     * timer but keeps the reference, so later additions do not restart it.
     */
    private var countDownTimer: CountDownTimer? = null

    var listener: ChestTimerListener? = null

    /**
     * Set only by release. After that, startNextChest returns without doing anything.
     */
    private var isStopped = false

    init {
        AppMethodBeat.i(131299)
        AppMethodBeat.o(131299)
    }


    fun setAnchorTaskBean(anchorTaskBean: LiveAnchorTaskBean) {
        AppMethodBeat.i(131274)
        this.anchorTaskBean = anchorTaskBean
        AppMethodBeat.o(131274)
    }

    /**
     * Example: with an empty queue and no timer, adding [5, 6] makes the total 2, polls 5 and
     * starts it with next 6, and then reports onProgressChanged(2 - 1 = 1, 2).
     */
    fun addChestCompletes(chestCompletes: List<Int>) {
        AppMethodBeat.i(131276)
        if (chestCompletes.isNullOrEmpty()) {
            AppMethodBeat.o(131276)
            return
        }
        this.chestQueue.addAll(chestCompletes)
        this.totalChestCount += chestCompletes.size
            if (this.countDownTimer == null) {
                pollChest()?.let {
                    startChestTimer(it)
                }
            }
        listener?.onProgressChanged(getRemainingChestCount(), totalChestCount)
        AppMethodBeat.o(131276)
    }

    private fun startChestTimer(chestId: Int) {
        AppMethodBeat.i(131281)
        val now = System.currentTimeMillis()
        // Example: outside anchor mode with chestLimitTime 0, the limit falls back to 15, so end
        // is now + 15000 ms.
        val limitSeconds = if (isAnchorMode) {
            10
        } else {
            anchorTaskBean?.chestLimitTime?.takeIf {
                it > 0
            } ?: 15
        }
        val end = now + limitSeconds * 1000L
        // Cancels any running countdown so that two chests never tick at the same time.
        countDownTimer?.cancel()
        // The next id comes from a peek and is null when this is the last chest. The counts
        // include the chest just polled.
        listener?.onChestStart(chestId, peekChest(), getRemainingChestCount(), totalChestCount)

        // The duration is limit * 1000 + 1000 ms, with one-second ticks. When fewer than 1 second
        // remains, onTick cancels the timer and calls onFinish itself, so onChestExpired fires
        // then.
        countDownTimer = object : CountDownTimer(end - now + 1000, 1000) {
            override fun onFinish() {
                AppMethodBeat.i(131272)
                listener?.onChestExpired(chestId)
                AppMethodBeat.o(131272)
            }

            override fun onTick(millisUntilFinished: Long) {
                AppMethodBeat.i(131273)
                val sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                if (sec < 1) {
                    countDownTimer?.cancel()
                    onFinish()
                } else {
                    listener?.onTick2(millisUntilFinished)
                }
                AppMethodBeat.o(131273)
            }
        }
        countDownTimer?.start()
        AppMethodBeat.o(131281)
    }

    fun startNextChest() {
        AppMethodBeat.i(131282)
        if (isStopped){
            AppMethodBeat.o(131282)
            return
        }
        // A null result means the queue is exhausted.
        val stamp = pollChest()
        if (stamp == null) {
            cancelTimer()
            listener?.onFinished()
        } else {
            startChestTimer(stamp)
        }
        AppMethodBeat.o(131282)
    }


    /**
     * Public and removes the head. Calling it from outside skips that chest.
     */
    fun pollChest(): Int? {
        AppMethodBeat.i(131284)
        val chest = chestQueue.poll()
        AppMethodBeat.o(131284)
        return chest
    }

    private fun peekChest(): Int? {
        AppMethodBeat.i(131286)
        val chest = chestQueue.peek()
        AppMethodBeat.o(131286)
        return chest
    }

    fun pauseTimer() {
        AppMethodBeat.i(131292)
        countDownTimer?.cancel()
        AppMethodBeat.o(131292)
    }

    /**
     * Resets the total and drops the timer, so the next addChestCompletes starts a chest and
     * counts from zero. The queue itself is kept.
     */
    fun cancelTimer() {
        AppMethodBeat.i(131294)
        this.totalChestCount = 0
        countDownTimer?.cancel()
        countDownTimer = null
        AppMethodBeat.o(131294)
    }


    /**
     * Normally returns total minus the queue size, which is the number of chests taken so far.
     * When nothing has been taken yet and the total is non-zero, it returns 1. Examples: total 3
     * with queue 3 gives 1, total 3 with queue 1 gives 2, and total 0 gives 0.
     */
    private fun getRemainingChestCount(): Int {
        AppMethodBeat.i(131288)
        val count = if (totalChestCount != 0 && totalChestCount == chestQueue.size) {
            1
        } else {
            totalChestCount - chestQueue.size
        }
        AppMethodBeat.o(131288)
        return count
    }


    /**
     * Entries with an id already present overwrite the old one. A null map is ignored.
     */
    fun putRewards(rewardBeans: Map<Int, LiveAnchorTaskRewardBean>?) {
        AppMethodBeat.i(131277)
        if (rewardBeans != null) {
            this.rewardMap.putAll(rewardBeans)
        }
        AppMethodBeat.o(131277)
    }


    fun getReward(chestId: Int): LiveAnchorTaskRewardBean? {
        AppMethodBeat.i(131278)
        val reward = rewardMap[chestId]
        AppMethodBeat.o(131278)
        return reward
    }


    /**
     * onFinished is delivered before the listener is dropped. Reversing that order would make the
     * call go nowhere.
     */
    fun release() {
        AppMethodBeat.i(131296)
        listener?.onFinished()
        isStopped = true
        cancelTimer()
        chestQueue.clear()
        this.rewardMap.clear()
        this.anchorTaskBean = null
        this.listener = null
        AppMethodBeat.o(131296)
    }


}
