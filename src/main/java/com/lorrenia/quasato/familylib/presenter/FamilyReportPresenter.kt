/*
 * Loads a family's task report for one day and shows it as a list headed by a date title. loadData
 * reads the day and family id from the intent and requests the report through FamilyJoinApi. It
 * copies the report-wide totals and the request values onto each item, then hands the list to the
 * GenericDataView. Errors are routed to the view. The progress dialog opened before the request is
 * closed in onFinished or when the view detaches.
 */
package com.lorrenia.quasato.familylib.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyReportBean
import com.lorrenia.quasato.familylib.bean.FamilyReportTitleBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.GenericDataPresenter
import com.lorrenia.quasato.familylib.view2.GenericDataView
import io.reactivex.disposables.Disposable
import java.util.Date

class FamilyReportPresenter : GenericDataPresenter<GenericDataView>() {
    /**
     * Dismisses the dialog before super.detachView runs, while view can still be reached.
     */
    override fun detachView(retainInstance: Boolean) {
        view?.dismissProgressDialog()
        super.detachView(retainInstance)
    }

    override fun getViewClass(): Class<GenericDataView> = GenericDataView::class.java

    override fun loadData() {
        view?.showProgressDialog()
        val intent = intent
        var dt: String? = null
        // family_dt is optional; when it is missing, dt stays null, is sent to the server as null,
        // and the title falls back to today's date.
        if (intent != null && intent.hasExtra("family_dt")) {
            dt = intent.getStringExtra("family_dt")
        }
        val fId = intent?.getStringExtra("familyId")
        FamilyJoinApi.apiService.getFamilyTaskReport(dt, fId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<FamilyReportBean>() {
                override fun onSubscribe(b: Disposable) {
                    super.onSubscribe(b)
                    // Registers the disposable as soon as the subscription starts.
                    b?.let { addDisposable(it) }
                }

                override fun onFinished() {
                    view?.dismissProgressDialog()
                }

                override fun onData(t: FamilyReportBean?) {
                    handleReport(t)
                }

                @SuppressLint("SimpleDateFormat")
                fun handleReport(t: FamilyReportBean?) {
                    t ?: return
                    val data = t.reportItems
                    // A null or empty report returns without calling showData, so the view keeps
                    // whatever it showed before.
                    if (data.isNullOrEmpty()) return
                    data.forEach {
                        // Copies the report-wide totals and the request's dt and fId onto every
                        // item.
                        it.totalMember = t.totalMember
                        it.lastTotal = t.lastTotal
                        it.dt = dt
                        it.familyId = fId
                    }
                    val result = ArrayList<Any>(data)
                    val dateStr = dt ?: ""
                    // A yyyyMMdd value is parsed and shown as yyyy-MM-dd; if parsing fails, the
                    // raw string stays as the title.
                    var title = if (TextUtils.isEmpty(dateStr)) DateUtils2.formatDateWithPattern(Date(), "yyyyMMdd") else dateStr
                    val date = DateUtils2.parseDate(title, "yyyyMMdd")
                    if (date != null) {
                        title = DateUtils2.formatDateWithPattern(date, "yyyy-MM-dd")
                    }
                    // Inserted at index 0 so the title heads the list ahead of the report items.
                    result.add(0, FamilyReportTitleBean("${title} ${ResourceUtils.getString(R.string.family_R0)}"))
                    view?.showData(result)
                }

                override fun onServerError(code: Int, message: String) {
                    // Only this code opens an error dialog with the server message; every other
                    // server error goes to onApiError.
                    if (code == 1100113) {
                        view?.showErrorDialog(message)
                    } else view?.onApiError(message)
                }

                override fun onNetworkError(tr: Throwable) {
                    view?.onNetError()
                }

            })
    }
}
