/*
 * Shows the user's backpack items as a pickable gift page and a purchase button. On show it takes
 * the backpack held in GiftBackpackState, makes sure GlobalData.giftProps is filled (preloading it
 * through GiftManager if empty), then maps the response to gift models on an IO thread. Back on
 * the main thread it stores the list, toggles the empty view and hands the list to the page
 * adapter only if the view is still visible. bottomVisible stays true while the props request is
 * pending. destroy cancels pending mappings and detaches from GiftPropsDownloader.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.live.GiftManager as GlobalData
import com.lorrenia.live.R
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.giftanim.GiftBackpackUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftShopInfo
import com.lorrenia.live.model.GiftTabConfig
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.model.response.GiftPropsInfoResponse
import com.lorrenia.live.module.gift.adapter.BaggageViewPagerAdapter
import com.lorrenia.live.module.gift.adapter.BaseGiftPageAdapter
import com.lorrenia.live.module.gift.download.GiftManager
import com.lorrenia.live.module.gift.download.GiftPropsDownloader
import com.lorrenia.live.network.callback.ResponseCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * My backpack gift view content
 *
 */
class BackpackGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGiftSelectView(context, attrs, defStyleAttr) {

    /**
     * Last mapped backpack list; it is stored even when the view was hidden by the time mapping
     * finished.
     */
    private var giftList: List<GiftInfoModel>? = null

    /**
     * Read when the purchase button is clicked, so a later setPurchaseState changes where the
     * button leads without rebinding.
     */
    private var shopInfo: GiftShopInfo? = null

    private var purchaseView: TextView? = null

    /**
     * Compared with the backpack tab's name when the adapter is built, so it only has an effect if
     * set before createPageAdapter runs.
     */
    var source: String? = null

    override val giftType: Int
        get() = GiftTabConfig.BAGGAGE_PICK_PANEL

    override val contentLayoutResId: Int
        get() = R.layout.live_C

    override val pageAdapter: BaggageViewPagerAdapter?
        get() = super.pageAdapter as BaggageViewPagerAdapter?

    override fun createPageAdapter(): BaseGiftPageAdapter {
        // The flag passed to the adapter is whether source matches the name TYPE_TO_NAME gives for
        // BAGGAGE_PICK_PANEL.
        return BaggageViewPagerAdapter(context, this, GlobalData.isSceneTextMatch(source, GiftTabConfig.TYPE_TO_NAME[GiftTabConfig.BAGGAGE_PICK_PANEL]))
    }

    override fun onShow() {
        super.onShow()
        // Reloads from the shared backpack state on every show; a null backpack makes
        // refreshBackpackGifts return at once.
        refreshBackpackGifts(GiftBackpackState.backpack)
    }

    override fun onHide() {
        super.onHide()
    }

    override fun destroy() {
        // Disposing pending subscriptions keeps the mapping callback from updating a destroyed
        // view.
        clearDisposables()
        GiftPropsDownloader.setListener(null)
    }

    override fun onGiftSpecialItemSelect(gift: GiftInfoModel?) {

    }

    /**
     * The selection is stored even when listener is null; only the notification is skipped.
     */
    override fun onGiftItemSelect(gift: GiftInfoModel?) {
        selectedGift = gift
        listener?.onGiftNumChanged(gift, giftType)
    }

    override fun bindViews(rootView: View) {
        super.bindViews(rootView)
        purchaseView = findViewById(R.id.S0)
        // A click does nothing when no shop info has been set or its shop_url is empty.
        purchaseView?.setOnClickListener {
            shopInfo?.run {
                if (!TextUtils.isEmpty(shop_url)) {
                    LinkRouter.openUrl(context, shop_url)
                }
            }
        }
        bottomVisible = true
    }

    /**
     * Visibility is only changed while the adapter has no pages; with gifts present the button
     * keeps its current state. Example: count 0 with a non-empty shop_url gives VISIBLE, count 0
     * with null info gives GONE.
     */
    fun setPurchaseState(iconInfo: GiftShopInfo?) {
        this.shopInfo = iconInfo
        if (purchaseView != null) {
            val adapterCount = pageAdapter?.count ?: 0
            if (adapterCount <= 0) {
                if (iconInfo != null && !TextUtils.isEmpty(iconInfo.shop_url)) {
                    purchaseView?.visibility = View.VISIBLE
                } else {
                    purchaseView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * subscribeOn puts the mapping on the IO scheduler and observeOn brings the result back to the
     * main thread; the disposable is tracked so destroy can cancel it.
     */
    private fun loadBackpackGifts(response: GiftBackpackResponse) {
        addDisposable(Observable.just<GiftBackpackResponse>(response)
                .map(BackpackResponseMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { giftInfoModels ->
                    this@BackpackGiftView.giftList = giftInfoModels
                    setEmptyView(giftInfoModels.isEmpty())

                    // When hidden, only the cached list and empty view change; the next onShow
                    // maps the backpack again.
                    if (isVisible()) {
                        setGiftList(giftInfoModels)
                    }
                }))
    }

    /**
     * 背包礼物和套装的load
     */
    fun refreshBackpackGifts(response: GiftBackpackResponse?) {
        if (response == null) {
            return
        }
        // Hidden views skip loading because onShow calls this again when the view appears.
        if (!isVisible()) {
            return
        }
        // Mapping the backpack needs GlobalData.giftProps, so when it is empty the props are
        // preloaded first. The backpack is loaded on both success and failure. On failure it is
        // loaded without props.
        if (CollectionUtils.isCollectionEmpty(GlobalData.giftProps)) {
            // Set before the request and cleared in both callbacks, so it stays true only while
            // props are pending.
            bottomVisible = true
            GiftManager.getInstance().preloadProps(object : ResponseCallback<GiftPropsInfoResponse>() {
                override fun onSuccess(giftPropsInfoResponse: GiftPropsInfoResponse?) {
                    bottomVisible = false
                    // Stores the props even if the response carries none, so the next refresh may
                    // preload again.
                    GlobalData.giftProps = giftPropsInfoResponse?.props_infos
                    loadBackpackGifts(response)
                }

                override fun onFailure(code: Int, msg: String) {
                    bottomVisible = false
                    loadBackpackGifts(response)
                }
            })
        } else {
            bottomVisible = false
            loadBackpackGifts(response)
        }
    }

    /**
     * 更新物品的 剩余送礼
     */
    fun updateItemRemainingGiftCount(giftInfoModel: GiftInfoModel?) {
        pageAdapter?.updatePropsItemRemainingGiftCount(giftInfoModel)
    }

    /**
     * 更新礼物剩余数量
     */
    fun updateRemainingCount(giftInfoModel: GiftInfoModel?, count: Int) {
        pageAdapter?.updatePropsRemainingCount(giftInfoModel, count)
    }

    private object BackpackResponseMapper : Function<GiftBackpackResponse, List<GiftInfoModel>> {
        @Throws(Exception::class)
        override fun apply(backpackResponse: GiftBackpackResponse): List<GiftInfoModel> {
            // Runs on the IO thread, so the whole conversion happens off the main thread.
            return GiftBackpackUtils.getBackpackGifts(backpackResponse)
        }
    }
}
