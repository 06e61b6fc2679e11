package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveReportReasonBean

/**
 * The list of report reasons to pick from.
 */
interface ReasonView : MvpView {
    fun onDataShow(data: MutableList<LiveReportReasonBean>)

    fun showError(code: Int, error: String?)
}
