/*
 * Lists blind-box gifts for picking. On show, if the adapter already has pages it only hides the
 * bottom area; otherwise it displays cached GlobalData.giftBoxes or marks a request as pending. It
 * then registers a listener with GiftBoxDownloader and asks it to load or retry. When the
 * downloader reports new boxes and the view is visible, the list is mapped on an IO thread and
 * shown on the main thread. The requesting flag blocks repeat requests until the listener fires or
 * views are bound again.
 */
package com.lorrenia.live.module.gift.view.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorrenia.live.GiftManager as GlobalData
import com.lorrenia.live.R
import com.lorrenia.live.giftanim.GiftBackpackUtils
import com.lorrenia.live.model.GiftBoxInfo
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftTabConfig
import com.lorrenia.live.module.gift.adapter.BaseGiftPageAdapter
import com.lorrenia.live.module.gift.adapter.GiftBoxPagerAdapter
import com.lorrenia.live.module.gift.download.GiftBoxDownloader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * 盲盒礼物
 *
 */
class GiftBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGiftSelectView(context, attrs, defStyleAttr) {

    override val giftType: Int
        get() = GiftTabConfig.BOX_PICK_PANEL

    override val contentLayoutResId: Int
        get() = R.layout.live_D

    /**
     * Set only when nothing is shown and no boxes are cached; cleared by the listener or by
     * bindViews.
     */
    private var requesting: Boolean = false

    override fun createPageAdapter(): BaseGiftPageAdapter {
        return GiftBoxPagerAdapter(context, this)
    }

    override fun onShow() {
        super.onShow()
        requestGiftBoxes()
    }

    private fun requestGiftBoxes() {
        // While a load is pending, later shows do nothing, including re-registering the listener.
        if (requesting) {
            return
        }
        val adapterCount = pageAdapter?.count ?: 0
        if (adapterCount > 0) {
            bottomVisible = false
        } else {
            val giftBoxes = GlobalData.giftBoxes
            if (giftBoxes != null) {
                showGiftBoxes(giftBoxes)
            } else {
                // With no pages and no cache, the bottom area stays visible until showGiftBoxes
                // runs.
                requesting = true
                bottomVisible = true
            }

        }
        // Registered even when cached boxes were shown, so a later download still refreshes the
        // list.
        GiftBoxDownloader.setListener(giftBoxListener)
        GiftBoxDownloader.loadBoxesOrRetry()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun destroy() {
        clearDisposables()
        GiftBoxDownloader.setListener(null)
    }

    override fun onGiftSpecialItemSelect(gift: GiftInfoModel?) {

    }

    override fun onGiftItemSelect(gift: GiftInfoModel?) {
        selectedGift = gift
        // Uses a non-null assertion on listener, unlike the backpack view.
        listener!!.onGiftNumChanged(gift, giftType)
    }

    override fun bindViews(rootView: View) {
        super.bindViews(rootView)
        // Resets the guard so a rebuilt view can request boxes again.
        requesting = false
    }

    private fun showGiftBoxes(giftBoxes: List<GiftBoxInfo>) {
        // The mapper converts the list captured in its constructor, which here is the same list
        // that is emitted.
        addDisposable(Observable.just<List<GiftBoxInfo>>(giftBoxes)
                .map<List<GiftInfoModel>>(GiftBoxListMapper(giftBoxes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<GiftInfoModel>> { giftInfoModels ->
                    bottomVisible = false
                    setEmptyView(giftInfoModels.isEmpty())
                    setGiftList(giftInfoModels)
                }))
    }

    private val giftBoxListener = object : GiftBoxDownloader.GiftBoxListener {
        override fun onBoxesUpdated() {
            if (GlobalData.giftBoxes != null && isVisible()) {
                // View.post queues the display on the view's message queue, so showGiftBoxes
                // starts from the UI thread whatever thread the downloader calls back on.
                post { showGiftBoxes(GlobalData.giftBoxes) }
            }
            // Cleared even when hidden or when boxes are still null, so the next show can request
            // again.
            requesting = false
        }

    }

    /**
     * apply ignores its argument and converts the boxes given at construction.
     */
    private class GiftBoxListMapper(private val boxes: List<GiftBoxInfo>?) : Function<List<GiftBoxInfo>, List<GiftInfoModel>> {

        override fun apply(giftInfoModels: List<GiftBoxInfo>): List<GiftInfoModel> {
            return GiftBackpackUtils.convertBoxGifts(boxes)
        }
    }
}
