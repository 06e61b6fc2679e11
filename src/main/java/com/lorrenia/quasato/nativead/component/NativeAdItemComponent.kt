/*
 * Binds NativeAdBean items into list rows. d wraps a new NativeAdContainer in a ViewHolder whose
 * init applies icon size, margin and the circle-icon setting. g fills that container with the ad,
 * wires its close button to the outer listener and logs one impression per ad unit id.
 * showCircleIcon is read only when a holder is created, while backgroundResId is read on every
 * bind.
 */
package com.lorrenia.quasato.nativead.component

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.ads.view.mixed.NativeAdContainer
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import java.util.HashSet

/**
 * 原生广告条组件
 */
class NativeAdItemComponent(val closeListener: OnAdCloseListener?) :
    LegoComponent<NativeAdItemComponent.ViewHolder, NativeAdBean>() {

    /**
     * 纪录是否已上报展示
     */
    private val reportedAdUnitIds = HashSet<String>()

    private fun reportImpression(adData: NativeAdBean) {
        // Impressions are deduplicated by adUnitId for the life of this component, so a later bean
        // sharing a unit id is never logged, even with a different page or showIndex.
        if (reportedAdUnitIds.contains(adData.adUnitId)) return
        reportedAdUnitIds.add(adData.adUnitId)
        // 上报展示
        AdEventLogger.logAdShow(adData.page, adData.adUnitId, adData.showIndex)
    }

    interface OnAdCloseListener {
        fun adClose(position: Int)
    }

    inner class ViewHolder(var adItemView: NativeAdContainer) : RecyclerView.ViewHolder(adItemView) {
        init {
            adItemView.setIconSize(DensityUtils.dpToPx(48f))
            adItemView.setMargin(DensityUtils.dpToPx(12f))
            adItemView.setIsShowCircleIcon(showCircleIcon)
            adItemView.resetTopDriverMargin()
        }
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val context: Context = parent.context
        val adView = NativeAdContainer(context)
        return ViewHolder(adView)
    }

    /**
     * 为 true 时，绑定数据时隐藏 topDriver
     */
    private var pendingRefresh = false

    fun requestRefresh() {
        pendingRefresh = true
    }

    override fun g(holder: ViewHolder, adData: NativeAdBean) {

        // Once requestRefresh has run, every later bind hides the top divider, since the flag is
        // only ever set to true.
        if (pendingRefresh) {
            holder.adItemView.hideTopDriver()
        }

        if (backgroundResId > 0) {
            holder.adItemView.setBackgroundResource(backgroundResId)
        }

        holder.adItemView.onCloseListener = object : OnCloseListener {
            override fun onClose() {
                // adapterPosition is negative once the row is no longer bound to an adapter
                // position, so a late close tap is dropped instead of passing an invalid index.
                if (holder.adapterPosition < 0) return
                closeListener?.adClose(holder.adapterPosition)
            }
        }
        holder.adItemView.displayAd(adData)
        reportImpression(adData)
    }

    /**
     * 设置背景图片
     */
    var backgroundResId: Int = -1

    /**
     * 设置 Icon 是否是圆形
     */
    var showCircleIcon: Boolean = true
}
