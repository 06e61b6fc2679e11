/*
 * Supplies the view holder and item model for a feed ad row in a Lego list. The framework calls d
 * to create a holder, which inflates the ad layout, and g to bind a TrendAdItem, which delegates
 * to bindViewHolder. The holder resolves its root and container views through bindView and also
 * carries optional presenter and items references.
 */
package com.lorrenia.quasato.magicad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.view.recyclerview.multitype.Items
import com.lorrenia.quasato.trend.base.BaseTrendPresenter

/**
 * feeds流广告
 */
class TrendAdComponent : com.quavarex.lego.LegoComponent<TrendAdComponent.ViewHolder, TrendAdComponent.TrendAdItem>() {

    override fun d(viewGroup: ViewGroup) = createViewHolder(viewGroup)

    override fun g(holder: ViewHolder, model: TrendAdItem) = bindViewHolder(holder, model)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent
        // only supplies the layout params.
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.a5k, viewGroup, false)
        return ViewHolder(v)
    }

    fun bindViewHolder(viewHolder: ViewHolder, model: TrendAdItem) {

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llRoot by bindView<LinearLayout>(R.id.bpf)
        val flContainer by bindView<FrameLayout>(R.id.a91)

        var tvBtnDesc: TextView? = null

        var mPresenter: BaseTrendPresenter? = null
        var mItems: Items? = null
            set(value) {}
    }

    class TrendAdItem {
        @JvmField
        var title: String? = null
        @JvmField
        var extra: Any? = null
    }
}
