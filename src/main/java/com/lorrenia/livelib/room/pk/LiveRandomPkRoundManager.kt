/*
 * Drives the client side of a random PK round for one live room as a small state machine held in
 * one shared singleton. loadRandomPkInfo fetches the round's start and end times. The reply is
 * applied on the main looper, where it picks the initial state, posts live-start events and runs a
 * two-phase countdown: first until the start, then until the end. Queue actions send a match
 * request and move the state before any reply; on failure they retry through the delayed handler
 * or roll back to the earlier state. When a round ends, the manager either reloads after 1.5 s for
 * the next round or resets everything.
 */
package com.lorrenia.livelib.room.pk

import android.os.Looper
import android.os.Message
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean.RandomPkInfoBean
import com.lorrenia.livelib.event.LiveStateEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.utils.ServerTimeSync
import com.lorrenia.quasato.general.action.WeakHandler
import com.lorrenia.quasato.online.room.ServerClock

/**
 * Implements the countdown callback, so PkCountdownHandler reports its ticks and phase ends back
 * here.
 */
internal class LiveRandomPkRoundManager private constructor() : PkCountdownHandler.CountdownCallback {

    /**
     * 目前PK的状态
     */
    private var state: Short = 0

    /**
     * 当前PK的信息
     */
    private var pkInfo: RandomPkInfoBean? = null

    /**
     * 当前PK的终止时间点，单位：毫秒
     */
    private var endTimeMs: Long = 0

    /**
     * 是否有下一轮
     */
    private var hasNext = false

    /**
     * 当前倒计时类型
     */
    private var countdownPhase: Short = -1
    /**
     * Created on first use by restartCountdown and dropped by reset.
     */
    private var countdownTimer: PkCountdownHandler? = null

    /**
     * 房间id
     */
    private var liveId: Long = 0

    /**
     * 房间回调
     */
    private var listener: RoundListener? = null

    /**
     * 开播时间点，单位：毫秒
     */
    private var startTimeMs: Long = 0


    /**
     * 发送状态请求或者延迟操作
     */
    private var delayHandler: RoundHandler? = null
    /**
     * Holds one reusable callback per request kind, created on first send. Each keeps its own
     * retry count and the state to roll back to, and reset drops all of them.
     */
    private var startMatchRequest: MatchRequestCallback? = null
    private var joinQueueRequest: MatchRequestCallback? = null
    private var quitMatchRequest: MatchRequestCallback? = null
    private var leaveQueueRequest: MatchRequestCallback? = null

    interface RoundListener {

        /**
         * 取消匹配
         */
        fun onReset()

        /**
         * 等待PK开始
         */
        fun onWaiting()

        /**
         * 已完成收到开播消息
         */
        fun onJoined()

        /**
         * 正在匹配
         */
        fun onMatching()

        /**
         * 脱离现在的序列
         */
        fun onLeftQueue()

        /**
         * 回合结束
         */
        fun onRoundEnd()

        /**
         * 倒计时回调
         */
        fun onCountdownTick(leftMs: Long)
    }


    /**
     * 加载当时PK信息
     */
    fun loadRandomPkInfo(liveId: Long, isPreLoad: Boolean = false) {
        ServerTimeSync.syncServerTime()
        // liveId is kept for the match requests and for reloading the next round. hasNext stays
        // false until handleRoundInfo reads the reply.
        this.liveId = liveId
        hasNext = false
        LiveApiRepository.getRandomPkInfo(liveId, LoadPkInfoCallback(isPreLoad, liveId))
    }

