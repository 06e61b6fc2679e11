/*
 * Tracks a server-timed random PK window for a live room and runs a countdown toward its next
 * boundary. applyLiveModel reads the start and end times from a LiveModel, converts them from
 * seconds to milliseconds and starts PkCountdownHandler with this object as its callback. Each
 * time the countdown ends, onFinish2 switches between the waiting phase and the in-round phase and
 * posts LiveStateEvent. When a round ends, it schedules a fetch of the next round's times on the
 * main looper, and that fetch feeds back into applyLiveModel. startPk and cancelPk set the toggle
 * before their request is sent and undo it in the callbacks if the request fails; reset clears all
 * of this shared singleton state.
 */
package com.lorrenia.livelib.room.pk

import android.os.Looper
import android.os.Message
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxSchedulersHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveRandomPkInfoBean
import com.lorrenia.livelib.event.LiveStateEvent
import com.lorrenia.livelib.event.LiveToggleEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.general.action.WeakHandler
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.room.ServerClock
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object RandomPkManager : PkCountdownHandler.CountdownCallback {
    /**
     * Start and end of the window, in server-clock milliseconds; 0 means no window is set.
     */
    private var pkStartTime = 0L
    private var pkEndTime = 0L

    /**
     * PK开关状态，变化时通过[LiveToggleEvent]通知
     */
    private var pkActive = false

    /**
     * 0：当前时间处于PK开始与结束时间之间，1：不在该区间内
     */
    private var state = 1
    /**
     * Outside callback that receives each countdown event after this manager has updated its own
     * state.
     */
    private var listener: PkCountdownHandler.CountdownCallback? = null
    private var countdown: PkCountdownHandler? = null

    /**
     * Created lazily; holds the start and cancel request subscriptions so reset can dispose them.
     */
    private var disposables: CompositeDisposable? = null
    private var handler: RandomPkHandler? = null

    /**剩余时长*/
    var tickTime: Long = 0L
        private set

    fun setPkActive(active: Boolean) {
        pkActive = active
        RxEventBus.getInstance().post(LiveToggleEvent(pkActive))
    }

    /**
     * 倒计时结束时在两个阶段之间切换
     */
    override fun onFinish2() {
        // A state of 0 means the in-round countdown just ran out, so the round is over: the toggle
        // is switched off and the next round's times are fetched 1.5 s later. Otherwise the wait
        // for the start has ended, and startCountdown recomputes the phase and counts toward the
        // end time.
        if (state == 0) {
            setPkActive(false)
            RxEventBus.getInstance().post(LiveStateEvent(0))
            getHandler().postDelayed(RandomRefreshRunnable, 1500L)
        } else {
            startCountdown()
            RxEventBus.getInstance().post(LiveStateEvent(1))
        }
        // The listener is notified only after the phase switch, so it sees the updated state.
        this.listener?.onFinish2()
    }

    /**
     * 见[PkCountdownHandler.CountdownCallback.onRemainingTime]
     */
    override fun onRemainingTime(second: Long) {
        // Stored as given so other code can read the last remaining value.
        tickTime = second
        listener?.onRemainingTime(second)

    }


    /**
     * 两轮随机PK都结束以后的状态
     */
    fun isPkFinished(): Boolean {
        val now = ServerClock.getServerTime()
        // Returns true when either time is unset or the end has been reached. Example: end 70,000
        // and now 70,000 gives false inside the negation, so the result is true.
        return !(pkStartTime != 0L && pkEndTime != 0L && now < pkEndTime)
    }

    /**
     * 当前PK开关状态
     */
    fun isPkActive(): Boolean {
        return pkActive
    }

    /**
     * 当前是否处于PK开始与结束时间之间
     */
    fun isRoundActive(): Boolean {
        return state == 0
    }

    /**
     * 初始化
     * @param model
     * @param pkActive 当前未使用
     */
    fun applyLiveModel(model: LiveModel, pkActive: Boolean = false) {
        // The model gives seconds; ServerClock compares in milliseconds, so 1,700 becomes
        // 1,700,000.
        pkStartTime = model.randomPkStartTime * 1000
        pkEndTime = model.randomPkEndTime * 1000

        if (pkStartTime == 0L || pkEndTime == 0L) {
            stopCountdown()
        } else {
            // The model's server time seeds the clock only if it has not already been synced.
            if (!ServerClock.isSynced()) {
                ServerClock.setServerTime(model.serverTime * 1000L)
            }
            startCountdown()
        }
    }

    private fun computeRemainingMillis(): Long {
        val now = ServerClock.getServerTime()
        val endTime: Long
        // Chooses the phase. Before the start, or within the last second before the end, it counts
        // toward the start. Example: start 10,000, end 70,000, now 5,000 gives state 1 and 5,000
        // ms remaining; now 30,000 gives state 0 and 40,000 ms.
        if (pkStartTime > now || (pkEndTime - 1000) < now) {
            state = 1
            RxEventBus.getInstance().post(LiveStateEvent(0))
            endTime = pkStartTime
        } else {
            state = 0
            RxEventBus.getInstance().post(LiveStateEvent(1))
            endTime = pkEndTime
        }
        return endTime - now
    }


    private fun startCountdown() {
        // The countdown is created lazily and stopped before each restart, so only one countdown
        // runs at a time.
        if (countdown == null) {
            countdown = PkCountdownHandler(this)
        }
        stopCountdown()
        val now = ServerClock.getServerTime()
        // With the end already past or under one second away there is nothing left to count down.
        if ((pkEndTime - 1000) < now) {
            state = 1
            return
        }
        // Integer division drops the leftover milliseconds, so 40,500 ms becomes 40 s.
        val second = computeRemainingMillis() / 1000
        countdown?.setTimeRange(now, second)
        countdown?.start()
    }

    private fun stopCountdown() {
        countdown?.stop()
    }

    /**
     * 停止倒计时并清空状态
     */
    fun reset() {
        // Clears the toggle, the times, the listener and the phase. Removing the handler's
        // callbacks drops any queued refresh, and the next getHandler call builds a fresh handler.
        setPkActive(false)
        stopCountdown()
        pkStartTime = 0L
        pkEndTime = 0L
        this.listener = null
        state = 1
        handler?.removeCallbacksAndMessages(null)
        handler = null
        disposeSubscriptions()
    }

    fun setListener(listener: PkCountdownHandler.CountdownCallback?) {
        this.listener = listener
    }

    fun startPk(delayStart: Boolean) {
        if (delayStart) {
            ToastUtils.showToast(R.string.livelib_R2)
        }
        // The toggle is set before the request; RandomPkStartCallback switches it back off on any
        // error.
        setPkActive(true)
        LiveApiRepository.getApiService().startRandomPk().compose(RxSchedulersHelper.delelopTransformer())
            .subscribe(RandomPkStartCallback())
    }

    fun cancelPk(showToast: Boolean = false) {
        if (showToast) {
            ToastUtils.showToast(R.string.livelib_S2)
        }
        setPkActive(false)
        LiveApiRepository.getApiService().cancelRandomPk().compose(RxSchedulersHelper.delelopTransformer()).subscribe(RandomPkStopCallback())
    }

    private fun fetchPkInfo() {
        LiveApiRepository.getNextRandomPkInfo().compose(RxSchedulersHelper.delelopTransformer()).subscribe(RandomPkInfoCallback())
    }

    fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    private fun disposeSubscriptions() {
        disposables?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposables = null
    }

    /**
     * Uses the main looper, so delayed refreshes run on the main thread.
     */
    private fun getHandler(): RandomPkHandler {
        if (handler == null) {
            handler = RandomPkHandler(Looper.getMainLooper(), this)
        }
        return handler!!
    }

    class RandomPkHandler(looper: Looper, manager: RandomPkManager) : WeakHandler<RandomPkManager>(looper, manager) {
        /**
         * Only a message with what 1 triggers a fetch; null and other messages are ignored.
         */
        override fun onMessage(msg: Message?, referent: RandomPkManager) {
            if (msg == null) {
                return
            }
            when (msg.what) {
                1 -> {
                    referent.fetchPkInfo()
                }
            }
        }
    }

    /**
     * 延迟刷新下一轮PK信息
     */
    private object RandomRefreshRunnable : Runnable {
        /**
         * Posted by onFinish2 after a round ends to load the next round's window.
         */
        override fun run() {
            RandomPkManager.fetchPkInfo()
        }
    }

    // region Callback
    /**
     * 停止PK请求处理
     */
    class RandomPkStopCallback : ApiSubscriber<EmptyResponse>() {

        /**
         * Registers the subscription so that reset can dispose of an in-flight cancel request.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (d != null) {
                addDisposable(d)
            }
        }

        fun handleResult(response: EmptyResponse) {
        }

        override fun onServerError(code: Int, message: String) {
            // The cancel request failed, so the toggle is restored to on. Code 1014 shows the
            // server's message; other codes show a generic string.
            setPkActive(true)
            if (code == 1014) {
                ToastUtils.showMessage(message)
            } else {
                ToastUtils.showToast(R.string.t)
            }
        }

        override fun onNetworkError(tr: Throwable) {
            setPkActive(true)
            ToastUtils.showToast(R.string.E4)
        }

        override fun onFinished() {
        }

        override fun onData(t: EmptyResponse) {
            handleResult(t)
        }
    }

    /**
     * 请求下一轮PK信息
     */
    class RandomPkInfoCallback : ApiSubscriber<LiveRandomPkInfoBean>() {

        fun applyPkInfo(bean: LiveRandomPkInfoBean?) {
            // Writes the new times into the shared live model and reapplies it. Nothing happens
            // when the bean, its info or the live model is null.
            bean?.randomPkInfo?.let {
                LiveRoomState.liveModel?.apply {
                    randomPkStartTime = it.startTime
                    randomPkEndTime = it.endTime
                    serverTime = it.serverTime
                    applyLiveModel(this)
                }
            }
        }

        /**
         * Errors are ignored and no retry is made, so after a failed fetch no new countdown is
         * started here.
         */
        override fun onServerError(code: Int, message: String) {
            // ignore error
        }

        override fun onNetworkError(tr: Throwable) {
            // ignore error
        }

        override fun onFinished() {
        }

        override fun onData(t: LiveRandomPkInfoBean) {
            applyPkInfo(t)
        }
    }

    /**
     * 发起PK请求处理
     */
    class RandomPkStartCallback : ApiSubscriber<EmptyResponse>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            if (d != null) {
                addDisposable(d)
            }
        }

        fun handleResult(response: EmptyResponse) {

        }

        override fun onServerError(code: Int, message: String) {
            // The start request failed, so the toggle that startPk set is switched back off.
            setPkActive(false)
            if (code == 1014) {
                ToastUtils.showMessage(message)
            } else {
                ToastUtils.showToast(R.string.t)
            }
        }

        override fun onNetworkError(tr: Throwable) {
            setPkActive(false)
            ToastUtils.showToast(R.string.E4)
        }

        override fun onFinished() {
        }

        override fun onData(t: EmptyResponse) {
            handleResult(t)
        }
    }
    // endregion
}
