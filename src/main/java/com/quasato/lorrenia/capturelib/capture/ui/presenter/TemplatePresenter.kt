/*
 * Drives a template picker. selectTemplate fetches templates with the "official_line" argument,
 * keeps the raw records in templateList, maps them to TemplateModel rows marked ready when their
 * zip is downloaded, and shows them with the selected index. loadTemplateList applies a selection
 * to those rows, redraws, and then either starts a zip download from the matching raw record or
 * observes the cached template. A download can only start after selectTemplate has filled
 * templateList. Successful downloads store the zip path and pass the queried template to the view;
 * errors and timeouts go through reportError.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter

import com.quasato.lorrenia.capturelib.capture.CaptureTemplatePresenter
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent.TemplateModel
import com.quasato.lorrenia.capturelib.convert2.TemplateRepository
import com.quasato.lorrenia.capturelib.template.TemplateCacheManager
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.quasato.lorrenia.capturelib.template.download.TemplateDownloader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.MainHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Download state of a template: 0 not downloaded, 1 downloading, 2 ready to use.
class TemplatePresenter : CaptureTemplatePresenter(), TemplateDownloader.DownloadCallback {

    /**
     * Raw records from the last fetch, used to find the URL and version for a download.
     */
    private var templateList: List<TemplateDbModel>? = null
    /**
     * The row whose download is pending; null when the selected template was already usable.
     */
    private var selectedTemplate: TemplateModel? = null

    /**
     * Created on first use; disposeDisposables uses it too, so teardown creates it if nothing else
     * has.
     */
    private val templateModel by lazy {
        TemplateDownloader()
    }

    override fun disposeDisposables() {
        AppMethodBeat.i(123019)
        templateModel.cancelAll()
        super.disposeDisposables()
        AppMethodBeat.o(123019)
    }

    override fun selectTemplate(selectedId: Long?) {
        AppMethodBeat.i(123005)
        addDisposable(TemplateRepository.fetchTemplatesApi("official_line", true)
                .map { list ->
                    AppMethodBeat.i(122965)
                    // Stored on the io thread before the rows reach the view; the local below
                    // shadows this field.
                    templateList = list
                    val templateList = list.map {
                        // A row is selected only when selectedId is non-null and equals its
                        // templateId.
                        TemplateModel(it.templateId, it.templateCoverUrl, it.name,
                                if (it.isZipDownloaded) 2 else 0,
                                selectedId != null && selectedId == it.templateId)
                    }
                    AppMethodBeat.o(122965)
                    templateList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(122970)
                    // A null selectedId matches no row, so the list is shown without an index.
                    var selectedIndex = -1
                    for (p in it.withIndex()) {
                        if (p.value.id == selectedId) {
                            selectedIndex = p.index
                            break
                        }
                    }
                    if (selectedIndex >= 0) {
                        view?.showTemplateList(it, selectedIndex)
                    } else {
                        view?.showTemplateList(it)
                    }
                    AppMethodBeat.o(122970)
                }, {
                    AppMethodBeat.i(122974)
                    view?.showError(it)
                    AppMethodBeat.o(122974)
                }))
        AppMethodBeat.o(123005)
    }

    override fun loadTemplateList(data: List<TemplateModel>, selectedId: Long) {
        AppMethodBeat.i(123016)
        data.forEach {
            if (it.id == selectedId) {
                it.isSelected = true
                // A usable template needs no download, so nothing stays pending; otherwise the row
                // is marked downloading and kept.
                if (TemplateRepository.isTemplateUsableById(selectedId)) {
                    it.downloadState = 2
                    selectedTemplate = null
                } else {
                    it.downloadState = 1
                    selectedTemplate = it
                }
            } else {
                // A previously selected row still downloading has its download cancelled; any row
                // marked downloading goes back to 0.
                if (it.downloadState == 1) {
                    if (it.isSelected) {
                        templateModel.cancelDownload(it.id)
                    }
                    it.downloadState = 0
                }
                it.isSelected = false
            }
            // Id 0 always ends ready, whichever branch ran above.
            if (it.id == 0L) {
                it.downloadState = 2
            }
        }
        view?.showTemplateList(data)
        // If no raw record matches selectedId, for example when templateList is still null, no
        // download starts and the view gets no selection callback.
        if (selectedTemplate != null && selectedId >= 0) {
            templateList?.firstOrNull { it.templateId == selectedId }?.let { template ->
                templateModel.startDownload(template.templateId, template.templateUrl, template.templateVersion
                        ?: (1f).toString(), this@TemplatePresenter)
            }
        } else {
            // The template is already usable, so the cached one is observed and handed to the
            // view. Errors are shown.
            addDisposable(TemplateCacheManager.observeTemplate(selectedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        AppMethodBeat.i(122983)
                        view?.selectTemplateSuccess(it)
                        AppMethodBeat.o(122983)
                    }, {
                        AppMethodBeat.i(122989)
                        view?.showError(it)
                        AppMethodBeat.o(122989)
                    }))
        }
        AppMethodBeat.o(123016)
    }

    /**
     * The message is wrapped in an Exception and shown on the main thread by reportError.
     */
    override fun onDownloadError(id: Long, errorMsg: String) {
        AppMethodBeat.i(123027)
        reportError(id, Exception(errorMsg))
        AppMethodBeat.o(123027)
    }

    override fun onDownloadProgress(id: Long, progress: Float) {
        AppMethodBeat.i(123031)
        val message = "download template zip progress::: $id<--->$progress"
        AppMethodBeat.o(123031)
    }

    override fun onDownloadSuccess(id: Long, zipPath: String) {
        AppMethodBeat.i(123023)
        // A success callback without the file on disk is turned into an error and the method
        // returns early.
        if (!TemplateRepository.isFilePresent(zipPath)) {
            reportError(id, Exception("Can not find download zip file!!!"))
            AppMethodBeat.o(123023)
            return
        }
        zipPath?.let {
            // The path is stored first and the template is then queried by id; a null query result
            // gives the view nothing.
            TemplateCacheManager.updateZipPath(id, it)
        }
        // Unlike reportError, this runs on the callback's own thread and leaves selectedTemplate's
        // state unchanged.
        TemplateCacheManager.queryTemplate(id)?.let { view?.selectTemplateSuccess(it) }
        AppMethodBeat.o(123023)
    }

    override fun onDownloadTimeout(id: Long) {
        AppMethodBeat.i(123035)
        reportError(id, Exception("download $id time out!!!"))
        AppMethodBeat.o(123035)
    }

    private fun reportError(id: Long, e: Exception) {
        AppMethodBeat.i(123040)
        // Posted to the main handler; the pending row goes back to 0 before the view redraws with
        // no arguments and shows the error.
        MainHandler.getHandler().post {
            AppMethodBeat.i(122951)
            selectedTemplate?.downloadState = 0
            view?.showTemplateList()
            view?.showError(e)
            AppMethodBeat.o(122951)
        }
        AppMethodBeat.o(123040)
    }
}