    /**
     * A move to the same state is ignored unless forced. While PkManager reports an active PK, the
     * new state is only recorded, so no listener fires and no reset runs. forceMove bypasses both
     * checks.
     */
    private fun moveState(newState: Short, forceMove: Boolean = false) {
        if (newState == state && !forceMove) {
            return
        }
        if (PkManager.instance.isPkActive() && !forceMove) {
            state = newState
            return
        }
        Logger.verboseTagged(TAG, "moveState;newState:$newState")
        state = newState
        when (newState) {
            // reset() also clears listener, so the listener is saved and restored first. This lets
            // onReset still be delivered after everything else has been cleared.
            ICON_ID_RANDOM_PK -> {
                val roundListener = listener
                reset()
                listener = roundListener
                listener?.onReset()
            }
            ICON_ID_PK_WAITING -> listener?.onWaiting()
            ICON_ID_PK_JOINED -> listener?.onJoined()
            ICON_ID_PK_MATCH_QUEUE_CANCEL -> listener?.onLeftQueue()
            ICON_ID_PK_MATCH -> listener?.onMatching()
            // Cancel is not a resting state. It immediately moves on to the queue-cancelled state,
            // which fires onLeftQueue.
            ICON_ID_PK_CANCEL -> moveState(ICON_ID_PK_MATCH_QUEUE_CANCEL)
        }
    }

    /**
     * 请求加入匹配序列
     */
    fun requestJoinQueue() {
        // The current state is sent as extra so that a failed request can roll back to it. The
        // state then moves before any reply arrives.
        sendMatchRequest(ICON_ID_PK_JOINED, state)
        moveState(ICON_ID_PK_JOINED)
    }

    /**
     * 请求离开匹配序列
     */
    private fun requestLeaveQueue() {
        sendMatchRequest(ICON_ID_PK_MATCH_QUEUE_CANCEL, state)
        moveState(ICON_ID_PK_MATCH_QUEUE_CANCEL)
    }

    /**
     * 请求退出匹配
     */
    private fun requestQuitMatch() {
        sendMatchRequest(ICON_ID_PK_CANCEL, state)
        moveState(ICON_ID_PK_CANCEL)
    }

    /**
     * state selects the API call and its callback, and extra is the state to restore on failure.
     * Any other state value sends nothing.
     */
    private fun sendMatchRequest(state: Short, extra: Short) {
        when (state) {
            ICON_ID_PK_MATCH_QUEUE_CANCEL -> {
                if (leaveQueueRequest == null) {
                    leaveQueueRequest = MatchRequestCallback("leaveQueue")
                }
                leaveQueueRequest?.let {
                    it.setRequest(state, extra)
                    LiveApiRepository.leaveRandomPkQueue2(this.liveId, it)
                }
            }
            ICON_ID_PK_JOINED -> {
                if (joinQueueRequest == null) {
                    joinQueueRequest = MatchRequestCallback("joinQueue")
                }
                joinQueueRequest?.let {
                    it.setRequest(state, extra)
                    LiveApiRepository.joinRandomPkQueue2(this.liveId, it)
                }
            }
            ICON_ID_PK_MATCH -> {
                if (startMatchRequest == null) {
                    startMatchRequest = MatchRequestCallback("startMatch")
                }
                startMatchRequest?.let {
                    it.setRequest(state, extra)
                    LiveApiRepository.joinRandomPkSearchQueue2(this.liveId, it)
                }
            }
            ICON_ID_PK_CANCEL -> {
                if (quitMatchRequest == null) {
                    quitMatchRequest = MatchRequestCallback("quitMatch")
                }
                quitMatchRequest?.let {
                    it.setRequest(state, extra)
                    LiveApiRepository.leaveRandomPkSearchQueue(this.liveId, it)
                }
            }
        }
    }

    private fun ensureDelayHandler(): RoundHandler {
        if (this.delayHandler == null) {
            this.delayHandler = RoundHandler(Looper.getMainLooper(), this)
        }
        return this.delayHandler!!
    }

