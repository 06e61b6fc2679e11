/*
 * Holds a row of popular topics: an action label and a nested topic list fed by mTopicAdapter,
 * which must be assigned before bindData for the list to change.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.trend.adapter.SquareTopicPopularAdapter
import com.lorrenia.quasato.trend.component.SquareTopicPopularComponent

class SquareTopicPopularViewHolder(itemView: View, val mInteraction: SquareTopicPopularComponent.TopicPopularListener? = null) : RecyclerView.ViewHolder(itemView) {

    val mTopicTextAction: TextView by ViewFinder.bindView(this, R.id.e7c)
    val mTopicRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.e7e)

    var mTopicAdapter: SquareTopicPopularAdapter? = null

    fun bindData(modelBean: SquareTopicPopularComponent.TopicPopularBean) {
        // The bean stays on the label under the key R.id.bal, so it can be read back with
        // getTag(R.id.bal).
        mTopicTextAction.setTag(R.id.bal, modelBean)
        // A null adapter or null topics skips setData, leaving the list showing what it had.
        mTopicAdapter?.let { adapter ->
            modelBean.topics?.let { adapter.setData(it) }
        }
    }

}
