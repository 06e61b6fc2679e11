package com.lorrenia.livelib.room.contract

import android.os.Bundle
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.bean.LiveReportBean

/**
 * Presenter of the report form.
 */
abstract class LiveReportPresenter : BasePresenter<LiveReportView>() {
    abstract fun getReport(): LiveReportBean?

    abstract fun loadReport(args: Bundle?)

    abstract fun submit()

    abstract fun deletePhoto(photoData: LiveReportBean.ReportPhoto)

    abstract fun setDescription(desString: String?)

    abstract fun setPhotoUrl(photoIndex: Int, url: String?)

    override fun getViewClass(): Class<*> = LiveReportView::class.java
}