    /**
     * Times are refreshed from pkInfo before the remaining time is computed; if pkInfo is null,
     * the previous times are used. The old countdown is stopped first, so only one runs.
     */
    private fun restartCountdown() {
        countdownTimer ?: let {
            countdownTimer = PkCountdownHandler(this)
        }
        pkInfo?.let { updateCountdownRange(it) }
        stopCountdown()
        // The remaining time is passed in whole seconds by integer division; for example, 40999 ms
        // becomes 40.
        countdownTimer?.setTimeRange(ServerClock.getServerTime(), calcRemainingTime() / 1000)
        countdownTimer?.start()
    }

    private fun stopCountdown() {
        countdownTimer?.stop()
    }

    private fun updateCountdownRange(bean: RandomPkInfoBean) {
        startTimeMs = bean.startTime * 1000
        endTimeMs = bean.endTime * 1000
    }

    /**
     * 计算当前剩余倒计时。更新倒计时阶段类型
     *
     * @return 返回倒计时剩余毫秒数
     */
    private fun calcRemainingTime(): Long {
        val clock = ServerClock
        val now = clock.getServerTime()
        // Phase 1 counts down to the start; phase 2 counts down to the end.
        // Example with start 100000 and end 160000: now 90000 gives phase 1 and 10000 ms; now
        // 120000 gives phase 2 and 40000 ms.
        val curCountdownTime: Long = if (startTimeMs > now) {
            // countdownPhase is set here as a side effect, and onFinish2 reads it to know which
            // deadline has just been reached.
            this.countdownPhase = 1
            startTimeMs - now
        } else {
            this.countdownPhase = 2
            endTimeMs - now
        }
        Logger.verboseTagged(TAG, "calCurCountdownTime curCountdownTime: $curCountdownTime")
        return curCountdownTime
    }

    override fun onRemainingTime(remaining: Long) {
        listener?.onCountdownTick(remaining)
    }

    /**
     * The end of phase 1 means the round has started. It posts the live-start event unless a PK is
     * active, moves to joined and restarts the countdown, which now runs until the end. Any other
     * phase, including -1, is treated as the end of the round.
     */
    override fun onFinish2() {
        if (countdownPhase.toInt() == 1) {
            if (!PkManager.instance.isPkActive()) {
                RxEventBus.getInstance().post(LiveStateEvent(1))
            }
            moveState(ICON_ID_PK_JOINED)
            restartCountdown()
        } else {
            listener?.onRoundEnd()
            RxEventBus.getInstance().post(LiveStateEvent(0))
            if (hasNext) {
                // With a next round, the info is reloaded 1500 ms later through the handler.
                // Otherwise the state returns to the initial one, which also tears down the
                // countdown and the handler.
                val handler = ensureDelayHandler()
                val message = handler.obtainMessage()
                message.what = DELAY_ACTION_LOAD_NEXT_ROUND
                handler.sendMessageDelayed(message, 1500)
            } else {
                moveState(ICON_ID_RANDOM_PK)
            }
        }
    }

    fun setListener(listener: RoundListener?) {
        this.listener = listener
    }

    /**
     * Returns every field to its initial value, including listener and liveId. Pending delayed
     * loads and retries are removed before the handler is dropped, so later calls create fresh
     * ones.
     */
    private fun reset() {
        hasNext = false
        pkInfo = null
        countdownPhase = -1
        state = 0
        liveId = 0L
        startTimeMs = 0
        endTimeMs = 0

        startMatchRequest = null
        joinQueueRequest = null
        quitMatchRequest = null
        leaveQueueRequest = null

        listener = null
        stopCountdown()

        delayHandler?.removeCallbacksAndMessages(null)
        this.delayHandler = null
        countdownTimer = null
    }

