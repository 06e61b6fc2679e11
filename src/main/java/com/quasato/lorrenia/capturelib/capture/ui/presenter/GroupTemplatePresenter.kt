/*
 * Gets a group template zip to the view, either straight from a bean that already carries a file
 * URL or by first fetching the template detail by id from the API. Both paths meet in
 * downloadTemplateFile, which checks the version and then hands the job to one shared
 * TemplateDownloader. The downloader callbacks become view progress, completion or error calls.
 * Error code 0 stands for failed or empty downloads, 2 for a rejected version, and server errors
 * pass their own code.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter

import com.quasato.lorrenia.capturelib.capture.ui.GroupTplPresenter
import com.quasato.lorrenia.capturelib.capture.ui.GroupTplView
import com.quasato.lorrenia.capturelib.group.bean.GroupDownloadBean
import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.template.download.isScreenWiderThan
import com.quasato.lorrenia.capturelib.template.download.TemplateDownloader
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

class GroupTemplatePresenter : GroupTplPresenter() {

    /**
     * Created on first use and then reused, so cancelAll reaches every task this presenter has
     * started.
     */
    private val downloader by lazy {
        TemplateDownloader()
    }

    /**
     * A bean with a non-empty tplFileLUrl skips the detail request. A null bean or a blank URL
     * falls back to fetching the detail by tplId.
     */
    override fun startDownload(tplId: Long, bean: GroupTplBean?) {
        if (bean != null && !bean.tplFileLUrl.isNullOrEmpty()) {
            downloadTemplateFile(bean)
        } else {
            downloadGroupTemplate(tplId)
        }
    }

    override fun cancelDownload() {
        downloader.cancelAll()
        view?.cancelDownload()
    }

    private fun downloadTemplateFile(
        bean: GroupTplBean
    ) {
        // The download runs only when tplVersion is non-empty and isScreenWiderThan accepts it.
        // Otherwise the view gets code 2 and nothing is downloaded.
        if (!bean.tplVersion.isNullOrEmpty() && isScreenWiderThan(bean.tplVersion!!)) {
            downloader.startDownload(bean.tplId, bean.tplFileLUrl, bean.tplVersion.orEmpty(),
                    object : TemplateDownloader.DownloadCallback {
                        // Success and progress reach the view on whatever thread the downloader
                        // calls back on, while errors and timeouts are posted to the main handler.
                        override fun onDownloadSuccess(taskId: Long, zipPath: String) {
                            view?.downloadComplete(zipPath, bean)
                        }

                        override fun onDownloadError(taskId: Long, errorMsg: String) {
                            MainHandler.getHandler().post { view?.downloadError(0) }
                        }

                        override fun onDownloadProgress(taskId: Long, progress: Float) {
                            // Progress arrives as a fraction and is truncated to a percentage,
                            // e.g. 0.375 becomes 37.
                            view?.updateProgress((100 * progress).toInt())
                        }

                        // The view first gets error 0, then cancelDownload cancels every task and
                        // also calls view.cancelDownload, so the view sees both.
                        override fun onDownloadTimeout(taskId: Long) {
                            MainHandler.getHandler().post { view?.downloadError(0) }
                            cancelDownload()
                        }
                    })
        } else {
            view?.downloadError(2)
        }
    }


    private fun downloadGroupTemplate(tplId: Long) {
        ApiClient.service
                .getGroupTemplateDetail(tplId.toString())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<GroupDownloadBean>() {
                    override fun onData(model: GroupDownloadBean) {
                        // A detail with no bean or no file URL is reported as error 0. Otherwise
                        // the bean goes through the same version check as a direct download.
                        if (model.tplBean == null || model.tplBean!!.tplFileLUrl.isNullOrEmpty()) {
                            view?.downloadError(0)
                            return
                        }
                        downloadTemplateFile(model.tplBean!!)
                    }

                    // Server codes go to the view unchanged, while network failures are reported
                    // as 0.
                    override fun onServerError(code: Int, msg: String?) {
                        view?.downloadError(code)
                    }

                    override fun onNetworkError(tr: Throwable) {
                        view?.downloadError(0)
                    }

                    override fun onFinished() {}

                })
    }

}
