/*
 * Drives a capture-screen prop picker. selectProps fetches the prop list on the io scheduler, puts
 * a "none" entry with id 0 first, marks each entry ready or not downloaded, and hands the list and
 * the selected index to the view. loadPropsList applies a selection to a list the view already
 * holds, redraws it, and then starts a download, reports "none", or loads the local package.
 * Download callbacks arrive through DownloadListener and are posted to the main looper, where they
 * change the pending selectedProp and redraw the shared propList.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter

import android.os.Handler
import android.os.Looper
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePropsPresenter
import com.quasato.lorrenia.capturelib.capture.CapturePropsView
import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent.PropsModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.download.DownloadManager.DownloadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Download state of a prop: 0 not downloaded, 1 downloading, 2 ready to use.
class PropsPresenter : CapturePropsPresenter(), DownloadListener {

    /**
     * The list last passed to loadPropsList; download callbacks redraw it, and their state changes
     * show because selectedProp is one of its entries.
     */
    private var propList: List<PropsModel>? = null
    /**
     * The entry whose download is pending; null when the selected prop was already downloaded, so
     * callbacks then change no state but still redraw.
     */
    private var selectedProp: PropsModel? = null


    /**
     * Downloads started with this listener are cancelled before the super call clears the
     * subscriptions.
     */
    override fun disposeDisposables() {
        AppMethodBeat.i(122982)
        PropsDownloader.cancelAllDownloads(this)
        super.disposeDisposables()
        AppMethodBeat.o(122982)
    }

    override fun selectProps(selectedId: Int, filterType: Int) {
        AppMethodBeat.i(122956)
        addDisposable(PropsDownloader.getPropsList(filterType)
                .map { list ->
                    AppMethodBeat.i(122933)
                    val propList = ArrayList<PropsModel>()
                    // The "none" entry has a null icon and state 2 because it needs no download;
                    // it is selected when selectedId is 0.
                    propList.add(PropsModel(0, null, ResourceUtils.getString(R.string.capture_G0), 2, selectedId == 0))
                    list.forEach {
                        // propsId is converted to Int both for the row id and for the comparison,
                        // so a propsId of 15 is selected when selectedId is 15.
                        propList.add(PropsModel(it.propsId.toInt(), it.iconUrl, it.name
                                , if (PropsDownloader.isDownloaded(it)) 2 else 0, selectedId == it.propsId.toInt()))
                    }
                    AppMethodBeat.o(122933)
                    propList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(122936)
                    // Because the "none" entry is first, selectedId 0 gives index 0; an id not in
                    // the list leaves -1 and the list is shown without an index.
                    var selectedIndex = -1
                    for (p in it.withIndex()) {
                        if (p.value.id == selectedId) {
                            selectedIndex = p.index
                            break
                        }
                    }
                    if (selectedIndex >= 0) {
                        view?.showPropsList(it, selectedIndex)
                    } else {
                        view?.showPropsList(it)
                    }
                    AppMethodBeat.o(122936)
                }, {
                    AppMethodBeat.i(122932)
                    // Errors from the fetch or the mapping reach the view here.
                    view?.showError(it)
                    AppMethodBeat.o(122932)
                }))
        AppMethodBeat.o(122956)
    }

    override fun loadPropsList(data: List<PropsModel>, selectedId: Int) {
        AppMethodBeat.i(122964)
        this.propList = data

        data?.run {
            for (p in this) {
                if (p.id == selectedId) {
                    p.isSelected = true
                    // A downloaded prop is ready at once and nothing is pending; otherwise it is
                    // marked downloading and kept for the callbacks.
                    if (PropsDownloader.isPropsDownloaded(selectedId.toLong())) {
                        p.downloadState = 2
                        selectedProp = null
                    } else {
                        p.downloadState = 1
                        selectedProp = p
                    }
                } else {
                    // Another entry still marked downloading is reset to 0; its download is
                    // cancelled only if it was also selected, meaning it was the previous
                    // selection.
                    if (p.downloadState == 1) {
                        if (p.isSelected) {
                            PropsDownloader.cancelDownload(p.id.toLong())
                        }
                        p.downloadState = 0
                    }
                    p.isSelected = false
                }
                // Selecting id 0 can take the branch above, set state 1 and record it in
                // selectedProp; this restores state 2, and the selectedId check below keeps id 0
                // from being downloaded.
                if (p.id == 0) {
                    p.downloadState = 2
                }
            }
        }
        propList?.run { view?.showPropsList(this) }
        // Three paths: start a download, report id 0 with a null path for "none", or load the
        // already downloaded model to get its local path. Errors from that load go to the view.
        if (selectedProp != null && selectedId != 0) {
            // This presenter is passed as the listener, so the callbacks below receive the result.
            PropsDownloader.requestDownload(selectedId.toLong(), this@PropsPresenter)
        } else if (selectedId == 0) {
            view?.selectPropsSuccess(0, null)
        } else {
            addDisposable(PropsDownloader.loadPropsModel(selectedId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        AppMethodBeat.i(122945)
                        view?.selectPropsSuccess(it.propsId.toInt(), it.pkgLocalUrl)
                        AppMethodBeat.o(122945)
                    }, {
                        AppMethodBeat.i(122946)
                        view?.showError(it)
                        AppMethodBeat.o(122946)
                    }))
        }
        AppMethodBeat.o(122964)
    }

    override fun onDownloadError(id: Long, errorMsg: String?) {
        AppMethodBeat.i(122971)
        // Posting to the main looper keeps view updates on the main thread, whatever thread calls
        // this.
        mainHandler.post {
            AppMethodBeat.i(122934)
            // A null view fails the type check, so nothing is reset or shown.
            if (view is CapturePropsView) {
                // Resetting to 0 lets the user pick the prop again; the redraw shows it because
                // the object is inside propList.
                selectedProp?.downloadState = 0
                propList?.run {
                    view?.showPropsList(this)
                }
                view?.showError(Exception(errorMsg))
            }
            AppMethodBeat.o(122934)
        }
        AppMethodBeat.o(122971)
    }

    override fun onDownloadProgress(id: Long, progress: Float) {
        AppMethodBeat.i(122975)
        val message = "download props pkg progress::: $id<--->$progress"
        AppMethodBeat.o(122975)
    }

    override fun onDownloadSuccess(id: Long, filePath: String?) {
        AppMethodBeat.i(122967)
        val message = "onDownloadSuccess:::${Thread.currentThread().id}"
        mainHandler.post {
            AppMethodBeat.i(122939)
            if (view is CapturePropsView) {
                selectedProp?.downloadState = 2
                propList?.run {
                    view?.showPropsList(this)
                }
                // The Long id is narrowed to Int to match the row ids, and filePath is passed on
                // even if null.
                view?.selectPropsSuccess(id.toInt(), filePath)
            }
            AppMethodBeat.o(122939)
        }
        AppMethodBeat.o(122967)
    }

    /**
     * Handled like onDownloadError, with a message built from the id.
     */
    override fun onDownloadTimeout(id: Long) {
        AppMethodBeat.i(122978)
        mainHandler.post {
            AppMethodBeat.i(122942)
            if (view is CapturePropsView) {
                selectedProp?.downloadState = 0
                propList?.run {
                    view?.showPropsList(this)
                }
                view?.showError(Exception("download $id time out!!!"))
            }
            AppMethodBeat.o(122942)
        }
        AppMethodBeat.o(122978)
    }

    companion object {
        /**
         * One handler bound to the main looper, shared by every instance.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
