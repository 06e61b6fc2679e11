/*
 * Builds and binds a trend list row that holds a vertical nested list of recommended users.
 * Creation wires the inner adapter's follow and items-changed callbacks, ties a follow-event
 * subscription to the row's window attachment, and routes taps on txtAction to the recommended
 * friends route. Binding stores the model as a tag on txtAction, and openProfile reads it back, so
 * a tap does nothing until a bind has run. The model's isShow flag makes onShow fire once per
 * model.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.trend.adapter.TrendRecommendListAdapter
import com.lorrenia.quasato.trend.bean.TrendPYMKVerticalViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.viewholder.TrendPYMKVerticalViewHolder
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.Disposable

class TrendPymkVerticalDelegate(private val callback: PymkCallback?) : TraceBindComponent<TrendPYMKVerticalViewHolder, TrendPYMKVerticalViewModel>() {

    override fun d(parent: ViewGroup): TrendPYMKVerticalViewHolder {
        AppMethodBeat.i(32963)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abx, parent, false)
        val holder = TrendPYMKVerticalViewHolder(view, callback)
        holder.recyclerView.run {
            layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        holder.mAdapter.setFindCardItemFollowListener(PymkFollowListener(holder))
        holder.mAdapter.setCallback(PymkListCallback(holder))
        holder.recyclerView.adapter = holder.mAdapter
        // The listener is added once per holder at creation, so the subscription follows attach
        // and detach rather than each bind.
        holder.itemView.addOnAttachStateChangeListener(PymkAttachListener(holder))
        holder.txtAction.setOnClickListener {
            AppMethodBeat.i(32970)
            openProfile(it)
            AppMethodBeat.o(32970)
        }
        AppMethodBeat.o(32963)
        return holder
    }

    private fun getTaggedModel(view: View, tempKey: Int): TrendPYMKVerticalViewModel? {
        AppMethodBeat.i(32987)
        // This is a safe cast: a missing tag or a tag of another type yields null.
        val model = view.getTag(tempKey) as? TrendPYMKVerticalViewModel
        AppMethodBeat.o(32987)
        return model
    }

    private fun openProfile(v: View) {
        AppMethodBeat.i(32969)
        val model = getTaggedModel(v, R.id.bal)
        // The model only gates navigation, since the route URL does not depend on it.
        if (model != null) {
            LinkRouter.openRoute(v.context, DeepLinkUtils.RouteUrls.getRecommendFriendsUrl())
        }
        AppMethodBeat.o(32969)
    }

    /**
     * The inner adapter gets this as its follow listener. Only the reply-count hook acts: it
     * refreshes the changed row and smooth-scrolls one row past it, so position 2 redraws row 2
     * and scrolls to row 3.
     */
    class PymkFollowListener(private val holder: TrendPYMKVerticalViewHolder) : CommentCountListener {
        override fun onCommentCountChanged(position: Int) {
        }

        override fun onReplyCountChanged(position: Int) {
            AppMethodBeat.i(32960)
            holder.recyclerView.adapter?.notifyItemChanged(position)
            holder.recyclerView.smoothScrollToPosition(position + 1)
            AppMethodBeat.o(32960)
        }
    }

    class PymkListCallback(private val holder: TrendPYMKVerticalViewHolder) : TrendRecommendListAdapter.ItemsChangedCallback {
        override fun onItemsChanged(newList: List<TrendRecommendItem>) {
            AppMethodBeat.i(32962)
            // An empty list collapses the whole row to GONE with zero size, so it takes no space
            // in the outer list. A non-empty list does not restore the row here, and the cast
            // assumes the row sits in a RecyclerView.
            if (newList.isEmpty()) {
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                holder.itemView.visibility = View.GONE
                params.height = 0
                params.width = 0
                holder.itemView.layoutParams = params
            }
            AppMethodBeat.o(32962)
        }
    }

    class PymkAttachListener(private val holder: TrendPYMKVerticalViewHolder) : View.OnAttachStateChangeListener {
        /**
         * This holds the live follow-event subscription between attach and detach, and is set back
         * to null after dispose.
         */
        private var disposable: Disposable? = null
        override fun onViewDetachedFromWindow(v: View) {
            AppMethodBeat.i(32965)
            disposable?.dispose()
            disposable = null
            AppMethodBeat.o(32965)
        }

        override fun onViewAttachedToWindow(v: View) {
            AppMethodBeat.i(32961)
            // Each follow event updates the inner adapter's follow state for that event's user.
            disposable = UserManager.observeFollowEvent().subscribe { event -> holder.mAdapter.changeFollowState(event.userID, event.isFollow) }
            AppMethodBeat.o(32961)
        }
    }

    override fun g(holder: TrendPYMKVerticalViewHolder, item: TrendPYMKVerticalViewModel) {
        AppMethodBeat.i(32977)
        bindPymkHolder(holder, item)
        AppMethodBeat.o(32977)
    }

    fun bindPymkHolder(holder: TrendPYMKVerticalViewHolder, model: TrendPYMKVerticalViewModel) {
        AppMethodBeat.i(32974)
        // The tag is set before bindData so the click handler reads the model of the current bind.
        holder.txtAction.setTag(R.id.bal, model)
        holder.bindData(model)
        // isShow lives on the model, so rebinding the same model after scrolling away does not
        // report it again.
        if (!model.isShow) {
            model.isShow = true
            callback?.onShow(model.containerType, model.id)
        }
        AppMethodBeat.o(32974)
    }

    override fun bindItem(holder: TrendPYMKVerticalViewHolder, model: TrendPYMKVerticalViewModel) {
        AppMethodBeat.i(32979)
        // This ignores the model and only asks the holder to check its visible position.
        holder.checkComponentVisiblePosition()
        AppMethodBeat.o(32979)
    }

    /**
     * Only onShow is called in this file; the holder receives the callback in its constructor.
     */
    interface PymkCallback {
        fun onAvatarClick(type: String?, id: String?, position: Int, rid: String?, expId: String?)
        fun onShow(cardType: String?, cardId: String?)
        fun onItemExpose(type: String?, id: String?, position: Int, rid: String?, expId: String?)
        fun onFollowClick(context: Context, cardType: String?, cardId: String?, item: TrendRecommendItem?, position: Int, listener: CommentCountListener?)
        fun onMoreClick(context: Context, userId: String?)
        fun onCardClick(position: Int, userId: String?)
    }

}
