/*
 * Renders native ad items in a RecyclerView list. Each holder wraps an AdmobIconContainerView. On
 * bind, the holder shows the bean's ad and logs an impression, at most once per ad unit id for as
 * long as this component instance lives. A close tap is forwarded to the AdCloseListener with the
 * holder's position at the time of the tap.
 */
package com.lorrenia.quasato.sing.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.nativead.admob.icon.AdmobIconContainerView
import com.lorrenia.quasato.nativead.bean.NativeAdBean

/**
 * 原生广告
 */
class NewSingNativeAdItemComponent(var listener: AdCloseListener?) : LegoComponent<RecyclerView.ViewHolder, NativeAdBean>() {
    // Ad unit ids whose impression has already been logged
    private val shownAdUnitIds = HashSet<String>()

    /**
     * The casts assume the holder came from createViewHolder; any other holder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: NativeAdBean) {
        bindViewHolder(holder as ViewHolder, item as NativeAdBean)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    /**
     * Deduplicates by adUnitId only, so rebinding the same unit after scrolling back logs nothing,
     * and two beans that share a unit id are logged once.
     */
    private fun reportAdShow(bean: NativeAdBean) {
        if (shownAdUnitIds.contains(bean.adUnitId)) {
            return
        }
        shownAdUnitIds.add(bean.adUnitId)
        AdEventLogger.logAdShow(bean.page, bean.adUnitId, bean.showIndex)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val context = viewGroup.context
        val adItemView = AdmobIconContainerView(context)
        return ViewHolder(adItemView)
    }

    fun bindViewHolder(holder: ViewHolder, model: NativeAdBean) {
        // The listener is replaced on every bind and reads adapterPosition when clicked, so it
        // reports where the item sits at close time, not at bind time.
        holder.adItemView.onCloseListener = object : OnCloseListener {
            override fun onClose() {
                // A negative position means the holder no longer maps to an adapter item, so
                // nothing is reported.
                if (holder.adapterPosition < 0) return
                listener?.adClose(holder.adapterPosition)
            }
        }
        holder.adItemView.displayAd(model)
        reportAdShow(model)
    }

    inner class ViewHolder(var adItemView: AdmobIconContainerView) : RecyclerView.ViewHolder(adItemView)

    interface AdCloseListener {
        fun adClose(position: Int)
    }
}
