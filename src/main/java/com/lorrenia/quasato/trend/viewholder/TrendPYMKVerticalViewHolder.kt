/*
 * Binds a titled vertical list of recommended users inside one outer row, and forwards avatar,
 * follow and exposure events to the optional callback, tagged with the bound model's container
 * type and id. Until bindData runs, those tags are passed as null. checkComponentVisiblePosition
 * walks the inner list's on-screen rows to report them as shown, then asks the log bridge to
 * upload.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.trend.adapter.TrendRecommendListAdapter
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPymkVerticalDelegate

class TrendPYMKVerticalViewHolder(itemView: View, val mInteraction: TrendPymkVerticalDelegate.PymkCallback? = null) : RecyclerView.ViewHolder(itemView), TrendRecommendListAdapter.ItemCallback {

    val txtTitle: TextView by bindView(R.id.e7k)

    val txtAction: TextView by bindView(R.id.e7j)

    val recyclerView: RecyclerView by bindView(R.id.aw0)

    /**
     * Built at construction with this holder as its item callback, so adapter events come back
     * through the overrides below.
     */
    val mAdapter = TrendRecommendListAdapter(mInteraction, this)
    var mModel: TrendPYMKVerticalViewModel? = null

    fun bindData(model: TrendPYMKVerticalViewModel) {
        mModel = model

        txtTitle.text = model.title
        txtAction.text = model.actionText
        // A null list binds as empty, which clears any old rows.
        setRecommendItems(model.recommendList ?: listOf())
    }

    fun checkComponentVisiblePosition() {
        val iPosStart = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // The cast throws unless the list's layout manager is a LinearLayoutManager.
        val iPosEnd = Math.min((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(), mAdapter.itemCount)
        // Either end is -1 when nothing is laid out, and then nothing is reported.
        if (iPosStart < 0 || iPosEnd < 0) return
        for (index in iPosStart..iPosEnd) {
            val holder = recyclerView.findViewHolderForAdapterPosition(index)
            // Positions with no matching on-screen holder return null or another type and are
            // skipped.
            if (holder is TrendRecommendListAdapter.ViewHolder) {
                mAdapter.onVisibleViewHolder(holder, index)
            }
        }
        LogBridge.uploadLogAsync()
    }

    override fun onAvatarClicked(adapterPosition: Int, userId: String?, reason: String?) {
        mInteraction?.onAvatarClick(mModel?.containerType, mModel?.id, adapterPosition, userId, reason)
    }

    override fun onFollowClicked(recommendItem: TrendRecommendItem?, position: Int, findCardItemFollowListener: CommentCountListener?) {
        mInteraction?.onFollowClick(itemView.context, mModel?.containerType, mModel?.id, recommendItem, position, findCardItemFollowListener)
    }

    override fun onItemShow(adapterPosition: Int, userId: String?, reason: String?) {
        mInteraction?.onItemExpose(mModel?.containerType, mModel?.id, adapterPosition, userId, reason)
    }

    fun setRecommendItems(recommendItems: List<TrendRecommendItem>) {
        mAdapter.setItems(recommendItems)
        mAdapter.notifyDataSetChanged()
    }
}
