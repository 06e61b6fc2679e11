/*
 * Screen callbacks the report presenter drives: loading state, upload completion, reasons list,
 * picture picking and shot deletion.
 */
package com.lorrenia.quasato.reported

import com.lorrenia.framework.base.mvp.MvpView

interface ReportView : MvpView {
    fun completeUploadFile()
    fun showLoading()
    fun hideLoading()
    fun updateReason(selectIndex: ArrayList<ReportReasons.ReportReason>)
    fun selectPicture()
    fun deleteShot(position: Int)
}
