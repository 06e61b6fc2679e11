/*
 * Builds the recording beauty-filter list and its sub-filter list on an io thread, then hands them
 * to the view on the main thread. loadFilters fills `filters` and picks `selectedFilter` by type,
 * and FilterItemMapper turns the beans into FilterItemModel rows. updateSelection and
 * showSubFilters re-mark the selection in a row list and update `selectedFilter` or
 * `selectedSubFilter`. For the single special type, updateSelection then calls loadSubFilters.
 * setFilterLevel writes into whichever selected bean applies, and saveSelectedFilter stores
 * `selectedFilter` in SMRecordDataUtils, where getDefaultLevel later reads sub-filter levels back.
 * loadFilters must run first, because every selection lookup searches `filters`.
 */
package com.lorrenia.baserecord.filter2

import android.annotation.SuppressLint
import com.lorrenia.baserecord.R
import com.lorrenia.baserecord.component.RecordFilterItemComponent
import com.lorrenia.baserecord.filter.BaseRecordFilterPresenter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.beauty.getBeautyIconRes
import com.lorrenia.quasato.general.beauty.getBeautyName
import com.lorrenia.quasato.general.beauty.getFaceliftIconRes
import com.lorrenia.quasato.general.beauty.getFaceliftName
import com.lorrenia.quasato.general.beauty.shouldShowBeauty
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.video.model.RecordFilterBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RecordFilterPresenter2 : BaseRecordFilterPresenter() {

    /**
     * Backing list for getFilterList. loadFilters either clears and refills it in place or swaps
     * in the caller's list by reference.
     */
    private var filters: ArrayList<RecordFilterBean> = arrayListOf()

    fun setFilters(filters: ArrayList<RecordFilterBean>) {
        this.filters = filters
    }

    override fun getFilters(): List<RecordFilterBean> = filters

    @SuppressLint("CheckResult")
    override fun loadFilters(filters: ArrayList<RecordFilterBean>?, type: Int) {
        addDisposable(
            Observable.fromCallable {
                // With no input, the list is rebuilt from the beauty_filter_types resource, one
                // bean per type. Only type 20204 gets a sub-filter list. If the resource array is
                // null, the list stays empty.
                if (filters.isNullOrEmpty()) {
                    getFilterList().clear()
                    ResourceUtils.getIntArray(R.array.beauty_filter_types)?.forEach {

                        getFilterList().add(
                            RecordFilterBean(
                                it,
                                getBeautyName(it),
                                getBeautyIconRes(it),
                                shouldShowBeauty(it),
                                false,
                                1f,
                                null,
                                if (isSpecialType(it)) buildFilterList() else null
                            )
                        )
                    }
                } else {
                    // The caller's list is kept by reference, so later level changes land on the
                    // caller's beans.
                    setFilters(filters)
                }

                // This stays null when no bean has the requested type, and showFiltersFor then
                // skips onFilterSelect.
                selectedFilter = getFilterList().find { it.filterType == type }
                getFilterList()
            }.map(FilterItemMapper(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    showFiltersFor(list, true)
                }) { throwable ->
                    view?.showError(throwable)
                }
        )

    }

    /**
     * FilterBean -> FilterItemModel 的Mapper
     */
    private class FilterItemMapper(private val selectedType: Int) : Function<ArrayList<RecordFilterBean>, ArrayList<Any>> {

        /**
         * Makes one row per bean, taking icon and name from the type rather than from the bean.
         * Only rows whose id equals selectedType are marked, so with selectedType 3 and bean types
         * [1, 3], only the second row is selected.
         */
        private fun mapToItems(it: ArrayList<RecordFilterBean>): ArrayList<Any> {
            return ArrayList<Any>().apply {
                it.forEach { model ->
                    add(
                        RecordFilterItemComponent.FilterItemModel(
                            id = model.filterType,
                            resId = getBeautyIconRes(model.filterType),
                            name = getBeautyName(model.filterType),
                            isVipOnly = model.isVipOnly,
                            isSelected = selectedType == model.filterType //设置默认选中的美颜
                        )
                    )
                }
            }
        }

        override fun apply(t: ArrayList<RecordFilterBean>) = mapToItems(t)
    }

    /**
     * 显示风格列表
     *
     * @param list 显示的目标列表
     */
    private fun showFiltersFor(list: List<*>, needScroll: Boolean) {
        // needScroll is true from loadFilters and false from updateSelection.
        view?.showFilters(list, needScroll)
        //更新底下显示的风格名视图
        selectedFilter?.let {
            view?.onFilterSelect(it)
        }
    }

    /**
     * Flips isSelected on the rows of the passed list itself, off the main thread. Elements that
     * are not FilterItemModel are left untouched.
     */
    override fun updateSelection(data: List<*>, filterType: Int) {
        addDisposable(
            Observable.fromCallable {
                data.forEach {
                    if (it is RecordFilterItemComponent.FilterItemModel) {
                        it.isSelected = (it.id == filterType)
                    }
                }

                selectedFilter = getFilterList().find { it.filterType == filterType }

                return@fromCallable data
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showFiltersFor(it, false)
                    // Sub-filters are loaded only after the main list is shown, and loadSubFilters
                    // exits early for types that are not special.
                    selectedFilter?.let { selectedFilter -> loadSubFilters(selectedFilter.filterType) }
                }) {
                    view?.showError(it)
                }
        )
    }

    /**
     * Same in-place re-marking, but for the sub-filter rows. The new sub-selection is looked up
     * only inside selectedFilter's sub list, so it becomes null when selectedFilter is null or the
     * type is absent.
     */
    override fun showSubFilters(data: List<*>, filterType: Int) {
        addDisposable(Observable.fromCallable {
            data.forEach {
                if (it is RecordFilterItemComponent.FilterItemModel) {
                    it.isSelected = (it.id == filterType)
                }
            }

            selectedSubFilter = selectedFilter?.subFilterList?.find { it.filterType == filterType }
            data
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showSubFilters(it)
            }) { throwable -> view?.showError(throwable) }
        )
    }

    /**
     * `special` picks which bean receives the level. Nothing happens if that bean is null.
     */
    override fun setFilterLevel(filterType: Int, level: Float, special: Boolean) {
        if (special) {
            selectedSubFilter?.level = level
        } else {
            selectedFilter?.level = level
        }
    }

    @SuppressLint("CheckResult")
    private fun loadSubFilters(filterType: Int) {
        if (!isSpecialType(filterType)) return

        // The bean is looked up in `filters` by type, not taken from selectedFilter.
        val item = filters.find { it.filterType == filterType } ?: return
        if (item.subFilterList.isNullOrEmpty()) {
            return
        }

        addDisposable(Observable.fromCallable {
            val list = mutableListOf<Any>()
            item.subFilterList?.forEachIndexed { index, model ->
                if (selectedSubFilter == null && index == 0) {
                    selectedSubFilter = model
                }

                list.add(
                    RecordFilterItemComponent.FilterItemModel(
                        id = model.filterType,
                        resId = getFaceliftIconRes(model.filterType),
                        name = getFaceliftName(model.filterType),
                        isVipOnly = model.isVipOnly,
                        isSelected = model == selectedSubFilter
                    )
                )
            }
            list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Uses the view's two-argument showSubFilters, unlike the one-argument call in
                // showSubFilters above.
                view?.showSubFilters(it, true)
            }, {
                view?.showError(it)
            }))
    }

    private fun getDefaultLevel(filterType: Int): Float {
        val selectedBean = SMRecordDataUtils.get().recordVideoBeauty
        // Reads the saved sub-filter level for this type. A missing list, entry or level becomes
        // -1 and falls through to the table below.
        val level = selectedBean?.subFilterList?.takeIf { it.isNotEmpty() }?.find { it.filterType == filterType }?.level ?: -1f

        // Only negative values fall back, so a saved 0 is kept. For example, 10002 with nothing
        // saved gives 0.3, and an unlisted type gives 1.
        if (level < 0f) {
            return when (filterType) {
                10001 -> {
                    0.5f
                }
                10002 -> {
                    0.3f
                }
                10005,
                10009,
                10011 -> 0.5f
                else -> 1f
            }
        }

        return level
    }

    override fun saveSelectedFilter() {
        val recordParams = SMRecordDataUtils.get()
        // Stores the reference, null included. getDefaultLevel reads its sub-filter levels when
        // the sub list is next built.
        recordParams.recordVideoBeauty = selectedFilter
    }

    fun getFilterList(): ArrayList<RecordFilterBean> = this.filters

    // 只有该类型带有子列表
    private fun isSpecialType(filterType: Int) = filterType == 20204

    /**
     * 获取内置瘦脸数据的详细列表
     */
    private fun buildFilterList(): List<RecordFilterBean> {
        val list = mutableListOf<RecordFilterBean>()
        // Builds one bean per type in facelift_filter_types, each starting at getDefaultLevel. A
        // null resource array gives an empty list.
        ResourceUtils.getIntArray(R.array.facelift_filter_types)?.forEach {

            val data = RecordFilterBean(
                it,
                getFaceliftName(it),
                getFaceliftIconRes(it),
                false,
                true,
                getDefaultLevel(it)
            )

            list.add(data)
        }

        return list
    }
}