    /**
     * Chooses the starting state by comparing server time in seconds with the round. Before the
     * start gives waiting (1); inside start..end, inclusive, gives joined (2) and posts the
     * live-start event; after the end gives the initial state (0). Example with start 100 and end
     * 160: now 90 gives 1, now 160 gives 2, now 161 gives 0.
     */
    private fun handleRoundInfo(bean: RandomPkInfoBean) {
        pkInfo = bean
        hasNext = bean.isHaveNext
        val startTimeSec = bean.startTime
        val endTimeSec = bean.endTime
        var nextState: Short = 1

        if (ServerClock.getServerTime() / 1000 >= startTimeSec) {
            // 当前服务器时间点在PK内
            if (ServerClock.getServerTime() / 1000 in startTimeSec..endTimeSec) {
                // 通知开播
                RxEventBus.getInstance()
                    .post(LiveStateEvent(1))
                nextState = 2
            } else {
                nextState = 0
            }
        }

        // The countdown starts before the state change; when nextState is 0, the reset that
        // follows stops it again.
        restartCountdown()
        moveState(nextState)
    }

    /**
     * Reused across every send of one request kind. setRequest must run before each call so that
     * retries and rollback use the right states.
     */
    open inner class MatchRequestCallback(
        private val msgPrefix: String,
        private val maxRetries: Short = 3,
    ) : ApiSubscriber<LiveRandomPkInfoBean>() {
        private var retryCount = 0
        private val retryDelayMs = 3000L
        private var requestExtra: Short = 0
        private var requestState: Short = 0

        fun setRequest(state: Short, extra: Short) {
            this.requestState = state
            this.requestExtra = extra
        }

        override fun onData(data: LiveRandomPkInfoBean) {
            logSuccess(data)
        }

        /**
         * Success clears the retry count and the stored states. The state already moved when the
         * request was sent, so nothing else changes here.
         */
        open fun logSuccess(data: LiveRandomPkInfoBean?) {
            retryCount = 0
            requestExtra = 0
            requestState = 0
            Logger.verboseTagged("LiveRandomPkRoundManager", "$msgPrefix:onSuccess;Code:${data?.errorCode}\"")
        }

        override fun onFinished() {
        }

        override fun onServerError(code: Int, message: String?) {
            // Gives up at once on code 0, and otherwise only after more than maxRetries retries.
            // With 3, errors one to four each schedule a retry 3000 ms later, and the fifth rolls
            // back to requestExtra and shows the message.
            if (retryCount > maxRetries || code == 0) {
                retryCount = 0
                moveState(requestExtra)
                ToastUtils.showShort(message ?: "api error")
            } else {
                retryCount++
                val handler = ensureDelayHandler()
                val msg = handler.obtainMessage()
                msg.what = DELAY_ACTION_RETRY_REQUEST
                // The message arguments carry the shorts as ints. handleRoundMessage converts them
                // back and calls sendMatchRequest, which reuses this same callback and its count.
                msg.arg1 = requestState.toInt()
                msg.arg2 = requestExtra.toInt()
                handler.sendMessageDelayed(msg, retryDelayMs)
                Logger.verboseTagged("LiveRandomPkRoundManager", "$msgPrefix retryCount:${retryCount}")
            }
            Logger.verboseTagged("LiveRandomPkRoundManager", "$msgPrefix error;Code:$code")
        }

        /**
         * Network errors are not retried; the state rolls back at once.
         */
        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort("net error")
            moveState(requestExtra)
        }
    }

    /**
     * isPreLoad and liveId are used for logging and to decide whether a missing round notifies the
     * listener.
     */
    inner class LoadPkInfoCallback(
        private val isPreLoad: Boolean,
        private val liveId: Long,
    ) : ApiSubscriber<LiveRandomPkInfoBean>() {

        override fun onData(data: LiveRandomPkInfoBean) {
            handleResponse(data)
        }

        override fun onFinished() {
        }

        override fun onServerError(code: Int, message: String?) {
            Logger.verboseTagged(TAG, "loadRandomPkInfo onSuccess;Code:$code,isPreLoad:$isPreLoad,liveId:$liveId")
            message?.let { ToastUtils.showShort(it) }
        }

        override fun onNetworkError(tr: Throwable) {
        }

        fun handleResponse(data: LiveRandomPkInfoBean?) {
            Logger.verboseTagged(TAG, "loadRandomPkInfo onSuccess;Code:${data?.errorCode},isPreLoad:$isPreLoad,liveId:$liveId")
            // When there is no round info, a normal load tells the listener to reset without
            // changing state, and a preload does nothing.
            if (data?.randomPkInfo == null && !isPreLoad) {
                listener?.onReset()
                return
            }

            data?.randomPkInfo?.let {
                // The info is applied on the main looper: immediately when ServerClock reports
                // synced, otherwise 500 ms later.
                val sleep = if (ServerClock.isSynced()) 0L else 500L
                ensureDelayHandler().postDelayed(ApplyPkInfoTask(it), sleep)
            }
        }

        inner class ApplyPkInfoTask(private val info: RandomPkInfoBean) : Runnable {
            override fun run() {
                handleRoundInfo(info)
                Logger.verboseTagged(TAG, "loadRandomPkInfo onSuccess;start:${info.startTime},end:${info.endTime},isHaveNext:${info.isHaveNext}")
            }
        }
    }

    /**
     * 根据当前状态切换匹配请求
     */
    fun retryCurrentState() {
        // Toggles the request for the current state: matching quits the match, joined leaves the
        // queue, and queue-cancelled rejoins. Other states do nothing.
        when (state) {
            ICON_ID_PK_MATCH -> requestQuitMatch()
            ICON_ID_PK_JOINED -> requestLeaveQueue()
            ICON_ID_PK_MATCH_QUEUE_CANCEL -> requestJoinQueue()
        }
    }

    /**
     * Runs on the looper it is given (the main looper here) and dispatches delayed actions to the
     * manager passed as referent.
     */
    class RoundHandler(
        looper: Looper,
        referent: LiveRandomPkRoundManager?,
    ) : WeakHandler<LiveRandomPkRoundManager>(looper, referent) {

        override fun onMessage(msg: Message?, referent: LiveRandomPkRoundManager) {
            handleRoundMessage(msg, referent)
        }

        protected fun handleRoundMessage(
            msg: Message?,
            referent: LiveRandomPkRoundManager
        ) {
            if (msg == null) {
                return
            }

            when (msg.what) {
                // Reloads the round info with the stored liveId to pick up the next round.
                DELAY_ACTION_LOAD_NEXT_ROUND -> referent.loadRandomPkInfo(referent.liveId)
                DELAY_ACTION_RETRY_REQUEST -> {
                    referent.sendMatchRequest(msg.arg1.toShort(), msg.arg2.toShort())
                }
            }
        }
    }

    companion object {
        private val TAG = LiveRandomPkRoundManager::class.java.simpleName
        /**
         * Message what codes for RoundHandler. The states are 0 initial, 1 waiting, 2 joined, 3
         * queue cancelled, 4 matching and 5 cancel, which is passed through immediately.
         */
        private const val DELAY_ACTION_LOAD_NEXT_ROUND = 2

        //等待中,用于加入队列
        private const val ICON_ID_PK_WAITING: Short = 1

        //正在待匹配
        private const val ICON_ID_PK_MATCH: Short = 4

        //PK序列结束，用于加入队列
        private const val ICON_ID_PK_MATCH_QUEUE_CANCEL: Short = 3

        //重置成初始状态
        private const val ICON_ID_RANDOM_PK: Short = 0

        private const val DELAY_ACTION_RETRY_REQUEST = 1

        //从序列中取消,PK终止
        private const val ICON_ID_PK_CANCEL: Short = 5

        //已在序列内,进行等待
        private const val ICON_ID_PK_JOINED: Short = 2

        /**
         * Created on first access, with synchronized initialization so that only one instance
         * exists.
         */
        val instance: LiveRandomPkRoundManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveRandomPkRoundManager() }
    }
}
