package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveSummonTimes
import com.lorrenia.livelib.bean.LiveSummonTips

/**
 * The broadcaster's summon dialog (a call-to-action sent to fans or gifters).
 */
interface LiveSummonView : MvpView {
    fun loadHelpComplete(data: LiveSummonTips?)

    fun showSummonTimes(data: LiveSummonTimes?)

    fun sendSuccess()

    fun sendFail(message: String?, code: Int?)

    /** A request that failed before the server answered is shown like a refused send. */
    fun showError(message: String?) = sendFail(message, null)
}
