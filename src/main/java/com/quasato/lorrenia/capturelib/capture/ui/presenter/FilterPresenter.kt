/*
 * Builds lists of filter models for a filter picker and hands them to the attached view. Each
 * public method wraps one of three private Callable workers in Observable.fromCallable, runs it on
 * the io scheduler and delivers the list, or any thrown error, on the Android main thread; each
 * subscription is passed to addDisposable. Two workers read a string-array resource and turn each
 * name into a FilterModel with an icon from one of two icon mappers. The third re-marks the
 * selection inside a list the view already holds.
 */
package com.quasato.lorrenia.capturelib.capture.ui.presenter

import com.quasato.lorrenia.capturelib.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.quasato.lorrenia.capturelib.contract.BaseFilterPresenter
import com.quasato.lorrenia.capturelib.capture.FilterView
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureFilterComponent
import com.quasato.lorrenia.capturelib.icon.CaptureIconMapper
import com.quasato.lorrenia.capturelib.icon.CaptureIconMapperSecondary
import com.lorrenia.framework.utils.ResourceUtils
import io.reactivex.Observable
import java.util.concurrent.Callable

class FilterPresenter : BaseFilterPresenter() {
    private class DefaultFilterLoader(val selectedIndex: Int)
        : Callable<ArrayList<Any>> {

        override fun call(): ArrayList<Any> {
            return buildDefaultFilters()
        }

        fun buildDefaultFilters(): ArrayList<Any>{
            val list = ArrayList<Any>()
            // A null array yields an empty list. Array positions double as model ids: with
            // selectedIndex 2 only the third name is selected, and -1 or any index past the end
            // selects none.
            ResourceUtils.getStringArray(R.array.capture_filter_names)?.forEachIndexed { index, s ->
                val icon = CaptureIconMapper.getIconRes(s)
                list.add(CaptureFilterComponent.FilterModel(index, icon, s,
                        index == selectedIndex))
            }
            return list
        }
    }

    private class SpecialFilterLoader(val selectedIndex: Int)
        : Callable<ArrayList<Any>> {

        override fun call(): ArrayList<Any> {
            return buildSpecialFilters()
        }

        fun buildSpecialFilters(): ArrayList<Any>{
            val list = ArrayList<Any>()
            // Same build as the default loader but over the special-filter names and the secondary
            // icon mapper, so ids in this list again start at 0.
            ResourceUtils.getStringArray(R.array.capture_special_filter_names)?.forEachIndexed { index, s ->
                val icon = CaptureIconMapperSecondary.getIconRes(s)
                list.add(CaptureFilterComponent.FilterModel(index, icon, s,
                        index == selectedIndex))
            }
            return list
        }
    }

    private class FilterSelectionUpdater(val list: List<Any>, val selectedId: Int)
        : Callable<List<Any>> {

        override fun call(): List<Any> {
            return markSelected()
        }

        /**
         * Mutates the FilterModel items of the given list in place and returns that same list;
         * items of other types are left as they are. Selection goes by model id, not by list
         * position.
         */
        fun markSelected(): List<Any>{
            list.forEach {
                if (it is CaptureFilterComponent.FilterModel) {
                    it.isSelected = it.id == selectedId
                }
            }
            return list
        }
    }

    override fun loadDefaultFilters(selectedIndex: Int) {
        addDisposable(Observable.fromCallable(DefaultFilterLoader(selectedIndex))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.showFilters(it)
                }, {
                    getView()?.showError(it)
                }))
    }

    override fun loadSpecialFilters(selectedIndex: Int) {
        addDisposable(Observable.fromCallable(SpecialFilterLoader(selectedIndex))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike the other two loads, the view also receives selectedIndex here.
                    getView()?.showFilters(it, selectedIndex)
                }, {
                    getView()?.showError(it)
                }))
    }

    override fun applySelection(data: List<Any>, selectedIndex: Int) {
        addDisposable(Observable.fromCallable(FilterSelectionUpdater(data, selectedIndex))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getView()?.showFilters(it)
                }, {
                    getView()?.showError(it)
                }))
    }

}
