/*
 * Turns filter beans into display models for a filter list and tracks which filter is selected.
 * loadFilters and updateSelection both set selectedFilter and then go through dispatchFilters.
 * dispatchFilters shows the list, then reports the selection at once or first downloads an online
 * filter through RecordFilterManager. The models are shared and changed in place, so download
 * progress appears by updating a model's downloadState and redrawing the same list. setFilterLevel
 * and saveSelectedFilter act on whatever selectedFilter holds when they are called.
 */
package com.lorrenia.baserecord.filter2

import com.lorrenia.baserecord.RecordFilterManager
import com.lorrenia.baserecord.component.RecordFilterItemComponent
import com.lorrenia.baserecord.component.RecordFilterOnlineItemComponent
import com.lorrenia.baserecord.filter.BaseRecordFilterPresenter
import com.lorrenia.quasato.general.beauty.getEffectIconRes
import com.lorrenia.quasato.general.beauty.getEffectName
import com.lorrenia.quasato.general.beauty.isEffectEnabled
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.video.model.RecordFilterBean
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 录制滤镜
 */
internal class RecordFilterPresenter : BaseRecordFilterPresenter() {

    /**
     * Holds the same list object passed to loadFilters, so getFilters and the selection lookups
     * see later changes to it.
     */
    var filterList = ArrayList<RecordFilterBean>()
        private set

    override fun getFilters(): List<RecordFilterBean> {
        return filterList
    }

    override fun loadFilters(filters: ArrayList<RecordFilterBean>?, selectedId: Int) {
        // The caller must pass a non-null list, because !! throws a NullPointerException before
        // any work starts.
        filterList = filters!!
        // No scheduler is set here, so the models are built on the calling thread and
        // dispatchFilters runs there too, with isLoading set to true.
        addDisposable(Observable.fromCallable {
            val result = ArrayList<Any>(filters.size)
            filters.forEach {
                // Built-in filters get a model with a local icon, name and enabled flag. Every
                // other filter gets an online model whose first download state depends on whether
                // RecordFilterManager already has it.
                val component = if (RecordFilterManager.isBuildInFilter(it.filterType)) {
                    RecordFilterItemComponent.FilterItemModel(
                            it.filterType,
                            getEffectIconRes(it.filterType),
                            getEffectName(it.filterType),
                            isEffectEnabled(it.filterType),
                            selectedId == it.filterType
                    )
                } else {
                    // downloadState：0 未下载，1 下载中，2 已下载
                    RecordFilterOnlineItemComponent.OnlineFilterItemModel(
                            it.filterType,
                            it.filterIcon as? String,
                            it.filterName,
                            if (RecordFilterManager.isFilterDownloaded(it.filterType)) 2 else 0,
                            selectedId == it.filterType,
                            it.filterPath
                    )
                }
                result.add(component)
            }
            result
        }.doOnNext {
            // Falls back to the default filter when selectedId matches nothing. For example,
            // selectedId 7 with no bean of type 7 selects the bean whose filterType equals
            // defaultFilterId, or null if that one is missing too.
            selectedFilter = filterList.firstOrNull {
                it.filterType == selectedId
            } ?: filterList.firstOrNull { RecordFilterManager.defaultFilterId == it.filterType }
        }.subscribe({
            dispatchFilters(it, true)
        }, {
            view?.showError(it)
        }))
    }

    /**
     * Marks a model selected exactly when its id equals selectedId, changing the caller's list off
     * the main thread, then redraws on the main thread with isLoading false.
     */
    override fun updateSelection(data: List<*>, selectedId: Int) {
        addDisposable(Observable.fromCallable {
            data.forEach {
                when (it) {
                    is RecordFilterItemComponent.FilterItemModel -> {
                        it.isSelected = it.id == selectedId
                    }
                    is RecordFilterOnlineItemComponent.OnlineFilterItemModel -> {
                        it.isSelected = it.id == selectedId
                    }
                }
            }
            // Unlike loadFilters there is no default fallback here, so an unknown id leaves
            // selectedFilter null and dispatchFilters then only redraws the list.
            selectedFilter = filterList.firstOrNull {
                it.filterType == selectedId
            }
            data
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            dispatchFilters(it)
        }, {
            view?.showError(it)
        }))
    }

    override fun saveSelectedFilter() {
        // Stores the current selection, which may be null, on the object returned by
        // SMRecordDataUtils.get().
        SMRecordDataUtils.get().recordVideoFilter = selectedFilter
    }

    override fun showSubFilters(data: List<*>, parentId: Int) {
        // Forwards the list unchanged, using the view's default isLoading value of false.
        view?.showSubFilters(data)
    }

    /**
     * The isSubFilter flag chooses between selectedSubFilter and selectedFilter. The level is
     * written onto that bean, or dropped if it is null.
     */
    override fun setFilterLevel(filterType: Int, value: Float, isSubFilter: Boolean) {
        val filter = if (isSubFilter) {
            selectedSubFilter
        } else {
            selectedFilter
        }
        filter?.level = value
    }

    /**
     * Always redraws the list first. The selection callback follows only once the selected filter
     * can be used, which for an online filter that is not yet downloaded means after its download
     * finishes.
     */
    private fun dispatchFilters(list: List<*>, isLoading: Boolean = false) {
        view?.showFilters(list, isLoading)
        val selected = selectedFilter
        selected ?: return
        if (RecordFilterManager.isBuildInFilter(selected.filterType) || RecordFilterManager.isFilterDownloaded(selected.filterType)) {
            view?.onFilterSelect(selected)
        } else {
            val models = list.filterIsInstance<RecordFilterOnlineItemComponent.OnlineFilterItemModel>()
            val resModel = models.firstOrNull { it.id == selected.filterType }
            // A selected online filter with no matching model or no download URL is reported as an
            // error and is not downloaded.
            if (resModel == null || resModel.downloadUrl.isNullOrEmpty()) {
                view?.showError(NullPointerException())
            } else {
                // Wraps the callback-based download in a Single so it can be disposed along with
                // the presenter and its result delivered on the main thread.
                addDisposable(Single.create<String> { emitter ->
                    RecordFilterManager.downloadFilter(selected.filterType, resModel.downloadUrl, object : RecordFilterManager.FilterDownloadCallback {
                        override fun onSuccess(filterId: Int, filePath: String) {
                            emitter.onSuccess(filePath)
                        }

                        override fun onFailure(filterId: Int, ex: Throwable) {
                            emitter.onError(ex)
                        }
                    })
                }.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            // Runs at subscription, before any download result arrives, so the
                            // list shows the model as downloading.
                            resModel.downloadState = 1
                            view?.showFilters(list, isLoading)
                        }.subscribe({
                            resModel.downloadState = 2
                            view?.showFilters(list, isLoading)
                            // Records the downloaded file path on the selected bean.
                            selected.filterPath = it
                            // The selection may have changed during the download, so the view is
                            // notified only if this filter is still the selected one.
                            if (selectedFilter?.filterType == selected.filterType) {
                                view?.onFilterSelect(selected)
                            }
                        }, {
                            // Resets the model to not downloaded; isFilterDownloaded still reports
                            // false, so a later dispatch tries the download again.
                            resModel.downloadState = 0
                            view?.showError(it)
                        }))
            }
        }
    }
}
