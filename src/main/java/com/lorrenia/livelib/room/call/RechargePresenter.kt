/*
 * Shows the recharge dialog in a live room when a timer-driven loader asks for it. The
 * RechargeConfigLoader built in init, with this presenter as its listener, calls
 * showRechargeDialog, which shows the dialog only when canShowRecharge passes. Room message 7
 * restarts the loader's timers, a LiveSessionHolder event on the bus cancels them, and onDestroy
 * releases the loader.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.giftanim.RechargeConfigLoader
import com.lorrenia.live.giftanim.RechargeDialogHelper
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.room.LiveRoomActivity
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers

class RechargePresenter(activity: Activity, liveRoomProxy: LiveRoomDelegate) : LiveRoomBasePresenter(activity, liveRoomProxy), RechargeConfigLoader.RechargeDialogListener {
    private var timer: RechargeConfigLoader? = null
    /**
     * True only for a LiveRoomActivity that is alive, allows the recharge dialog and has a
     * non-anonymous user; any other host activity gives false.
     */
    private fun canShowRecharge(): Boolean {
        AppMethodBeat.i(128393)
        val activity = activity
        val liveRoomActivity = if (activity is LiveRoomActivity) activity else null
        if (liveRoomActivity != null) {
            if (!ActivityStateUtils.isAlive(liveRoomActivity)) {
                run { AppMethodBeat.o(128393); return false }
            }
            if (!liveRoomActivity.canShowRechargeDialog()) {
                run { AppMethodBeat.o(128393); return false }
            }
            return if (UserManager2.isAnonymous) {
                run { AppMethodBeat.o(128393); return false }
            } else {
                true.let { AppMethodBeat.o(128393); it }
            }
        }
        return false.let { AppMethodBeat.o(128393); it }
    }

    private fun stopTimer() {
        AppMethodBeat.i(128399)
        timer?.cancelTimers()
        AppMethodBeat.o(128399)
    }

    override fun onMessage(msg: Message?) {
        AppMethodBeat.i(128389)
        super.onMessage(msg)
        val msgWhat = msg?.what
        // cancelTimers runs before scheduleTimers, so each message 7 restarts the timers from a
        // cancelled state.
        if (msgWhat != null && msgWhat == 7) {
            stopTimer()
            timer?.scheduleTimers()
        }
        AppMethodBeat.o(128389)
    }

    override fun onDestroy() {
        AppMethodBeat.i(128395)
        super.onDestroy()
        // The loader is released after the base teardown has run.
        timer?.release()
        AppMethodBeat.o(128395)
    }

    override fun showRechargeDialog(config: RechargeDialogConfig?) {
        AppMethodBeat.i(128390)
        if (canShowRecharge()) {
            val activity = activity
            RechargeDialogHelper.showDialog(activity, config, 1)
        }
        AppMethodBeat.o(128390)
    }

    init {
        AppMethodBeat.i(128403)
        // The event is observed on the main thread, so stopTimer runs there like the other timer
        // calls.
        addDisposable(RxEventBus.getInstance().observe(LiveSessionHolder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AppMethodBeat.i(128385)
            stopTimer()
            AppMethodBeat.o(128385)
        })
        // The timers start as soon as the presenter is built, before any message 7 arrives.
        timer = RechargeConfigLoader(1, this)
        timer?.scheduleTimers()
        AppMethodBeat.o(128403)
    }
}
