/*
 * Binds native ad beans into a multi-type list. Each holder wraps a NativeAdContainer built in
 * code. The container's close callback reports the holder's position to the optional listener. On
 * each bind the ad is displayed, then an impression is logged at most once per ad unit id for the
 * life of this binder instance.
 */
package com.lorrenia.quasato.adbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.ads.view.mixed.NativeAdContainer
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class DraftsNativeAdBinder(val closeListener: AdCloseListener?) : ItemViewBinder<NativeAdBean, DraftsNativeAdBinder.ViewHolder>() {

    /** 已上报过曝光的广告 unitId 集合 */
    private val shownAdUnitIds: HashSet<String> = HashSet()

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        return createAdViewHolder(inflater, group)
    }

    override fun bindView(holder: ViewHolder, item: NativeAdBean) {
        bindAdItem(holder, item)
    }
    /**
     * 广告视图holder
     */
    inner class ViewHolder(var adItemView: NativeAdContainer) : RecyclerView.ViewHolder(adItemView) {
        init {
            // The close listener is attached once per holder and is not reset on rebind.
            adItemView.onCloseListener = object : OnCloseListener {
                override fun onClose() {
                    // The position is resolved when the close fires, because one holder is rebound
                    // to different items over its life.
                    closeListener?.adClose(this@DraftsNativeAdBinder.getPosition(this@ViewHolder))
                }
            }
        }
    }

    /**
     * 创建广告的viewHolder
     */
    protected open fun createAdViewHolder(inflater: LayoutInflater, group: ViewGroup): ViewHolder {
        val adItemView = NativeAdContainer(group.context)

        return ViewHolder(adItemView)
    }

    /**
     * 绑定广告item数据
     */
    protected open fun bindAdItem(holder: ViewHolder, bean: NativeAdBean) {
        // The ad is displayed before the impression check, so a rebind still renders even when
        // logging is skipped.
        holder.adItemView.displayAd(bean)
        // 曝光上报
        recordImpression(bean)
    }

    private fun recordImpression(bean: NativeAdBean) {
        // Rebinding the same bean after scrolling away, or binding another bean with the same unit
        // id, returns here without logging a second impression.
        if (shownAdUnitIds.contains(bean.adUnitId)) {
            return
        }
        shownAdUnitIds.add(bean.adUnitId)
        AdEventLogger.logAdShow(bean.page, bean.adUnitId, bean.showIndex)
    }

    /**
     * The implementer receives the position of the ad whose close control was used.
     */
    interface AdCloseListener {
        fun adClose(position: Int)
    }

}
