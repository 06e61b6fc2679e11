package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveReportBean

/**
 * The report form of a live room: reason, description and screenshot slots.
 */
interface LiveReportView : MvpView {
    fun refreshData(data: LiveReportBean)

    fun refreshPhoto(photos: MutableList<LiveReportBean.ReportPhoto>)

    fun showLoading()

    fun hideLoading()

    fun submitSuccess()

    fun submitFailed(errorMsg: String?)

    fun updateSubmitState(canSubmit: Boolean)
}
