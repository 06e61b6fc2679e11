/*
 * Renders a tappable load-more row. d inflates trend_load_more. g puts the model's title into
 * tv_load_more and makes layout_load_more post that same model through LoadMoreClickListener. No
 * data is loaded here.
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

class TrendLoadMoreComponent :
    LegoComponent<TrendLoadMoreComponent.ViewHolder, TrendLoadMoreComponent.LoadMoreModel>() {


    override fun d(viewGroup: ViewGroup): ViewHolder {
        val viewHolder =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.trend_load_more, viewGroup, false)
                .let(::ViewHolder)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: LoadMoreModel) {
        holder.mLoadMore.text = model.title
        // Every bind replaces the previous listener with a new one, so a recycled holder posts the
        // model from its latest bind.
        holder.mLoadMoreLayout.setOnClickListener(LoadMoreClickListener(model))
    }



    data class LoadMoreModel(@JvmField var title: String)

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLoadMore: TextView by ViewFinder.bindView(this, R.id.tv_load_more)
        val mLoadMoreLayout:View by ViewFinder.bindView(this, R.id.layout_load_more)
    }


}
