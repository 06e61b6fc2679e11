/*
 * Renders native ads as feed cards inside a Lego-based list. d inflates the card layout into a
 * holder whose ad view is looked up by id, and g casts the holder and model and passes them to
 * bindAdItem. Each bind replaces the close callback, displays the ad, and logs an impression.
 * Impressions are logged only the first time an ad unit id is seen by this component instance.
 */
package com.lorrenia.quasato.adbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.ads.AdEventLogger
import com.lorrenia.quasato.ads.view.OnCloseListener
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.nativead.view.playdetail.PlayDetailAdView

class FeedCardNativeAdItemComponent(var closeListener: AdCloseListener? = null) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    /** 已上报过曝光的广告 unitId 集合 */
    private val shownAdUnitIds: HashSet<String> = HashSet()

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val adItemView: PlayDetailAdView by ViewFinder.findView(this, R.id.eb)
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        // Both casts are unchecked. This component must only receive NativeAdBean models and
        // holders it created, or a ClassCastException is thrown.
        bindAdItem(holder as ViewHolder, model as NativeAdBean)
    }
    /**
     * 创建广告的viewHolder
     */
    fun createViewHolder(group: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        val view = inflater.inflate(R.layout.a2o, group, false)
        return ViewHolder(view)
    }

    /**
     * 绑定广告item数据
     */
    fun bindAdItem(holder: ViewHolder, bean: NativeAdBean) {
        // The listener is replaced on every bind so that it always refers to the holder currently
        // showing this bean.
        holder.adItemView.onCloseListener = object : OnCloseListener {
            override fun onClose() {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // tied to an adapter item, for example during a removal animation, so no callback
                // is sent then.
                if (holder.adapterPosition < 0) {
                    return
                }
                closeListener?.adClose(holder.adapterPosition)
            }

        }
        holder.adItemView.displayAd(bean)
        // 曝光上报（去重）
        recordImpression(bean)
    }

    private fun recordImpression(bean: NativeAdBean) {
        // The set lives as long as the component, so scrolling back to an already-seen unit id
        // logs nothing.
        if (shownAdUnitIds.contains(bean.adUnitId)) {
            return
        }
        shownAdUnitIds.add(bean.adUnitId)
        AdEventLogger.logAdShow(bean.page, bean.adUnitId, bean.showIndex)
    }

    interface AdCloseListener {
        fun adClose(position: Int)
    }

}
