/*
 * Builds the item lists for a live beauty and filter picker and tracks which entry is selected.
 * setBeautyList and setFilterList fill `filters` from a cached list or from resource arrays, pick
 * `beauty`, and map the beans to LiveFilterItemComponent models; this work runs on the io
 * scheduler and the view is updated on the main thread. showBeauty and showFilter mark the chosen
 * model and set the inherited `beauty` and `filter` state, and loadSubFilters lists the children
 * of `beauty`. updateBeautyValue writes a level onto that state and persists it through
 * LiveFilterSettings, so a list must be loaded before the other calls can find any entry.
 */
package com.lorrenia.livelib.beautify.filter

import com.lorrenia.quasato.general.beauty.getBeautyIconRes
import com.lorrenia.quasato.general.beauty.getBeautyName
import com.lorrenia.quasato.general.beauty.getEffectIconRes
import com.lorrenia.quasato.general.beauty.getEffectName
import com.lorrenia.quasato.general.beauty.getFaceliftIconRes
import com.lorrenia.quasato.general.beauty.getFaceliftName
import com.lorrenia.quasato.general.beauty.hasEffect
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFilterBean
import com.lorrenia.livelib.beautify.BeautifyBasePresenter
import com.lorrenia.livelib.beautify.LiveFilterSettings
import com.lorrenia.livelib.beautify.LiveFilterView
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class LiveFilterPresenter(private val mode: Int) : BeautifyBasePresenter() {

    /** 滤镜列表 */
    private var filters: ArrayList<LiveFilterBean> = ArrayList()

    /**
     * Returns the live list rather than a copy, so callers that change it also change the
     * presenter's state.
     */
    fun getFilters() = filters

    fun getMode() = mode

    /**
     * Does nothing unless the type is the sub-filter group and that group's entry holds a
     * non-empty sub list; the models are built in list order.
     */
    fun loadSubFilters(filterType: Int) {
        if (!isSubFilterGroup(filterType)) return
        val beauty = filters.firstOrNull { it.filterType == filterType } ?: return
        if (beauty.subFilterList.isNullOrEmpty()) return
        addDisposable(Observable.fromCallable<ArrayList<Any>> {
            val list = ArrayList<Any>()
            beauty.subFilterList?.forEachIndexed { index, sub ->
                // Without a selected sub-filter the first one becomes selected.
                if (filter == null && index == 0) filter = sub
                // Selection is checked after the default is applied: with subs [A, B] and no
                // `filter`, `filter` becomes A, so A is marked and B is not. If `filter` is a bean
                // outside this list, no model is marked.
                list.add(
                    LiveFilterItemComponent.Model(
                        sub.filterType,
                        getFaceliftIconRes(sub.filterType),
                        getFaceliftName(sub.filterType),
                        sub.filterType == filter?.filterType
                    )
                )
            }
            list
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getView()?.showSubFilters(it, true)
            }, { t ->
                getView()?.showError(t)
            }))
    }

    /**
     * Adopts the caller's list by reference, so later in-place changes act on the caller's list.
     */
    fun setFilters(list: ArrayList<LiveFilterBean>) {
        filters = list
    }

    override fun getFilterList(): List<LiveFilterBean> = filters

    /**
     * A non-empty list is used as it is. Otherwise the current list is cleared in place and
     * rebuilt from the resource array, and only the sub-filter group entry gets a default sub
     * list. `beauty` is null when no entry has `type`.
     */
    override fun setBeautyList(list: ArrayList<LiveFilterBean>, type: Int) {
        addDisposable(Observable.fromCallable<ArrayList<LiveFilterBean>> {
            if (!list.isNullOrEmpty()) {
                // 使用缓存的特效列表
                setFilters(list)
            } else {
                // 使用默认的特效列表
                filters.clear()
                ResourceUtils.getIntArray(R.array.live_beauty_types)?.forEach {
                    filters.add(LiveFilterBean(it, false, 1f, if (isSubFilterGroup(it)) getDefaultFilters()?.toMutableList() else null))
                }
            }
            beauty = filters.firstOrNull { it.filterType == type }
            filters
        }.map(SelectionMapper(type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getView()?.showFilters(it, true)
            }, { t ->
                getView()?.showError(t)
            }))
    }

    /**
     * Same flow as setBeautyList, but each level comes from findLevel and the result goes through
     * StyleMapper, so the effect icons and names are used.
     */
    override fun setFilterList(list: ArrayList<LiveFilterBean>, type: Int) {
        addDisposable(Observable.fromCallable<ArrayList<LiveFilterBean>> {
            if (!list.isNullOrEmpty()) {
                setFilters(list)
            } else {
                filters.clear()
                ResourceUtils.getIntArray(R.array.live_filter_types)?.forEach {
                    filters.add(LiveFilterBean(it, hasEffect(it), findLevel(it)))
                }
                // add extra filter for live
                filters.add(LiveFilterBean(30039, hasEffect(30039), findLevel(30039), null, "filter/style_filter_white", true))
                // The two extra entries are appended after every resource type, so they always end
                // the default list.
                filters.add(LiveFilterBean(30040, hasEffect(30040), findLevel(30040), null, "filter/style_filter_pink", true))
            }
            // set selected item
            beauty = filters.firstOrNull { candidate -> candidate.filterType == type }
            filters
        }.map(StyleMapper(type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getView()?.showFilters(it, true)
            }, { t ->
                getView()?.showError(t)
            }))
    }

    /**
     * Writes the current `beauty`, which may be null, through saveBeauty; nothing is read back.
     */
    override fun loadBeauty() {
        LiveFilterSettings.saveBeauty(beauty)
    }

    override fun loadFilter() {
        LiveFilterSettings.saveFilter(beauty)
    }

    /**
     * Only Model items whose id equals `type` are marked selected; other models are cleared and
     * items of other classes are left alone. On the main thread the list is shown, the sub list is
     * reloaded (which is a no-op outside the sub-filter group), and the state is saved as mode
     * picks: 0 saves beauty, 1 saves filter, and any other mode saves nothing.
     */
    override fun showBeauty(data: List<Any>, type: Int) {
        addDisposable(Observable.fromCallable<List<Any>> {
            data.forEach {
                if (it is LiveFilterItemComponent.Model) it.isSelected = it.id == type
            }
            beauty = filters.firstOrNull { candidate -> candidate.filterType == type }
            data
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getView()?.showFilters(data)
                beauty?.let { beauty ->
                    // 刷新二级列表
                    loadSubFilters(beauty.filterType)
                }
                // 刷新美颜等级
                when (mode) {
                    0 -> loadBeauty()
                    1 -> loadFilter()
                }
            }, { t ->
                getView()?.showError(t)
            }))
    }

    /**
     * `filter` becomes null when `beauty` is null or none of its subs has `type`. The list is then
     * shown without the extra flag that loadSubFilters passes.
     */
    override fun showFilter(data: List<Any>, type: Int) {
        addDisposable(Observable.fromCallable<List<Any>> {
            data.forEach {
                if (it is LiveFilterItemComponent.Model) it.isSelected = it.id == type
            }
            // 查找设置当前的特效
            filter = beauty?.subFilterList?.firstOrNull { it.filterType == type }
            data
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getView()?.showSubFilters(data)
            }, { t ->
                getView()?.showError(t)
            }))
    }

    /**
     * When `isBeauty` is true, the sub-filter level is set and the parent `beauty` is saved; the
     * edit is included because `filter` was taken from that parent's sub list. A null target skips
     * the write, but the save still happens.
     */
    override fun updateBeautyValue(type: Int, value: Float, isBeauty: Boolean) {
        if (isBeauty) {
            // 设置当前子滤镜等级
            filter?.level = value
            // 更新滤镜等级
            loadBeauty()
        } else {
            // 设置滤镜等级
            beauty?.level = value
            // 更新最后的滤镜等级
            loadFilter()
        }
    }

    /**
     * Only this one type owns a sub-filter list.
     */
    private fun isSubFilterGroup(filterType: Int) = filterType == 20300

    /**
     * Returns an empty list when the resource array is missing; each sub gets its level from
     * getDefaultLevel.
     */
    private fun getDefaultFilters(): List<LiveFilterBean> {
        val list = ArrayList<LiveFilterBean>()
        ResourceUtils.getIntArray(R.array.live_sub_filter_types)?.forEach { type ->
            list.add(LiveFilterBean(type, true, getDefaultLevel(type)))
        }
        return list
    }

    /**
     * 映射子滤镜的值
     */
    private fun getDefaultLevel(filterType: Int): Float {
        // Uses the level saved under key "20300" for this sub type. If there is no saved group,
        // the list is empty or the type is absent, the value is -1f and the fixed table below
        // decides.
        var level = LiveFilterSettings.getBeautyByType("20300")?.subFilterList?.takeUnless(List<LiveFilterBean>::isEmpty)
            ?.firstOrNull { it.filterType == filterType }?.level ?: -1f
        // A saved 0 is kept, and a negative saved level falls through to the table. For example,
        // nothing saved for 10002 gives 0.1f, and an unlisted type gives 1f.
        if (level < 0) {
            level = when (filterType) {
                10001 -> {
                    0.3f
                }
                10002 -> {
                    0.1f
                }
                10005 -> {
                    0.4f
                }
                10009 -> {
                    0.2f
                }
                10011 -> {
                    0.15f
                }
                else -> {
                    1f
                }
            }
        }
        return level
    } // end of getDefaultLevel

    private fun findLevel(filterType: Int): Float {
        val originBeauty = LiveFilterSettings.getFilterByType(filterType.toString())
        // The saved entry is used only when its type matches; otherwise the level is 0.35f, as for
        // a type that was never saved.
        return if (originBeauty != null && originBeauty.filterType == filterType) originBeauty.level else 0.35f
    }

    // region Adapter
    private class SelectionMapper(private val selectedType: Int) : Function<ArrayList<LiveFilterBean>, ArrayList<Any>> {
        /**
         * Produces one model per bean in input order with the beauty icon and name. Every bean
         * whose type equals selectedType is marked, so duplicate types are all selected.
         */
        override fun apply(recipe: ArrayList<LiveFilterBean>): ArrayList<Any> {
            val list = ArrayList<Any>()
            recipe.forEach {
                list.add(
                    LiveFilterItemComponent.Model(
                        it.filterType,
                        getBeautyIconRes(it.filterType),
                        getBeautyName(it.filterType),
                        selectedType == it.filterType
                    )
                )
            }
            return list
        }
    }

    private class StyleMapper(private val selectedType: Int) : Function<ArrayList<LiveFilterBean>, ArrayList<Any>> {
        /**
         * Identical to SelectionMapper except that the icon and name come from the effect lookups.
         */
        override fun apply(recipe: ArrayList<LiveFilterBean>): ArrayList<Any> {
            val list = ArrayList<Any>()
            recipe.forEach {
                list.add(
                    LiveFilterItemComponent.Model(
                        it.filterType,
                        getEffectIconRes(it.filterType),
                        getEffectName(it.filterType),
                        selectedType == it.filterType
                    )
                )
            }
            return list
        }
    }
    // endregion
}
