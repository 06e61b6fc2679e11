/*
 * Holds the category state behind the dialog as two lists, enabled diy categories and not-enabled
 * def categories, and merges them for display. Loading fetches tabs through the application's API
 * client with a cache-first step keyed "trend_tabs", replaces the def list and pushes the merged
 * list to the view. Selecting and removing move one item between the two lists and push again, and
 * swaps reorder the diy list during drags. Saving compares the diy list with its recorded original
 * and either just finishes or posts a TabChangeInfo on RxEventBus.
 */
package com.lorrenia.quasato.trend.tabchannel

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.QuasaToApplication
import java.util.ArrayList
import java.util.Collections

class TrendTabCategoryPresenter(private val viewer: TrendChannelView) : TrendChannelContract {

    // 所有开启频道中的DIY频道
    private var diyCategories = ArrayList<TrendDiyCategory>()
    // 第一次加载时的启用频道原始数据
    private var originalDiyCategories = ArrayList<TrendDiyCategory>()
    // 所有未开启的DEF频道
    private var defCategories = ArrayList<TrendDefCategory>()

    /**
     * Reused on every build, so each push hands the view this same list object with new contents.
     */
    private val combinedList = ArrayList<Any>()

    /**
     * Resolved from the application component on first use, not at construction.
     */
    private val apiServiceDelegate = lazy {
        return@lazy QuasaToApplication.getApplicationComponent().apiClient
    }
    private val apiService by apiServiceDelegate

    override fun start() {
    }

    override fun stop() {
    }

    /**
     * Last category passed to selectCategory and carried in the change event; stays null when
     * nothing was selected.
     */
    private var lastSelectedCategory :TrendTabCategory? = null

    /**
     * For example, diy [A, B] and def [C] give [A, B, title marker, C]; with def empty, no title
     * marker is added.
     */
    private fun buildCombinedList():List<Any>{
        combinedList.clear()
        if(diyCategories.isNotEmpty()){
            combinedList.addAll(diyCategories)
        }

        if(!ListUtils.isEmpty(defCategories)){
            combinedList.add(TrendTabDefTitleComonent.DefTitleModel())
            combinedList.addAll(defCategories)
        }
        return combinedList
    }

    private fun commitCategories() {
        // Leaves edit mode for every holder, since the flag is shared.
        TrendCategoryHoler.edit = false
        // Copies the diy list so the posted event does not change when this presenter edits its
        // list later.
        val changedDiys = ArrayList<TrendTabCategory>().apply {
            addAll(diyCategories)
        }
        RxEventBus.getInstance().post(TrendTabConfig.TabChangeInfo(changedDiys,lastSelectedCategory))
        viewer.updateComplete()
    }

    fun getDiyCategoryCount(): Int {
        return diyCategories.size
    }

    fun selectCategory(tabCategory: TrendTabCategory) {
        // The caller must pass a TrendDefCategory, or this cast throws; the converted category is
        // appended after the current diy ones.
        val defCategory = tabCategory as TrendDefCategory
        lastSelectedCategory = tabCategory
        defCategories.remove(defCategory)
        diyCategories.add(TrendTabCategory.fromDef(defCategory))
        viewer.noteChagedCategory( buildCombinedList())
    }

    fun removeCategory(tabCategory: TrendTabCategory) {
        val diyCategory = tabCategory as TrendDiyCategory

        diyCategories.remove(diyCategory)
        // Inserted at index 0, so a removed category shows first in the def section.
        defCategories.add(0, TrendTabCategory.toDef(diyCategory))

        viewer.noteChagedCategory(buildCombinedList())

    }


    /**
     * Only onData acts on results; server and network errors leave the current lists as they are.
     */
    override fun loadCategories() {
        apiService.getTrendTabs(AppPreferences.getTrendTabsParam())
                .compose(CacheTransformers.defaultTransformer())
                .compose(CacheTransformers.cacheFirst(
            "trend_tabs",
    CategoryListTypeToken().type))
                .subscribe(
                        object : ApiSubscriber<TrendTabConfig>() {
                            override fun onFinished() {
                            }

                            override fun onData(response: TrendTabConfig?) {
                                onTabsLoaded(response)
                            }

                            override fun onServerError(code: Int, message: String?) {

                            }

                            override fun onNetworkError(error: Throwable) {
                            }
                        }
                )
    }

    private fun onTabsLoaded(response: TrendTabConfig?) {
        originalDiyCategories.clear()

        // A null response or null tabs gives an empty def list, so only diy rows and no title
        // marker are built.
        defCategories = response?.tabs ?: ArrayList()

        viewer.noteChagedCategory(buildCombinedList())
    }

    fun swapCategories(from: Int, to: Int) {

        // A position equal to the list size is clamped to the last item
        val fromPos = if (from == diyCategories.size){
            diyCategories.size -1
        }else{
            from
        }

        val toPos =  if (to ==diyCategories.size){
            diyCategories.size -1
        }else{
            to
        }

        // For example, with 3 diy items, positions 1 and 3 become indices 1 and 2 after clamping;
        // other values pass through unchanged and must already be valid indices, or the swap
        // throws.
        Collections.swap(diyCategories, fromPos, toPos)
    }

    override fun saveCategoriesIfChanged() {
        // ListUtils.isEqual decides whether anything changed; only a difference posts the change
        // event, and both branches end in updateComplete.
        if (ListUtils.isEqual(diyCategories, originalDiyCategories)) {
            viewer.updateComplete()
        } else {
            commitCategories()
        }
    }

}
