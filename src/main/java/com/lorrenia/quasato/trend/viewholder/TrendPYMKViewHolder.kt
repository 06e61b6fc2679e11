/*
 * Binds a card of recommended users: bindData stores the model, fills the title and action text,
 * and hands the recommendation list to the adapter. The adapter reports avatar clicks, follow
 * clicks and item exposure back through ItemCallback, and each is forwarded to mInteraction
 * together with the card's containerType and id from mModel. bindData should run before any
 * callback, since mModel is read on every forward. checkComponentVisiblePosition reports the items
 * currently on screen and then uploads logs once.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.SMPagerSnapHelper
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.general.view.banner.CircleIndicator
import com.lorrenia.quasato.trend.adapter.TrendRecommendAdapter
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPYMKComponent

/**
 * List Card : People You May Know, PYMK
 */

class TrendPYMKViewHolder(
        itemView: View,
        val mInteraction: TrendPYMKComponent.PymkActionListener? = null
): RecyclerView.ViewHolder(itemView), TrendRecommendAdapter.ItemCallback {

    val mAdapter: TrendRecommendAdapter = TrendRecommendAdapter(mInteraction, this)
    /**
     * Built only on first access, through SnapHelperFactory's invoke.
     */
    val mSnapHelper: SMPagerSnapHelper by lazy(SnapHelperFactory)

    val txtTitle: TextView by bindView(R.id.e7k)

    val txtAction: TextView by bindView(R.id.e7j)

    val recyclerView: RecyclerView by bindView(R.id.aw0)

    val ciPageIndex: CircleIndicator by bindView(R.id.ut)

    var mModel : TrendPYMKViewModel? = null

    fun bindData(model: TrendPYMKViewModel) {
        mModel = model
        txtTitle.text = model.title
        txtAction.text = model.actionText
        // A null list is bound as empty, which clears the adapter.
        setRecommendItems(model.recommendList ?: emptyList())
    }

    /**
     * 判断当前显示的卡片，并循环触发埋点
     */
    fun checkComponentVisiblePosition() {
        val start = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        // Clamped to itemCount rather than itemCount - 1, so the loop may reach a position with no
        // holder; the type check below skips it.
        val end = Math.min((recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition(), mAdapter.itemCount)
        // Both finders return -1 (NO_POSITION) when nothing is laid out, so nothing is reported.
        if (start < 0 || end < 0) {
            return
        }
        for (i in start..end) {
            val holder : RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(i)
            // Null for positions without an attached holder, so only visible adapter items are
            // reported.
            if (holder is TrendRecommendAdapter.ViewHolder) {
                mAdapter.onVisibleViewHolder(holder, i)
            }
        }
        // One upload per scan, after every visible item has been reported.
        LogBridge.uploadLogAsync()
    }

    override fun onAvatarClicked(adapterPosition: Int, userId: String?, reason: String?) {
        // Before bindData, mModel is null and containerType and id are forwarded as null.
        mInteraction?.onAvatarClick(mModel?.containerType, mModel?.id, adapterPosition, userId, reason)
    }

    override fun onFollowClicked(recommendItem: TrendRecommendItem?, position: Int, findCardItemFollowListener: CommentCountListener?) {
        mInteraction?.onFollowClick(itemView.context, mModel?.containerType, mModel?.id, recommendItem, position, findCardItemFollowListener)
    }

    override fun onItemShow(adapterPosition: Int, userId: String?, reason: String?) {
        mInteraction?.onItemExpose(mModel?.containerType, mModel?.id, adapterPosition, userId, reason)
    }

    /**
     * 更新模块数据
     */
    fun setRecommendItems(recommendItems: List<TrendRecommendItem>) {
        mAdapter.setItems(recommendItems)
        // The whole list is redrawn, since the old and new items are not compared.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Implements the function type so it can be passed straight to lazy.
     */
    private object SnapHelperFactory : () -> SMPagerSnapHelper {
        override fun invoke(): SMPagerSnapHelper = createSnapHelper()

        private fun createSnapHelper(): SMPagerSnapHelper {
            return SMPagerSnapHelper()
        }
    }
}
