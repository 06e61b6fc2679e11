/*
 * Holds a live room report being edited, keeps it at exactly two photo slots, and checks after
 * every edit whether it may be submitted. loadReport must run first: every other method works on
 * the bean it stores and leaves it alone while it is null. Edits push a fresh submit state to the
 * view, and photo edits also refresh the photo list. submit builds a multipart map from the bean
 * and the shared LiveRoomState, and postReport sends it, showing loading until the request
 * finishes.
 */
package com.lorrenia.livelib.room.anchortask

import android.os.Bundle
import android.text.TextUtils
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.bean.LiveReportBean
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveRequestBodies
import com.lorrenia.livelib.room.contract.LiveReportPresenter
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import java.io.File

class ReportPresenter : LiveReportPresenter() {

    private var report: LiveReportBean? = null
    override fun getReport(): LiveReportBean? {
        return report
    }

    override fun loadReport(args: Bundle?) {
        // A missing bundle or key leaves report null, so nothing is refreshed and the submit state
        // below is false.
        report = args?.getParcelable<LiveReportBean>("KEY_REPORT_DATA")
        report?.let { bean ->
            if (bean.photo == null) {
                bean.photo = mutableListOf(LiveReportBean.ReportPhoto(""), LiveReportBean.ReportPhoto(""))
            } else {
                // Always keep exactly two photo slots
                when (val size = bean.photo?.size ?: 0) {
                    in 0..1 -> {
                        // Fills the list up to two slots with empty URLs, e.g. size 1 runs once
                        // and size 0 runs twice; more than two are cut to the first two.
                        for (i in 1..(2 - size)) {
                            bean.photo?.add(LiveReportBean.ReportPhoto(""))
                        }
                    }
                    else -> {
                        bean.photo = bean.photo?.subList(0, 2)
                    }
                }
            }
            view?.refreshData(bean)
        }
        // Runs even when report is null, which yields false because no reason is set.
        view?.updateSubmitState(isSubmittable(report))
    }

    override fun submit() {
        report?.also {
            val requestMap = mutableMapOf<String, RequestBody>()
            requestMap["report_type"] = LiveRequestBodies.createTextBody(12.toString())
            requestMap["reason_id"] = LiveRequestBodies.createTextBody((it.reasonBean?.id ?: 0).toString())
            requestMap["desc"] = LiveRequestBodies.createTextBody(it.reportDes ?: "")
            requestMap["live_id"] = LiveRequestBodies.createTextBody(LiveRoomState.liveId.toString())
            requestMap["live_uid"] = LiveRequestBodies.createTextBody(LiveRoomState.hostUid ?: "")

            // Only slots whose URL names an existing local file are attached; emptied slots become
            // File(""), which does not exist, and are skipped.
            report?.photo?.forEach { model ->
                val file = File(model.url ?: "")
                if (file.exists()) {
                    // The key uses the file name, so two slots pointing at files with the same
                    // name leave one entry.
                    requestMap["picture_${file.name}"] = LiveRequestBodies.createImageBody(file)
                }
            }

            postReport(requestMap)
        }
    }

    override fun deletePhoto(photoData: LiveReportBean.ReportPhoto) {
        // Clears the URL rather than removing the slot, so the list keeps its two entries.
        photoData.url = ""
        view?.also {
            it.updateSubmitState(isSubmittable(report))
            it.refreshPhoto(report?.photo ?: ArrayList())
        }
    }

    override fun setDescription(desString: String?) {
        report?.also {
            it.reportDes = desString
        }
        view?.also {
            it.updateSubmitState(isSubmittable(report))
        }
    }

    override fun setPhotoUrl(photoIndex: Int, url: String?) {
        report?.also {
            // Indexes outside the list are ignored without refreshing the view.
            it.photo?.also {list ->
                if (photoIndex in 0..list.size.dec()) {
                    list[photoIndex].url = url
                    view?.also {
                        it.updateSubmitState(isSubmittable(report))
                        it.refreshPhoto(report?.photo ?: ArrayList())
                    }
                }
            }
        }
    }

    private fun isSubmittable(report: LiveReportBean?): Boolean {
        // Needs a chosen reason, at least one non-empty photo URL and a description of 1 to 200
        // characters; e.g. 200 characters passes, 201 fails.
        val canSubmit = (report?.reasonBean != null)
                && !hasNoPhotoUrl(report?.photo)
                && !TextUtils.isEmpty(report?.reportDes)
                && (report?.reportDes?.length ?: 0) <= 200
        return canSubmit
    }

    /**
     * Returns true for a null list, an empty list, or one where every URL is null or empty.
     */
    private fun hasNoPhotoUrl(photos: List<LiveReportBean.ReportPhoto>?): Boolean {
        var hasPhotoUrl = false
        photos?.forEach {
            if (!TextUtils.isEmpty(it.url)) {
                hasPhotoUrl = true
                return@forEach
            }
        }
        return !hasPhotoUrl
    }

    private fun postReport(requestParam: Map<String, RequestBody>) {
        view?.showLoading()
        LiveApiRepository.getApiService()
                .postLiveRoomReport(requestParam)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<EmptyResponse>() {
                    override fun onFinished() {
                        view?.hideLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Hands the subscription to addDisposable as soon as it exists, before any
                        // result callback.
                        addDisposable(d)
                    }

                    override fun onServerError(code: Int, msg: String?) {
                        view?.submitFailed(msg)
                    }

                    override fun onNetworkError(e: Throwable) {
                        view?.submitFailed(e.message)
                    }

                    override fun onData(data: EmptyResponse?) {
                        view?.submitSuccess()
                    }
                })
    }
}
