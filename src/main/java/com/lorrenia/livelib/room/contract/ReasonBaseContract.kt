package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.bean.LiveReportBean

/**
 * Presenter of the report reason list; the report it fills is handed back to the form.
 */
abstract class ReasonBaseContract : BasePresenter<ReasonView>() {
    abstract fun getReport(): LiveReportBean

    abstract fun loadReasons()

    override fun getViewClass(): Class<*> = ReasonView::class.java
}
