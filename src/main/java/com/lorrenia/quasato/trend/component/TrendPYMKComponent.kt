/*
 * Shows a "people you may know" card holding a horizontally paging grid of recommendation cards
 * with a page indicator. `d` → `createViewHolder` does the one-time setup per holder: layout
 * manager, idle-scroll indicator update, snap helper, adapter callbacks, a follow-event
 * subscription tied to window attachment, and the action button. `g` → `bindModel` runs on each
 * bind: it fits the span count and indicator to the list size, resets the scroll, hands the data
 * to the holder and fires `onShow` once per model. `bindModel` stores the bound model as a tag on
 * `txtAction`, which the click handler reads back through `getModelFromTag`.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.trend.adapter.TrendRecommendAdapter
import com.lorrenia.quasato.trend.bean.TrendPYMKViewModel
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.viewholder.TrendPYMKViewHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The same listener is passed into every `TrendPYMKViewHolder` and is also used here for `onShow`;
 * when it is null, this class sends no callbacks.
 */
class TrendPYMKComponent(private val listener: PymkActionListener?) : TraceBindComponent<RecyclerView.ViewHolder, TrendPYMKViewModel>() {

    /**
     * Of these callbacks, this class itself calls only `onShow`; the listener is handed to
     * `TrendPYMKViewHolder` along with the rest.
     */
    interface PymkActionListener {
        fun onAvatarClick(type: String?, id: String?, position: Int, rid: String?, expId: String?)

        fun onCardClick(position: Int, userId: String?)

        fun onFollowClick(context: Context, cardType: String?, cardId: String?, item: TrendRecommendItem?, position: Int, listener: CommentCountListener?)

        fun onItemExpose(type: String?, id: String?, position: Int, rid: String?, expId: String?)

        fun onMoreClick(context: Context, userId: String?)

        fun onShow(cardType: String?, cardId: String?)
    }

