/*
 * Shows one tab of the gift selection panel and keeps its list in step with the backpack. onShow
 * calls loadGiftList, which reuses the existing adapter, renders the cached source list, or flags
 * loading and shows the bottom area. It then registers backpackCallback with GiftDownloadManager
 * and starts downloads, and the callback re-renders on the main thread. showFilteredGifts runs an
 * Rx pass (source filter, page sort, GiftListFilter) that ends in onGiftsLoaded, and destroy
 * cancels those passes and unregisters the callback.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.GiftManager
import com.lorrenia.live.R
import com.lorrenia.live.giftanim.GiftBackpackUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftTabConfig
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.module.gift.adapter.BaseGiftPageAdapter
import com.lorrenia.live.module.gift.adapter.GiftViewPagerAdapter
import com.lorrenia.live.module.gift.download.GiftDownloadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

open class GiftPanelView : BaseGiftSelectView {

    /**
     * Chooses which GiftManager list getSourceGiftList returns and is reported as giftType.
     */
    protected var giftTabType = 0

    /**
     * True while waiting for the backpack with no cached list; loadGiftList returns early then,
     * and backpackCallback and bindViews clear it.
     */
    private var loading = false

    /**
     * Read by source filtering, page sorting and, once, by the scene match in createPageAdapter,
     * so changing it later does not change an existing adapter's flag.
     */
    var mSource: String = ""
        set(value) {
            AppMethodBeat.i(70981)
            field = value
            AppMethodBeat.o(70981)
        }
    private var activityId: String = ""
    private fun getAdapter(): GiftViewPagerAdapter? {
        AppMethodBeat.i(71023)
        // Null before any adapter exists, which turns the refresh methods below into no-ops.
        val giftViewPagerAdapter = pageAdapter as GiftViewPagerAdapter?
        AppMethodBeat.o(71023)
        return giftViewPagerAdapter
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, giftTabType: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(71031)
        this.giftTabType = giftTabType
        mSource = ""
        activityId = ""
        AppMethodBeat.o(71031)
    }

    /**
     * Clears loading even when nothing is redrawn. It redraws only if a source list exists and the
     * view is visible, and it posts to the main thread so view and listener updates run there,
     * using the activityId current when the task runs.
     */
    private val backpackCallback: GiftDownloadManager.GiftDownloadListener = object : GiftDownloadManager.GiftDownloadListener {
        override fun onBackpackLoaded(response: GiftBackpackResponse) {
            AppMethodBeat.i(70954)
            loading = false
            val gifts = getSourceGiftList()
            if (gifts != null && isVisible()) {
                AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                    AppMethodBeat.i(70949)
                    showFilteredGifts(gifts, activityId)
                    listener?.onBackpackLoaded(response)
                    AppMethodBeat.o(70949)
                })
            }
            AppMethodBeat.o(70954)
        }
    }

    /**
     * Preloaded gift list for the current tab type, or null when the tab has none.
     */
    open fun getSourceGiftList(): List<GiftInfoModel>? {
        val gifts: List<GiftInfoModel>?
        when (giftTabType) {
            GiftTabConfig.GIFT_PICK_PANEL -> gifts = GiftManager.gifts
            GiftTabConfig.VIP_GIFT_PICK_PANEL -> gifts = GiftManager.extraGifts
            else -> gifts = null
        }
        return gifts
    }

    private fun loadGiftList() {
        AppMethodBeat.i(71002)
        val cacheGifts = getSourceGiftList()
        // Example: a first show with no cache sets loading; a second show before the backpack
        // arrives returns here without registering the callback again.
        if (loading && cacheGifts == null) {
            AppMethodBeat.o(71002)
            return
        }
        val adapter = pageAdapter
        // A populated adapter is kept unless needReload was set, and only its labels are
        // refreshed.
        if (adapter != null && adapter.count > 0 && !needReload) {
            refreshGiftLabels()
            bottomVisible = false
        } else if (cacheGifts != null) {
            showFilteredGifts(cacheGifts, activityId)
        } else {
            loading = true
            bottomVisible = true
        }
        needReload = false
        GiftDownloadManager.getInstance().addListener(backpackCallback)
        GiftDownloadManager.getInstance().startDownloads()
        AppMethodBeat.o(71002)
    }

    /**
     * A null argument keeps the previous value; setSource below works the same way.
     */
    fun setActivityId(mActivityId: String?) {
        if (mActivityId != null) {
            activityId = mActivityId
        }
    }

    fun setSource(mSource: String?) {
        if (mSource != null) {
            this.mSource = mSource
        }
    }

    protected open fun showFilteredGifts(gifts: List<GiftInfoModel>, activityId: String?) {
        AppMethodBeat.i(71008)
        // Emits one list and completes, and addDisposable lets destroy cancel a pass still
        // running. The return value of sortByPage is discarded, so the same list moves on. Errors
        // go to ErrorIgnorer, which leaves the shown list and bottomVisible as they were.
        addDisposable(Observable.create(object : ObservableOnSubscribe<List<GiftInfoModel>> {
            override fun subscribe(e: ObservableEmitter<List<GiftInfoModel>>) {
                AppMethodBeat.i(70955)
                // Uses the activityId parameter, not the field, while mSource and giftFilter are
                // read when the pass runs.
                e.onNext(GiftBackpackUtils.filterGiftsBySource(gifts, activityId, mSource, giftFilter))
                e.onComplete()
                AppMethodBeat.o(70955)
            }
        }).doOnNext(Consumer<List<GiftInfoModel>> { value -> GiftBackpackUtils.sortByPage(mSource, value) }).map(GiftListFilter
        ).map(Function<List<GiftInfoModel>?, List<GiftInfoModel>?> { list ->
            AppMethodBeat.i(70969)
            // list is taken as non-null; each gift in it goes to the listener's onGiftClick, if a
            // listener is set, before the list is shown.
            for (giftInfoModel in list!!) {
                listener?.onGiftClick(giftInfoModel)
            }
            AppMethodBeat.o(70969)
            list
        }).compose(CacheTransformers.defaultTransformer()).subscribe(Consumer<List<GiftInfoModel>?> { value -> onGiftsLoaded(value!!) }, ErrorIgnorer))
        AppMethodBeat.o(71008)
    }

    private fun onGiftsLoaded(filteredGifts: List<GiftInfoModel>) {
        AppMethodBeat.i(70965)
        bottomVisible = false
        // An empty filtered result shows the empty view rather than a blank pager.
        setEmptyView(filteredGifts.isEmpty())
        setGiftList(filteredGifts)
        AppMethodBeat.o(70965)
    }

    /**
     * Updates one gift's remaining count; the overload below applies a whole backpack response.
     */
    fun refreshGiftRemaining(gift: GiftInfoModel) {
        AppMethodBeat.i(71012)
        val adapter = getAdapter()
        adapter?.updateGiftRemainingCount(gift)
        AppMethodBeat.o(71012)
    }

    fun refreshGiftRemaining(listModel: GiftBackpackResponse) {
        AppMethodBeat.i(71015)
        val adapter = getAdapter()
        adapter?.updateGiftRemainingCount(listModel)
        AppMethodBeat.o(71015)
    }

    override val contentLayoutResId: Int get() {
        return R.layout.live_D
    }

    override val giftType: Int get() {
        return giftTabType
    }

    override fun createPageAdapter(): BaseGiftPageAdapter {
        AppMethodBeat.i(70984)
        // The third argument tells whether mSource matches the scene name for this tab's type,
        // checked once at creation.
        val adapter = GiftViewPagerAdapter(getContext(), this,
                GiftManager.isSceneTextMatch(mSource, GiftTabConfig.TYPE_TO_NAME[giftTabType]))
        AppMethodBeat.o(70984)
        return adapter
    }

    /**
     * Searches the unfiltered source list, so a gift removed by filtering still counts; a null
     * list gives false.
     */
    fun hasGift(giftId: Int): Boolean {
        AppMethodBeat.i(71021)
        val cacheGifts = getSourceGiftList()
        var exists = false
        if (cacheGifts != null) {
            for (giftInfoModel in cacheGifts) {
                if (giftInfoModel.gift_id == giftId) {
                    exists = true
                    break
                }
            }
        }
        AppMethodBeat.o(71021)
        return exists
    }

    override fun onShow() {
        AppMethodBeat.i(70991)
        super.onShow()
        loadGiftList()
        AppMethodBeat.o(70991)
    }

    override fun onHide() {
        AppMethodBeat.i(70992)
        super.onHide()
        AppMethodBeat.o(70992)
    }

    override fun destroy() {
        AppMethodBeat.i(70994)
        clearDisposables()
        // After removal, later backpack loads no longer reach this view.
        GiftDownloadManager.getInstance().removeListener(backpackCallback)
        GiftDownloadManager.getInstance().release()
        AppMethodBeat.o(70994)
    }

    override fun onGiftItemSelect(giftSelected: GiftInfoModel?) {
        AppMethodBeat.i(70996)
        selectedGift = giftSelected
        // Requires listener to be set; unlike the other listener calls here, a null listener
        // throws.
        listener!!.onGiftNumChanged(giftSelected, giftType)
        AppMethodBeat.o(70996)
    }

    override fun onGiftSpecialItemSelect(giftSelected: GiftInfoModel?) {
        AppMethodBeat.i(70997)
        listener?.onGiftSpecialItemSelect(giftSelected)
        AppMethodBeat.o(70997)
    }

    override fun bindViews(rootView: View) {
        AppMethodBeat.i(70999)
        super.bindViews(rootView)
        // Reset so a rebound view does not stay in the early return of loadGiftList.
        loading = false
        AppMethodBeat.o(70999)
    }

    fun refreshGiftLabels() {
        AppMethodBeat.i(71010)
        getAdapter()?.refreshGiftLabelList()
        AppMethodBeat.o(71010)
    }
}
