/*
 * Lists song props behind a synthetic "none" entry, downloads the chosen prop's package and tells
 * the view which package path to use. selectProps loads the list off the main thread, maps it
 * through PropsListMapper and hands it to the view with the requested index. showPropsList updates
 * selection and download states in place, then requests a download, reports "none", or loads the
 * stored package model. propList and selectedProp carry state from showPropsList into the download
 * callbacks. Those callbacks are posted to the main thread before they touch models or the view.
 */
package com.lorrenia.recorder.recorderlib.distortion

import android.os.Handler
import android.os.Looper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.songrecord.BaseSongPropsPresenter
import com.lorrenia.recorder.recorderlib.songrecord.SongPropsView
import com.lorrenia.recorder.recorderlib.ui.component.SongPropsComponent
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.download.DownloadManager.DownloadListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SongPropsPresenter : BaseSongPropsPresenter(), DownloadListener {

    /**
     * This holds the list last passed to showPropsList, and the download callbacks re-render it.
     */
    private var propList: List<SongPropsComponent.Model>? = null
    /**
     * This is non-null only while the selected entry still needs downloading, and the download
     * callbacks update its state.
     */
    private var selectedProp: SongPropsComponent.Model? = null

    /**
     * Failures while loading an already downloaded prop's model are dropped, so the view gets no
     * callback.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppMethodBeat.i(134296)
            AppMethodBeat.o(134296)
        }
    }

    override fun disposeDisposables() {
        AppMethodBeat.i(134322)
        // Downloads registered with this listener are cancelled before the base class disposes the
        // Rx subscriptions.
        PropsDownloader.cancelAllDownloads(this)
        super.disposeDisposables()
        AppMethodBeat.o(134322)
    }

    override fun selectProps(propsId: Int) {
        AppMethodBeat.i(134302)
        addDisposable(PropsDownloader.getPropsList(2)
            .map(PropsListMapper(propsId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { models ->
                AppMethodBeat.i(134282)
                // If the requested id is absent from the list, the view gets the list without a
                // selected index.
                val i = models.indexOfFirst { it.id == propsId }
                val propsView = view
                if (i >= 0) {
                    propsView?.showPropsList(models, i)
                } else {
                    propsView?.showPropsList(models)
                }
                AppMethodBeat.o(134282)
            }, Consumer { error ->
                AppMethodBeat.i(134288)
                view?.showError(error)
                AppMethodBeat.o(134288)
            }))
        AppMethodBeat.o(134302)
    }

    /**
     * The models are changed in place. Example: selectedId 5, not downloaded, sets state 1, makes
     * it selectedProp, shows the list and requests the download. selectedId 0 reports
     * selectPropsSuccess(0, null).
     */
    override fun showPropsList(data: List<SongPropsComponent.Model>, selectedId: Int) {
        AppMethodBeat.i(134308)
        propList = data
        // downloadState: 0 = not downloaded, 1 = downloading, 2 = ready
        for (model in data) {
            val id = model.id
            if (id == selectedId) {
                model.isSelected = true
                if (PropsDownloader.isPropsDownloaded(selectedId.toLong())) {
                    model.downloadState = 2
                    selectedProp = null
                } else {
                    model.downloadState = 1
                    selectedProp = model
                }
            } else {
                // Any other entry caught mid-download returns to state 0. Its download is
                // cancelled only if it was still flagged selected from an earlier call.
                if (model.downloadState == 1) {
                    if (model.isSelected) {
                        PropsDownloader.cancelDownload(id.toLong())
                    }
                    model.downloadState = 0
                }
                model.isSelected = false
            }
            // The id 0 entry has nothing to download, so it always ends in state 2.
            if (model.id == 0) {
                model.downloadState = 2
            }
        }
        propList?.let { view?.showPropsList(it) }
        if (selectedProp != null && selectedId != 0) {
            PropsDownloader.requestDownload(selectedId.toLong(), this)
        } else if (selectedId == 0) {
            view?.selectPropsSuccess(0, null)
        } else {
            // An already downloaded prop needs no download, so its stored model supplies the local
            // package path.
            addDisposable(PropsDownloader.loadPropsModel(selectedId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    AppMethodBeat.i(134293)
                    view?.selectPropsSuccess(model.propsId.toInt(), model.pkgLocalUrl)
                    AppMethodBeat.o(134293)
                }, IgnoreErrorConsumer))
        }
        AppMethodBeat.o(134308)
    }

    override fun onDownloadError(propsId: Long, errorMsg: String?) {
        AppMethodBeat.i(134314)
        // The callback may arrive on another thread, so the work is posted to the main looper. The
        // `is` check is also false when view is null.
        mainHandler.post {
            AppMethodBeat.i(134291)
            if (view is SongPropsView) {
                // The pending entry is marked as not downloaded again before the list is
                // re-rendered.
                selectedProp?.downloadState = 0
                propList?.let {
                    view?.showPropsList(it)
                }
                view?.showError(Exception(errorMsg))
            }
            AppMethodBeat.o(134291)
        }
        AppMethodBeat.o(134314)
    }

    override fun onDownloadProgress(propsId: Long, progress: Float) {
        AppMethodBeat.i(134318)
        "download props pkg progress::: $propsId<--->$progress"
        AppMethodBeat.o(134318)
    }

    override fun onDownloadSuccess(propsId: Long, path: String?) {
        AppMethodBeat.i(134312)
        "onDownloadSuccess:::" + Thread.currentThread().id
        mainHandler.post {
            AppMethodBeat.i(134286)
            if (view is SongPropsView) {
                // The pending entry becomes ready, and the view receives the downloader's id and
                // package path.
                selectedProp?.downloadState = 2
                propList?.let {
                    view?.showPropsList(it)
                }
                view?.selectPropsSuccess(propsId.toInt(), path)
            }
            AppMethodBeat.o(134286)
        }
        AppMethodBeat.o(134312)
    }

    override fun onDownloadTimeout(propsId: Long) {
        AppMethodBeat.i(134320)
        mainHandler.post {
            AppMethodBeat.i(134290)
            if (view is SongPropsView) {
                selectedProp?.downloadState = 0
                propList?.let {
                    view?.showPropsList(it)
                }
                // A timeout is handled like an error, but its message names the id.
                view?.showError(Exception("download $propsId time out!!!"))
            }
            AppMethodBeat.o(134290)
        }
        AppMethodBeat.o(134320)
    }

    /**
     * The "none" entry is always ready, and it is selected only when selectedId is 0. Rows follow
     * in source order with state 2 if downloaded, else 0. Example: selectedId 7 with rows [7
     * downloaded, 9 not] gives states [2, 2, 0], with only 7 selected.
     */
    class PropsListMapper(private val selectedId: Int) : Function<List<PropsDbModel>, ArrayList<SongPropsComponent.Model>> {
        override fun apply(models: List<PropsDbModel>): ArrayList<SongPropsComponent.Model> {
            AppMethodBeat.i(134289)
            val list: ArrayList<SongPropsComponent.Model> = ArrayList()
            // Leading "no props" entry with id 0
            val model = SongPropsComponent.Model(0, null, ResourceUtils.getString(R.string.props_none), 2, selectedId == 0)
            list.add(model)
            for (dbModel in models) {
                val songPropsModel = SongPropsComponent.Model(dbModel.propsId.toInt(), dbModel.iconUrl, dbModel.name, if (PropsDownloader.isDownloaded(dbModel)) 2 else 0, selectedId == dbModel.propsId.toInt())
                list.add(songPropsModel)
            }
            AppMethodBeat.o(134289)
            return list
        }
    }

    companion object {
        /**
         * One handler on the main looper lives in the companion, so every instance posts its
         * download callbacks through it.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