    public override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32942)
        val viewHolder = createViewHolder(viewGroup)
        AppMethodBeat.o(32942)
        return viewHolder
    }

    public override fun g(viewHolder: RecyclerView.ViewHolder, model: TrendPYMKViewModel) {
        AppMethodBeat.i(32953)
        bindModel(viewHolder as TrendPYMKViewHolder, model)
        AppMethodBeat.o(32953)
    }

    /**
     * This only repeats the holder's visibility check through `checkVisible`; no data is rebound
     * on this path.
     */
    public override fun bindItem(viewHolder: RecyclerView.ViewHolder, model: TrendPYMKViewModel) {
        AppMethodBeat.i(32958)
        checkVisible(viewHolder as TrendPYMKViewHolder, model)
        AppMethodBeat.o(32958)
    }

    /**
     * The safe cast returns null both when no tag is stored under `tagKey` and when the tag is
     * some other type.
     */
    private fun getModelFromTag(view: View, tagKey: Int): TrendPYMKViewModel? {
        AppMethodBeat.i(32959)
        val tag = view.getTag(tagKey)
        val trendPYMKViewModel = tag as? TrendPYMKViewModel
        AppMethodBeat.o(32959)
        return trendPYMKViewModel
    }

    /**
     * The tagged model is only checked for presence, so the route opens only after `bindModel` has
     * tagged the button, and the model's contents are not used.
     */
    private fun openPymkPage(view: View) {
        AppMethodBeat.i(32948)
        if (getModelFromTag(view, R.id.bal) != null) {
            val context = view.context
            LinkRouter.openRoute(context, DeepLinkUtils.RouteUrls.getRecommendFriendsUrl())
        }
        AppMethodBeat.o(32948)
    }

    fun createViewHolder(viewGroup: ViewGroup): TrendPYMKViewHolder {
        AppMethodBeat.i(32940)
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.abw, viewGroup, false)
        val trendPYMKViewHolder = TrendPYMKViewHolder(itemView, listener)
        val view = trendPYMKViewHolder.itemView
        val context = view.getContext()
        // The orientation is horizontal, so the four spans are rows: each column holds four cards
        // and forms one indicator page.
        trendPYMKViewHolder.recyclerView.setLayoutManager(GridLayoutManager(context, 4, GridLayoutManager.HORIZONTAL, false))
        val itemAnimator = trendPYMKViewHolder.recyclerView.getItemAnimator()
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        trendPYMKViewHolder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                AppMethodBeat.i(32941)
                // State 0 is `SCROLL_STATE_IDLE`, so the indicator and visibility check update
                // only after the snap helper has settled, not while the grid is moving.
                if (newState == 0) {
                    if (recyclerView.layoutManager is GridLayoutManager) {
                        val layoutManager = recyclerView.layoutManager
                        // Four cards make one page of the indicator
                        trendPYMKViewHolder.ciPageIndex.setActivePos((layoutManager as GridLayoutManager).findFirstVisibleItemPosition() / 4)
                    }
                    // The visibility check runs again after each settled scroll, because different
                    // cards are now on screen.
                    trendPYMKViewHolder.checkComponentVisiblePosition()
                }
                AppMethodBeat.o(32941)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(32945)
                AppMethodBeat.o(32945)
            }
        })
        trendPYMKViewHolder.mSnapHelper.attachToRecyclerView(trendPYMKViewHolder.recyclerView)
        trendPYMKViewHolder.mAdapter.setFindCardItemFollowListener(object : CommentCountListener {
            // The adapter reports a follow change through `onReplyCountChanged` with the card's
            // position, and only that item is redrawn; `onCommentCountChanged` is ignored.
            override fun onReplyCountChanged(position: Int) {
                AppMethodBeat.i(32944)
                val adapter = trendPYMKViewHolder.recyclerView.getAdapter()
                if (adapter != null) {
                    adapter.notifyItemChanged(position)
                }
                AppMethodBeat.o(32944)
            }

            override fun onCommentCountChanged(position: Int) {
            }
        })
        trendPYMKViewHolder.mAdapter.setCallback(object : TrendRecommendAdapter.ItemsCallback {
            override fun onItemsChanged(list: List<TrendRecommendItem>) {
                AppMethodBeat.i(32954)
                // When the adapter's list becomes empty, the whole outer row is hidden and set to
                // 0×0 so it takes no space in the parent list. A non-empty list leaves the layout
                // params untouched.
                if (list.isEmpty()) {
                    val layoutParams = trendPYMKViewHolder.itemView.getLayoutParams() as RecyclerView.LayoutParams
                    trendPYMKViewHolder.itemView.visibility = View.GONE
                    layoutParams.height = 0
                    layoutParams.width = 0
                    trendPYMKViewHolder.itemView.layoutParams = layoutParams
                }
                AppMethodBeat.o(32954)
            }
        })
        trendPYMKViewHolder.recyclerView.setAdapter(trendPYMKViewHolder.mAdapter)
        trendPYMKViewHolder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Each holder owns one subscription: attaching subscribes to follow events and
            // detaching disposes of it, so follow changes made elsewhere update the cards only
            // while the row is on screen.
            private var subscription: Disposable? = null

            override fun onViewAttachedToWindow(view: View) {
                AppMethodBeat.i(32950)
                subscription = UserManager2.observeFollowEvent().subscribe(object : Consumer<FollowEvent> {
                    override fun accept(followEvent: FollowEvent) {
                        AppMethodBeat.i(32956)
                        // The card for `followEvent.userID` is switched to the event's follow
                        // state.
                        trendPYMKViewHolder.mAdapter.changeFollowState(followEvent.userID, followEvent.isFollow)
                        AppMethodBeat.o(32956)
                    }
                })
                AppMethodBeat.o(32950)
            }

            override fun onViewDetachedFromWindow(view: View) {
                AppMethodBeat.i(32955)
                val disposable = subscription
                if (disposable != null) {
                    disposable.dispose()
                }
                // Clearing the field leaves the listener ready for the next attach to store a new
                // subscription.
                subscription = null
                AppMethodBeat.o(32955)
            }
        })
        trendPYMKViewHolder.txtAction.setOnClickListener { v ->
            AppMethodBeat.i(32952)
            openPymkPage(v)
            AppMethodBeat.o(32952)
        }
        AppMethodBeat.o(32940)
        return trendPYMKViewHolder
    }

    fun bindModel(trendPYMKViewHolder: TrendPYMKViewHolder, trendPYMKViewModel: TrendPYMKViewModel) {
        AppMethodBeat.i(32949)
        // Stored here so the shared `txtAction` click handler can see which model is currently
        // bound to this recycled holder.
        trendPYMKViewHolder.txtAction.setTag(R.id.bal, trendPYMKViewModel)
        // The spans are rows, so with fewer than four cards the span count equals the list size.
        // For example, 3 cards give 3 rows in one column. A null or empty list gives 1, because a
        // span count must be at least 1. The constructor's `0` is `HORIZONTAL`.
        if ((trendPYMKViewModel.recommendList?.size ?: 0) < 4) {
            val recyclerView = trendPYMKViewHolder.recyclerView
            val view = trendPYMKViewHolder.itemView
            val context = view.getContext()
            recyclerView.setLayoutManager(GridLayoutManager(context, (trendPYMKViewModel.recommendList?.size ?: 1).coerceAtLeast(1), 0, false))
        } else {
            (trendPYMKViewHolder.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = 4
        }
        // The indicator appears only above four cards. The page count is ceil(size / 4): 10 cards
        // give 3 dots, while exactly 4 cards make a single page and hide the indicator.
        if ((trendPYMKViewModel.recommendList?.size ?: 0) > 4) {
            trendPYMKViewHolder.ciPageIndex.visibility = View.VISIBLE
            trendPYMKViewHolder.ciPageIndex.setCircleCount(Math.ceil(((trendPYMKViewModel.recommendList?.size ?: 0).toDouble() * 1.0) / 4).toInt())
            trendPYMKViewHolder.ciPageIndex.setActivePos(0)
        } else {
            trendPYMKViewHolder.ciPageIndex.visibility = View.GONE
        }
        // A recycled holder could keep the previous list's scroll offset, so it returns to the
        // start, matching active page 0 above.
        trendPYMKViewHolder.recyclerView.scrollToPosition(0)
        trendPYMKViewHolder.bindData(trendPYMKViewModel)
        // Because `isShow` lives on the model, `onShow` fires at most once per model instance
        // across rebinds. The flag is set even when no listener is present.
        if (!trendPYMKViewModel.isShow) {
            trendPYMKViewModel.isShow = true
            val actionListener = this.listener
            if (actionListener != null) {
                actionListener.onShow(trendPYMKViewModel.containerType, trendPYMKViewModel.id)
            }
        }
        AppMethodBeat.o(32949)
    }

    /**
     * The model argument is not used; only the holder's check runs.
     */
    fun checkVisible(trendPYMKViewHolder: TrendPYMKViewHolder, trendPYMKViewModel: TrendPYMKViewModel) {
        AppMethodBeat.i(32957)
        trendPYMKViewHolder.checkComponentVisiblePosition()
        AppMethodBeat.o(32957)
    }

    companion object {
        init {
            AppMethodBeat.i(32967)
            AppMethodBeat.o(32967)
        }
    }
}
