/*
 * Loads the prop list and tracks which prop the user selects, downloading it when needed and
 * pushing list redraws and results to the view. requestProps maps the list off the main thread.
 * updateSelection then keeps the view's list in propList, edits it in place and remembers an
 * undownloaded choice in selectedProp. Downloader callbacks are posted to the main thread, update
 * that model's state and redraw the kept list. disposeDisposables cancels a selected download
 * still in progress before releasing subscriptions.
 */
package com.lorrenia.livelib.props.presenter

import android.os.Handler
import android.os.Looper
import com.lorrenia.livelib.props.LivePropsPresenter
import com.lorrenia.livelib.props.LivePropsView
import com.lorrenia.livelib.props.component.LivePropsComponent.PropModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Desc: 直播间道具presenter
 */
class PropsPresenter : LivePropsPresenter(), DownloadManager.DownloadListener {
    /**
     * This is the same list object the view shows. It stays null until updateSelection runs, so
     * callbacks before that redraw nothing.
     */
    private var propList: MutableList<PropModel>? = null
    /**
     * The selected prop whose download was requested; it is null when the choice was already on
     * disk.
     */
    private var selectedProp: PropModel? = null

    companion object {
        /**
         * Shared by all instances; downloader callbacks are posted here so list edits and view
         * calls run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    override fun disposeDisposables() {
        // Only a selected prop in state 1 is cancelled, because updateSelection requests a
        // download only for the selected prop.
        propList?.forEach {
            if (it.downloadState == 1) {
                if (it.selected) {
                    PropsDownloader.cancelDownload(it.id.toLong(), this@PropsPresenter)
                }
            }
        }
        super.disposeDisposables()
    }

    override fun requestProps(selectedId: Int) {
        addDisposable(PropsDownloader.getPropsList(3)
                .map(PropsModelMapper(selectedId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Finds the index of selectedId in the mapped list. Because the mapper always
                    // puts id 0 first, selectedId 0 gives index 0. An id not in the list falls
                    // back to the overload without an index.
                    var pos = 0
                    var foundIndex = -1
                    loop@ for (prop in it) {
                        if (prop.id == selectedId) {
                            foundIndex = pos
                            break@loop
                        }
                        pos++
                    }
                    if (foundIndex >= 0) {
                        view?.showPropsList(it, foundIndex)
                    } else {
                        view?.showPropsList(it)
                    }

                }, {
                    view?.showError(it)
                }))
    }

    /**
     * Example: with ids 0, 5 and 7, and prop 5 not on disk, 5 becomes selected with state 1. If 7
     * was selected and downloading, that download is cancelled and 7 is reset to 0. Entry 0 is
     * forced back to 2.
     */
    override fun updateSelection(data: MutableList<PropModel>, propId: Int) {
        propList = data
        for (temp in data) {
            if (temp.id == propId) {
                temp.selected = true
                if (PropsDownloader.isPropsDownloaded(propId.toLong())) {
                    temp.downloadState = 2
                    selectedProp = null
                } else {
                    temp.downloadState = 1
                    selectedProp = temp
                }
            } else {
                // A prop left mid-download goes back to 0; only the previously selected one has a
                // running download to cancel.
                if (temp.downloadState == 1) {
                    if (temp.selected) PropsDownloader.cancelDownload(temp.id.toLong(), this)
                    temp.downloadState = 0
                }
                temp.selected = false
            }
            // This runs after the branch above, so the built-in entry ends at 2 even when it was
            // chosen and reported as not on disk.
            if (temp.id == 0) {
                temp.downloadState = 2
            }
        }
        propList?.let {
            view?.showPropsList(it)
        }
        // selectedProp is set only when the prop is not downloaded. Id 0 never downloads and
        // reports success with a null path. An already downloaded prop is loaded from storage, and
        // load errors are shown.
        if (selectedProp != null && propId != 0) {
            PropsDownloader.requestDownload(propId.toLong(), this)
        }else if(propId == 0){
            view?.selectPropsSuccess(0, "")
        } else {
            addDisposable(PropsDownloader.loadPropsModel(propId.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // A stored prop without a local package path is reported with an empty
                        // string.
                        view?.selectPropsSuccess(it.propsId.toInt(), it.pkgLocalUrl ?: "")
                    }, Consumer<Throwable> {
                        view?.showError(it)
                    }))
        }
    }

    /**
     * The LivePropsView check skips all work once the view is gone. Success is reported only while
     * that prop is still selected, so an older download finishing late cannot override a newer
     * choice.
     */
    override fun onDownloadSuccess(propsId: Long, localPath: String?) {
        val tTAG = "onDownloadSuccess:::" + Thread.currentThread().id
        mainHandler.post(object : Runnable {
            override fun run() {
                if (view is LivePropsView) {
                    if (selectedProp?.id?.toLong() == propsId) selectedProp?.downloadState = 2
                    propList?.let {
                        view?.showPropsList(it)
                    }

                    propList?.forEach {
                        // A null local path is passed to the view as an empty string.
                        if (it.selected && it.id.toLong() == propsId) view?.selectPropsSuccess(propsId.toInt(), localPath ?: "")
                    }
                }
            }
        })
    }

    override fun onDownloadError(propsId: Long, errorMsg: String?) {
        mainHandler.post(object : Runnable {
            override fun run() {
                if (view is LivePropsView) {
                    // Resetting to 0 brings back the not-downloaded icon. The error passed on
                    // carries errorMsg as its message, which may be null.
                    if (selectedProp?.id?.toLong() == propsId) selectedProp?.downloadState = 0
                    propList?.let {
                        view?.showPropsList(it)
                    }
                    view?.showError(Exception(errorMsg))
                }
            }
        })
    }

    /**
     * Handled like a download error, with a message that names the prop id.
     */
    override fun onDownloadTimeout(propsId: Long) {
        mainHandler.post(object : Runnable {
            override fun run() {
                if (view is LivePropsView) {
                    if (selectedProp?.id?.toLong() == propsId) selectedProp?.downloadState = 0
                    propList?.let {
                        view?.showPropsList(it)
                    }
                    view?.showError(Exception("download $propsId time out!!!"))
                }
            }
        })
    }

    override fun onDownloadProgress(propsId: Long, progress: Float) {
        val tTAG = "download props pkg progress::: $propsId<--->$progress"
    }

}
