/*
 * Shows NativeAdBean items in NativeAdContainer views built in code and logs one impression per ad
 * unit id for each binder instance. bindView casts and delegates to bindAdItem, which displays the
 * ad and then calls reportAdImpression. The ViewHolder hooks the container's close callback to the
 * optional AdCloseListener and passes it the holder's position.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.ads.view.mixed.NativeAdContainer
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.nativead.bean.NativeAdBean

class SingNativeAdBinder(private val context: Context, val listener: AdCloseListener?) :
    ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    interface AdCloseListener {
        fun adClose(position: Int)
    }

    /**
     * Holds the ad unit ids already logged. Nothing here clears it, so rebinding after a scroll,
     * or a second ad with the same unit id, does not log again.
     */
    private val shownAdUnitIds = HashSet<String>()

    override fun bindView(holder: RecyclerView.ViewHolder, data: Any) {
        AppMethodBeat.i(83974)
        bindAdItem(holder as ViewHolder, data as NativeAdBean)
        AppMethodBeat.o(83974)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(83969)
        val holder = createHolder(inflater, group)
        AppMethodBeat.o(83969)
        return holder
    }

    protected fun bindAdItem(holder: ViewHolder, item: NativeAdBean) {
        AppMethodBeat.i(83971)
        holder.adItemView.displayAd(item)
        reportAdImpression(item)
        AppMethodBeat.o(83971)
    }

    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(83966)
        // The inflater and parent are not used. The container is built directly with the binder's
        // context.
        val holder = ViewHolder(NativeAdContainer(context))
        AppMethodBeat.o(83966)
        return holder
    }

     /**
      * An inner class, so the close callback can reach the binder's listener and getPosition.
      */
     inner class ViewHolder(adItemView: NativeAdContainer) : RecyclerView.ViewHolder(adItemView) {
        var adItemView = adItemView

        init {
            AppMethodBeat.i(83990)
            adItemView.onCloseListener = object : OnCloseListener {
                override fun onClose() {
                    AppMethodBeat.i(83963)
                    // The position is looked up when the ad is closed, not when it was bound, so
                    // it reflects where the holder sits at that moment.
                    listener?.adClose(this@SingNativeAdBinder.getPosition(this@ViewHolder))
                    AppMethodBeat.o(83963)
                }
            }
            AppMethodBeat.o(83990)
        }
    }

    private fun reportAdImpression(nativeAdBean: NativeAdBean) {
        AppMethodBeat.i(83976)
        // The early return still calls AppMethodBeat.o so the trace pair stays balanced.
        if (shownAdUnitIds.contains(nativeAdBean.adUnitId)) {
            AppMethodBeat.o(83976)
            return
        }
        shownAdUnitIds.add(nativeAdBean.adUnitId)
        AdEventLogger.logAdShow(nativeAdBean.page, nativeAdBean.adUnitId, nativeAdBean.showIndex)
        AppMethodBeat.o(83976)
    }
}
