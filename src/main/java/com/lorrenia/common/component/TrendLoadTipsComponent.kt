/*
 * Renders a tappable load-tips row from its own layout, trend_load_tips. d inflates the layout,
 * and g shows the title and makes layout_load_more post the model via LoadTipsClickListener.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.ViewFinder

class TrendLoadTipsComponent :
    LegoComponent<TrendLoadTipsComponent.ViewHolder, TrendLoadTipsComponent.LoadTipsModel>() {


    override fun d(viewGroup: ViewGroup): ViewHolder {
        val viewHolder =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.trend_load_tips, viewGroup, false)
                .let(::ViewHolder)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: LoadTipsModel) {
        // Each bind swaps in a new listener, so a reused holder posts the model it was last bound
        // to.
        holder.mLoadMore.text = model.title
        // This posts a TrendLoadTipsComponent.LoadTipsModel, so its event differs from a load-more
        // click only by the wrapped model type.
        holder.mLoadMoreLayout.setOnClickListener(LoadTipsClickListener(model))
    }



    data class LoadTipsModel(@JvmField var title: String)

    /**
     * The holder looks up tv_load_more and layout_load_more, so trend_load_tips must contain views
     * with those ids.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLoadMore: TextView by ViewFinder.bindView(this, R.id.tv_load_more)
        val mLoadMoreLayout:View by ViewFinder.bindView(this, R.id.layout_load_more)
    }


}
