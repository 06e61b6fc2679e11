/*
 * Supplies the fixed list of report reasons and marks the one already chosen on the shared report
 * bean before handing the list to the view.
 */
package com.lorrenia.livelib.room.anchortask

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveReportBean
import com.lorrenia.livelib.bean.LiveReportReasonBean
import com.lorrenia.livelib.room.contract.ReasonBaseContract

class ReportReasonPresenter(private var report: LiveReportBean?) : ReasonBaseContract() {

    /**
     * Creates and stores an empty bean on first use, so every later call returns the same
     * instance.
     */
    override fun getReport(): LiveReportBean {
        var r = report
        if (r == null) {
            r = LiveReportBean()
            report = r
        }
        return r
    }

    override fun loadReasons() {
        val reason = buildReasonList()
        // Matches by id against the current reason; with no reason chosen, or an id outside the
        // six built here, nothing is marked selected.
        val selectReason = reason.find {
            it.id == report?.reasonBean?.id
        }
        selectReason?.isSelect = true
        view?.onDataShow(reason.toMutableList())
    }

    private fun buildReasonList(): List<LiveReportReasonBean> {
        val list = mutableListOf(
            LiveReportReasonBean("1", ResourceUtils.getString(R.string.livelib_f3)),
            LiveReportReasonBean("2", ResourceUtils.getString(R.string.j3)),
            LiveReportReasonBean("3", ResourceUtils.getString(R.string.livelib_g3)),
            LiveReportReasonBean("4", ResourceUtils.getString(R.string.livelib_c3)),
            LiveReportReasonBean("5", ResourceUtils.getString(R.string.livelib_d3)),
            LiveReportReasonBean("6", ResourceUtils.getString(R.string.livelib_e3)))
        return list
    }
}
