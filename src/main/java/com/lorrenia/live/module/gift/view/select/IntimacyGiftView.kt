/*
 * Gift panel for intimacy gifts, built on GiftPanelView with GlobalData.liveGifts as its source
 * list. showFilteredGifts runs a single-item stream: filter by name and source, sort by page, drop
 * items through filterFreeGifts against the current backpack, report each remaining gift to the
 * listener, then show the result and toggle the empty view. A send-to-all-users flag lives in the
 * companion object, so it is shared by every instance. setSendAllUserGift sets it, onHide clears
 * it, and isSendAllUserGift and isIntimacyGiftDisabled read it.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.util.AttributeSet
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.GiftManager as GlobalData
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.giftanim.GiftBackpackUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftTabConfig
import com.lorrenia.live.module.gift.adapter.BaseGiftPageAdapter
import com.lorrenia.live.module.gift.adapter.GiftIntimacyViewPagerAdapter
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Intimacy gift view content
 *
 */
class IntimacyGiftView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, giftTabType: Int) : GiftPanelView(context, attrs, defStyleAttr, giftTabType) {

    override val pageAdapter: GiftIntimacyViewPagerAdapter?
        get() = super.pageAdapter as GiftIntimacyViewPagerAdapter?

    override fun getSourceGiftList(): List<GiftInfoModel>? = GlobalData.liveGifts

    override fun createPageAdapter(): BaseGiftPageAdapter {
        // Whether mSource matches the name TYPE_TO_NAME gives for this instance's giftTabType.
        return GiftIntimacyViewPagerAdapter(context, this, GlobalData.isSceneTextMatch(mSource, GiftTabConfig.TYPE_TO_NAME.get(giftTabType)))
    }

    override fun onHide() {
        super.onHide()
        // Clears the shared flag so the next showing of any instance starts with per-user sending.
        sendAllUserGift = false
    }

    /**
     * When switching off with a gift selected, the selected gift's component model is marked
     * selected again before the adapter refreshes intimacy item states.
     */
    fun setSendAllUserGift(sendAllUserGift: Boolean) {
        IntimacyGiftView.sendAllUserGift = sendAllUserGift
        val gift = selectedGift
        if (!sendAllUserGift && gift != null) {
            var baseGiftComponentModel: BaseGiftComponentModel? = null
            val adapter = pageAdapter
            if (adapter != null) {
                baseGiftComponentModel = adapter.getGiftModelByGift(gift)
            }
            if (baseGiftComponentModel != null) {
                baseGiftComponentModel.isSelected = true
            }
        }
        val pageAdapter = this.pageAdapter
        pageAdapter?.updateIntimacyGiftStatus()
    }

    protected override fun showFilteredGifts(gifts: List<GiftInfoModel>, name: String?) {
        addDisposable(Observable.create(object : ObservableOnSubscribe<List<GiftInfoModel>> {
            override fun subscribe(emitter: ObservableEmitter<List<GiftInfoModel>>) {
                // Emits exactly one filtered list, then completes.
                emitter.onNext(GiftBackpackUtils.filterGiftsBySource(gifts, name, mSource, giftFilter))
                emitter.onComplete()
            }
        }).doOnNext(object : Consumer<List<GiftInfoModel>> {
            override fun accept(giftInfoModels: List<GiftInfoModel>) {
                // The sort result is not returned, so its effect reaches the next step only
                // through the list passed in.
                GiftBackpackUtils.sortByPage(mSource, giftInfoModels)
            }
        })
                .map<List<GiftInfoModel>>(GiftSourceFilter)
                .map<List<GiftInfoModel>>(object : Function<List<GiftInfoModel>, List<GiftInfoModel>> {
                    override fun apply(giftInfoModels: List<GiftInfoModel>): List<GiftInfoModel> {
                        // Every gift left after filtering is reported through onGiftClick before
                        // the list is displayed.
                        for (gift in giftInfoModels) {
                            listener?.onGiftClick(gift)
                        }
                        return giftInfoModels
                    }
                })
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(Consumer<List<GiftInfoModel>> { giftInfoModels ->
                    bottomVisible = false
                    setEmptyView(giftInfoModels.isEmpty())
                    setGiftList(giftInfoModels)
                }, IgnoreErrorConsumer))
    }

    private object GiftSourceFilter : Function<List<GiftInfoModel>, List<GiftInfoModel>> {
        override fun apply(module: List<GiftInfoModel>): List<GiftInfoModel> {
            // Filters against the backpack state as it is when the stream runs, not when
            // showFilteredGifts was called.
            return GiftBackpackUtils.filterFreeGifts(module, GiftBackpackState.backpack)
        }
    }

    // Errors of the gift list stream are ignored
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        /**
         * A failed stream leaves the previously shown list unchanged.
         */
        override fun accept(throwable: Throwable) {
        }
    }

    companion object {
        /**
         * A companion property, so one value is shared by every IntimacyGiftView.
         */
        private var sendAllUserGift = false

        val isSendAllUserGift: Boolean
            get() = sendAllUserGift

        /** Intimacy gifts can't be chosen while a gift goes to all users at once. */
        @JvmStatic
        val isIntimacyGiftDisabled: Boolean
            get() = sendAllUserGift
    }
}
