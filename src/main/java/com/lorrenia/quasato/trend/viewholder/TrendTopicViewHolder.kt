/*
 * Binds a hot-topic section made of a title, an optional action label and a nested RecyclerView of
 * topics. bindData stores the model, sets both texts, hides the action label when it is empty, and
 * pushes the recommend list into mAdapter. mAdapter is never created here, so it must be assigned
 * before binding. While it is null, the topic list is skipped without error.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.adapter.HotTopicAdapter
import com.lorrenia.quasato.trend.bean.TrendHotTopicViewModel
import com.lorrenia.quasato.trend.component.TrendHotTopicComponent

class TrendTopicViewHolder(itemView: View, val mInteraction: TrendHotTopicComponent.TrendHotTopicCallback? = null) : RecyclerView.ViewHolder(itemView) {
    val txtTitle: TextView by bindView(R.id.e7k)

    val txtAction: TextView by bindView(R.id.e7j)

    val recyclerView: RecyclerView by bindView(R.id.aw0)

    var mAdapter: HotTopicAdapter? = null

    var mModel: TrendHotTopicViewModel? = null

    private fun setRecommendItems(recommendItems: List<TopicModel>?) {
        mAdapter?.setData(recommendItems)
        // After setData, the nested list is fully redrawn rather than updated item by item.
        mAdapter?.notifyDataSetChanged()
    }

    fun bindData(model: TrendHotTopicViewModel) {
        mModel = model

        txtTitle.text = model.title
        txtAction.text = model.actionText
        txtAction.visibility = if (txtAction.text.isNullOrEmpty() == true) View.GONE else View.VISIBLE

        // A null list becomes an empty one, so topics from a previous binding are cleared.
        setRecommendItems(model.recommendList ?: emptyList())
    }
}
