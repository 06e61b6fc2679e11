/*
 * Shows a native ad in each list row. Each ad unit's impression is logged at most once per
 * component instance, and a user's close action is passed to an optional AdCloseListener together
 * with the row's current adapter position.
 */
package com.lorrenia.ktvlib.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.ads.view.mixed.NativeAdContainer
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class KtvHistoryNativeAdItemComponent(var closeListener: AdCloseListener? = null) : LegoComponent<KtvHistoryNativeAdItemComponent.ViewHolder, NativeAdBean>() {
    /**
     * This set holds the ad unit ids already logged. It is shared by every holder this component
     * binds and is never cleared, so rebinding while scrolling logs nothing new.
     */
    private val reportedAdIds = HashSet<String>()

    /**
     * Duplicates are matched on adUnitId alone, so two beans with the same unit but a different
     * showIndex are logged only once.
     */
    private fun reportAdImpression(bean: NativeAdBean) {
        if (reportedAdIds.contains(bean.adUnitId)) {
            return
        }
        reportedAdIds.add(bean.adUnitId)
        AdEventLogger.logAdShow(bean.page, bean.adUnitId, bean.showIndex)

    }

    /**
     * The ad container is built in code, so no layout is inflated.
     */
    override fun d(group: ViewGroup): ViewHolder {
        val mActivity = group.context
        val adItemView = NativeAdContainer(mActivity)
        return ViewHolder(adItemView)
    }

    override fun g(holder: ViewHolder, item: NativeAdBean) {
        // The listener is replaced on each bind, so a close always reports the holder as it is
        // currently bound.
        holder.adItemView.onCloseListener = (object : OnCloseListener {
            override fun onClose() {
                // A negative position means the holder is no longer attached to the adapter, so
                // the close is dropped.
                if (holder.adapterPosition < 0) {
                    return
                }
                closeListener?.let {
                    // The position is read when the close happens rather than at bind time, so it
                    // reflects any moves made since binding.
                    it.adClose(holder.adapterPosition)
                }
            }
        })
        holder.adItemView.displayAd(item)
        reportAdImpression(item)
    }

    inner class ViewHolder(var adItemView: NativeAdContainer) : RecyclerView.ViewHolder(adItemView) {
    }

    interface AdCloseListener {
        fun adClose(position: Int)
    }

}
