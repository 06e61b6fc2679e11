/*
 * Runs a RecyclerView list of recommended-user cards, each with an avatar, a name, a reason line,
 * a follow button and a delete icon. The owner fills the list through setItems. Deleting a card
 * can trigger checkLoadMore, which fetches further pages from getFindFriendList and appends only
 * users not seen before. Click handlers read the bound item back from view tags that
 * onBindViewHolder sets, then forward it to ItemCallback or PymkActionListener and log it through
 * GuideLogger. ItemsCallback receives the whole list after setItems, after each delete click and
 * when a page load finishes.
 */
package com.lorrenia.quasato.trend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPYMKComponent
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.guide.GuideLogger
import com.lorrenia.quasato.user.model.RecommendFriendModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.UserNameView

class TrendRecommendAdapter(
    interaction: TrendPYMKComponent.PymkActionListener?,
    callback: ItemCallback?
) : RecyclerView.Adapter<TrendRecommendAdapter.ViewHolder>() {
    companion object {
        /**
         * setItems resets mNextPage to this value, so the first fetch after a new list asks for
         * page 2.
         */
        const val INIT_PAGE = 2
        /**
         * Sentinel kept in mNextPage once a fetched page is empty; it blocks further fetches until
         * setItems resets the page.
         */
        const val NO_MORE_DATA = -1
    }

    private val mItems: MutableList<TrendRecommendItem> by lazy {
        ArrayList<TrendRecommendItem>()
    }
    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    val mPage = "people_you_may_know"
    private var mFindCardItemFollowListener: CommentCountListener? = null
    private var mInteraction: TrendPYMKComponent.PymkActionListener? = null
    private var mItemCallback: ItemCallback? = null
    private var mCallback: ItemsCallback? = null
    /**
     * Keeps at most one page request in flight: it is set before subscribing and cleared in
     * onFinished.
     */
    private var mLoadingMore = false
    private var mNextPage = INIT_PAGE
    /**
     * Ids from setItems and from fetched pages; it is never cleared, so a user seen once is
     * filtered from every later page, even after a new setItems.
     */
    private val mShownUsers = HashSet<Long>()

    init {
        mInteraction = interaction
        mItemCallback = callback
    }

    /**
     * Fetches only when idle, with five or fewer cards left and pages not exhausted; for example,
     * deleting one of six cards leaves five and requests mNextPage.
     */
    private fun checkLoadMore() {
        if (!mLoadingMore && mItems.size <= 5 && mNextPage != NO_MORE_DATA) {
            mLoadingMore = true
            mHttpClient.apiService.getFindFriendList("following_pyml", mNextPage)
                .compose(CacheTransformers.defaultTransformer())
                .map { (_, _, list): RecommendFriendModel ->
                    if (ListUtils.isEmpty(list)) {
                        mNextPage = NO_MORE_DATA
                    }
                    val items = ArrayList<TrendRecommendItem>()
                    list?.forEach {
                        val item = TrendRecommendItem.fromUserBean(it)
                        // Skips users already in mShownUsers and records new ones, so repeated
                        // pages cannot add duplicate cards.
                        if (!mShownUsers.contains(item.id)) {
                            items.add(item)
                            mShownUsers.add(item.id)
                        }
                    }
                    items
                }
                .subscribe(object : ApiSubscriber<List<TrendRecommendItem>>() {
                    override fun onData(model: List<TrendRecommendItem>) {
                        // The page advances only after data arrives: page 2 with three users moves
                        // mNextPage to 3, while an empty page keeps the sentinel.
                        if (mNextPage != NO_MORE_DATA) mNextPage++
                        val startPosition = mItems.size
                        // New cards go at the end, so the inserted range starts at the old size.
                        mItems.addAll(model)
                        this@TrendRecommendAdapter.notifyItemRangeInserted(
                            startPosition,
                            model.size
                        )
                    }

                    // Errors are dropped and mNextPage is unchanged, so the next qualifying delete
                    // requests the same page again.
                    override fun onServerError(code: Int, message: String) {}
                    override fun onNetworkError(tr: Throwable) {}
                    // Clearing the guard here lets a later delete start another fetch; the owner
                    // then gets the updated list.
                    override fun onFinished() {
                        mLoadingMore = false
                        notifyItemChange()
                    }
                })
        }
    }

    /**
     * Hands the callback the adapter's own mutable list, not a copy.
     */
    private fun notifyItemChange() {
        if (mCallback != null) {
            mCallback!!.onItemsChanged(mItems)
        }
    }

    /**
     * Marks every card whose id equals the parsed userID; a non-numeric userID matches nothing,
     * and each match is redrawn with the new follow state.
     */
    fun changeFollowState(userID: String, follow: Boolean) {
        for ((position, item) in mItems.withIndex()) {
            val id = item.id
            val userID = userID.toLongOrNull()
            if (userID!=null && id == userID) {
                item.isFollow = follow
                this.notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.abz, parent, false)
        val holder = ViewHolder(view)
        // Reads the item from the tag set in onBindViewHolder; the callback gets a 1-based
        // position while the log param gets the 0-based adapterPosition.
        holder.itemView!!.setOnClickListener { v: View ->
            val tag = v.getTag(R.id.bal)
            if (tag is TrendRecommendItem) {
                val item = tag
                mItemCallback?.onAvatarClicked(holder.adapterPosition + 1, item.id.toString(), item.recommendSource)
                mInteraction?.onMoreClick(v.context, item.id.toString())
                val param: MutableMap<String, Any> = ArrayMap()
                param["index"] = holder.adapterPosition
                GuideLogger.logUserItem(item.id.toString(),mPage, StateManager.getInstance().currentSourceName,item.rInfo,param)
            }
        }
        holder.deleteImg.setOnClickListener { v: View ->
            val tag = v.getTag(R.id.bal)
            if (tag is TrendRecommendItem) {
                val item = tag
                // Returns without notifying when the list is already empty.
                if (mItems.isEmpty()) {
                    return@setOnClickListener
                }
                // Looks the card up by its item rather than by holder position, so a stale holder
                // cannot remove the wrong row; a missing item only triggers the notify below.
                val pos = mItems.indexOf(item)
                if (pos >= 0) {
                    mItems.remove(item)
                    this@TrendRecommendAdapter.notifyItemRemoved(pos)
                    // pos is the index the card had before removal.
                    mInteraction?.onCardClick(pos, item.id.toString())
                    val param: MutableMap<String, Any> = ArrayMap()
                    param["index"] = pos
                    GuideLogger.logClose(item.id.toString(),mPage, StateManager.getInstance().currentSourceName,item.rInfo,param)
                    // Checked after removal so the shrunken count can start a page fetch.
                    checkLoadMore()
                }
                notifyItemChange()
            }
        }
        holder.followTxt.setOnClickListener { v: View ->
            val isUserAnonymity = UserManager2.isAnonymous
            if (isUserAnonymity) {
                val rxTempUserHelper =
                    RxTempUserHelper(v.context)
                rxTempUserHelper.requestLoginStatus(true)
                return@setOnClickListener
            }
            val tag = holder.followTxt.getTag(R.id.bal)
            if (tag is TrendRecommendItem) {
                val item = tag
                // The follow outcome goes to the caller together with mFindCardItemFollowListener;
                // this adapter does not change isFollow here.
                mItemCallback?.onFollowClicked(item, holder.adapterPosition, mFindCardItemFollowListener)
                val param: MutableMap<String, Any> = ArrayMap()
                param["index"] = holder.adapterPosition
                GuideLogger.logFollow(item.id.toString(),mPage, StateManager.getInstance().currentSourceName,item.rInfo,param)
            }
        }
        return holder
    }

    /**
     * Reports each item object once: isShowed stays set on it, so only new item objects report
     * again.
     */
    fun onVisibleViewHolder(holder: ViewHolder, position: Int) {
        val item = ListUtils.getOrNull(mItems, position) ?: return
        if (!item.isShowed) {
            item.isShowed = true
            mItemCallback?.onItemShow(holder.adapterPosition + 1, item.id.toString(), item.recommendSource)
            val param: MutableMap<String, Any> = ArrayMap()
            param["index"] = holder.adapterPosition
            GuideLogger.logUserItemNow(item.id.toString(),mPage, StateManager.getInstance().currentSourceName,item.rInfo,param)
        }
    }

    fun setCallback(callback: ItemsCallback) {
        mCallback = callback
    }

    fun setFindCardItemFollowListener(findCardItemFollowListener: CommentCountListener) {
        mFindCardItemFollowListener = findCardItemFollowListener
    }

    /**
     * Ids go into mShownUsers first, so later pages cannot repeat these users; a null list empties
     * the adapter.
     */
    fun setItems(recommendItems: List<TrendRecommendItem>?) {
        recommendItems?.forEach {
            mShownUsers.add(it.id)
        }
        // Resets paging but not mLoadingMore, so a request already in flight still appends to the
        // new list.
        mNextPage = INIT_PAGE
        mItems.clear()
        if (recommendItems != null) {
            mItems.addAll(recommendItems)
        }
        notifyItemChange()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Out-of-range positions yield null, and the views then show empty data.
        val item = ListUtils.getOrNull(mItems, position)
        holder.itemView.setTag(R.id.bal, item)
        holder.deleteImg.setTag(R.id.bal, item)
        holder.followTxt.setTag(R.id.bal, item)
        holder.avatarImg.setAvatarBadgeData(
            item?.profileImage, item?.verifiedInfoModel?.verifiedType,
            item?.portraitInfo?.url, item?.portraitInfo?.type
        )
        holder.usernameTxt.setName(item?.stageName ?: "")
        holder.reasonTxt.text = item?.reason
        // A followed card shows the followed icon with the button disabled, so it cannot be
        // clicked again from this list.
        if (item?.isFollow == true) {
            holder.followTxt.updateFollowIcon(false, true)
            holder.followTxt.isEnabled = false
        } else {
            holder.followTxt.updateFollowIcon(false, false)
            holder.followTxt.isEnabled = true
        }
    }

    /**
     * Child views are looked up lazily by id through bindView from rootView.
     */
    class ViewHolder(internal var rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarImg: BadgeAvatarView by bindView(R.id.avl)
        val deleteImg: AppCompatImageView by bindView(R.id.avm)
        val followTxt: FollowButton by bindView(R.id.avn)
        val usernameTxt: UserNameView by bindView(R.id.avp)
        val reasonTxt: AppCompatTextView by bindView(R.id.avo)

    }

    /**
     * Notified with the full current list after setItems, after delete clicks and after page
     * loads.
     */
    interface ItemsCallback {
        fun onItemsChanged(items: List<TrendRecommendItem>)
    }

    /**
     * Positions passed to onAvatarClicked and onItemShow are 1-based, while onFollowClicked gets
     * the raw adapterPosition.
     */
    interface ItemCallback{
        fun onAvatarClicked(pos:Int,id:String?,source:String?)
        fun onItemShow(pos:Int,id:String?,source:String?)
        fun onFollowClicked(item:TrendRecommendItem?,pos:Int,listener: CommentCountListener?)
    }
}
