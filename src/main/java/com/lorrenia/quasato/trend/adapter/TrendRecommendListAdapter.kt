/*
 * Feeds a RecyclerView of recommended users, wiring each row's open, dismiss and follow actions to
 * two optional callbacks and to GuideLogger events. setItems supplies the starting list, resets
 * paging and records every id in a shown-user set. When a dismissal leaves five or fewer rows,
 * checkLoadMore fetches the next page, drops ids already shown, appends the rest and advances the
 * page. Each bound item is stored as a view tag under R.id.bal, so listeners created once per
 * holder always read the row's current item.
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
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.comment.callback.CommentCountListener
import com.lorrenia.quasato.trend.bean.TrendRecommendItem
import com.lorrenia.quasato.trend.component.TrendPymkVerticalDelegate
import com.lorrenia.quasato.user.guide.GuideLogger
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.UserNameView

/**
 * Both constructor arguments are nullable and every use goes through a safe call, so a null
 * argument just skips that notification.
 */
class TrendRecommendListAdapter (
    interaction: TrendPymkVerticalDelegate.PymkCallback?,
    callback: ItemCallback?
) : RecyclerView.Adapter<TrendRecommendListAdapter.ViewHolder>() {

    /**
     * Page name passed to every GuideLogger call from this adapter.
     */
    val mPage = "people_you_may_know"

    /**
     * Backing list whose indices are the adapter positions; every change here is followed by a
     * matching notifyItem call.
     */
    private val mItems: MutableList<TrendRecommendItem> by lazy { ArrayList<TrendRecommendItem>() }
    private var mCallback: ItemsChangedCallback? = null
    private val mHttpClient: QuasatoApiClient by lazy { QuasaToApplication.getComponent().apiClient }
    /**
     * Allows only one page request at a time; set before the request and cleared in onFinished.
     */
    private var mLoadingMore = false
    /**
     * Ids seen so far, used to drop duplicates from loaded pages; the shown code only adds to it,
     * so a dismissed user is not shown again by a later page.
     */
    private val mShownUsers: MutableSet<Long> = HashSet()
    /**
     * Page to request next: INIT_PAGE after setItems, NO_MORE_DATA once a page comes back empty.
     */
    private var mNextPage = INIT_PAGE

    private var mInteraction: TrendPymkVerticalDelegate.PymkCallback? = interaction
    // 点击
    private var mItemCallback: ItemCallback? = callback
    //找人卡片里的关注回调
    private var mFindCardItemFollowListener: CommentCountListener? = null

    /**
     * Returns early while a request is running, while more than five rows remain, or after an
     * empty page; e.g. dismissing one of six rows leaves five and starts a fetch.
     */
    private fun checkLoadMore() {
        if (mLoadingMore || mItems.size > 5 || mNextPage == NO_MORE_DATA) {
            return
        }
        mLoadingMore = true
        // The map step runs on each response before the subscriber sees it, so filtering and
        // end-of-data detection happen there.
        mHttpClient.apiService.getFindFriendList("following_pyml", mNextPage)
            .compose(CacheTransformers.defaultTransformer())
            .map { (_, _, recommendList) ->
                if (ListUtils.isEmpty(recommendList)) {
                    // An empty or null page ends paging, and every later call returns early.
                    mNextPage = NO_MORE_DATA
                }
                val result = ArrayList<TrendRecommendItem>()
                recommendList?.forEach {
                    val item = TrendRecommendItem.fromUserBean(it)
                    // Skips users already listed or already loaded, and marks new ones so a
                    // repeated page cannot add them twice.
                    if (!mShownUsers.contains(item.id)) {
                        result.add(item)
                        mShownUsers.add(item.id)
                    }
                }

                return@map result
            }
            .subscribe(object : ApiSubscriber<List<TrendRecommendItem>>() {
                override fun onData(model: List<TrendRecommendItem>) {
                    // Advances only while more data is expected; e.g. a non-empty page 2 makes the
                    // next request page 3, even if every user on it was a duplicate.
                    if (mNextPage != NO_MORE_DATA) {
                        mNextPage++
                    }
                    // New rows go after the current end, so existing positions stay valid.
                    val start = mItems.size
                    mItems.addAll(model)
                    notifyItemRangeInserted(start, model.size)
                }

                // Clearing the flag lets the next dismissal start another load; the current list
                // is then reported to ItemsChangedCallback.
                override fun onFinished() {
                    mLoadingMore = false
                    notifyItemChange()
                }

                override fun onServerError(httpCode: Int, message: String) {
                }

                override fun onNetworkError(tr: Throwable) {
                }
            })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ret = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.aby, parent, false))

        // Row click sends ItemCallback a 1-based position but logs a 0-based index; e.g. the third
        // row gives 3 and 2.
        ret.itemView.setOnClickListener { v ->
            val item = v.getTag(R.id.bal)
            if (item is TrendRecommendItem) {
                mItemCallback?.onAvatarClicked(ret.adapterPosition + 1,item.id.toString(),item.recommendSource)
                mInteraction?.onMoreClick(v.context, item.id.toString())
                val args = ArrayMap<String, Any>()
                args["index"] = ret.adapterPosition
                GuideLogger.logUserItem(
                    item.id.toString(),
                    mPage,
                    StateManager.getInstance().currentSourceName,
                    item.rInfo,
                    args
                )
            }
        }
        // Username click opens the user like a row click, but does not call onAvatarClicked.
        ret.usernameTxt.setOnClickListener { v ->
            val item = v.getTag(R.id.bal)
            if (item is TrendRecommendItem) {
                mInteraction?.onMoreClick(v.context, item.id.toString())
                val args = ArrayMap<String, Any>()
                args["index"] = ret.adapterPosition
                GuideLogger.logUserItem(
                    item.id.toString(),
                    mPage,
                    StateManager.getInstance().currentSourceName,
                    item.rInfo,
                    args
                )
            }
        }
        // The row is found by looking up the tagged item in mItems, not by adapter position; if it
        // is not found, nothing is removed, but the close is still logged with index -1.
        ret.deleteImg.setOnClickListener { v ->
            val item = v.getTag(R.id.bal)
            if (item is TrendRecommendItem) {
                if (mItems.isEmpty()) {
                    return@setOnClickListener
                }
                val index = mItems.indexOf(item)
                if (index >= 0) {
                    mItems.remove(item)
                    notifyItemRemoved(index)
                    // onCardClick gets the index the item had before removal, and the load check
                    // runs on the new, smaller size.
                    mInteraction?.onCardClick(index, item.id.toString())
                    checkLoadMore()
                }
                val args = ArrayMap<String, Any>()
                args["index"] = index
                GuideLogger.logClose(
                    item.id.toString(),
                    mPage,
                    StateManager.getInstance().currentSourceName,
                    item.rInfo,
                    args
                )
                notifyItemChange()
            }
        }
        ret.followTxt.setOnClickListener { v ->
            if (UserManager.isAnonymous) {
                RxTempUserHelper(v.context).requestLoginStatus(true)
                return@setOnClickListener
            }
            val item = ret.followTxt.getTag(R.id.bal)
            if (item is TrendRecommendItem) {
                // The adapter does not change isFollow itself; the row shows the new state only
                // after changeFollowState is called.
                mItemCallback?.onFollowClicked(item, ret.adapterPosition, mFindCardItemFollowListener)
                val args = ArrayMap<String, Any>()
                args["index"] = ret.adapterPosition
                GuideLogger.logFollow(
                    item.id.toString(),
                    mPage,
                    StateManager.getInstance().currentSourceName,
                    item.rInfo,
                    args
                )
            }
        }
        return ret
    }

    /**
     * Logs an impression at most once per item, using its isShowed flag; returns quietly when
     * there is no item at the position.
     */
    fun onVisibleViewHolder(holder: ViewHolder, position: Int) {
        val item = ListUtils.safeGet(mItems, position) ?: return
        if (!item.isShowed){
            item.isShowed = true
            mItemCallback?.onItemShow(holder.adapterPosition + 1,item.id.toString(),item.recommendSource)
            val args = ArrayMap<String, Any>()
            args["index"] = holder.adapterPosition
            GuideLogger.logUserItemNow(
                item.id.toString(),
                mPage,
                StateManager.getInstance().currentSourceName,
                item.rInfo,
                args
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item may be null, so every field is read through a safe call and the row shows empty
        // values.
        val item = ListUtils.safeGet(mItems, position)
        holder.itemView.setTag(R.id.bal, item)
        holder.usernameTxt.setTag(R.id.bal, item)
        holder.deleteImg.setTag(R.id.bal, item)
        holder.followTxt.setTag(R.id.bal, item)

        holder.avatarImg.setAvatarBadgeData(
            item?.profileImage,
            item?.verifiedInfoModel?.verifiedType,
            item?.portraitInfo?.url,
            item?.portraitInfo?.type,
        )
        holder.usernameTxt.setUserInfo(item?.stageName, 0, item?.vipLevel ?: 0)
        holder.usernameTxt.setFamilySlogan(item?.family)
        holder.reasonTxt.text = item?.reason
        // Followed users get a disabled button, so they cannot be followed twice.
        if (item?.isFollow == true) {
            holder.followTxt.updateFollowIcon(false,true)
            holder.followTxt.isEnabled = false
        } else {
            holder.followTxt.updateFollowIcon(false,false)
            holder.followTxt.isEnabled = true
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Reports the whole list to ItemsChangedCallback; this is separate from RecyclerView's
     * notifyItemChanged.
     */
    private fun notifyItemChange() {
        mCallback?.onItemsChanged(mItems)
    }

    /**
     * Every row whose id matches is updated; a non-numeric userID parses to null and matches
     * nothing.
     */
    fun changeFollowState(userID: String, follow: Boolean) {
        mItems.forEachIndexed { index, item ->
            if (item.id == userID.toLongOrNull()) {
                item.isFollow = follow
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 推荐卡片对象
     */
    class ViewHolder(internal var rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarImg: BadgeAvatarView by bindView(R.id.avl)
        val deleteImg: AppCompatImageView by bindView(R.id.avm)
        val followTxt: FollowButton by bindView(R.id.avn)
        val usernameTxt: UserNameView by bindView(R.id.avp)
        val reasonTxt: AppCompatTextView by bindView(R.id.avo)
    }

    /**
     * 事件回调接口
     */
    interface ItemCallback {
        //关注
        fun onFollowClicked(item: TrendRecommendItem?, position: Int, listener: CommentCountListener?)
        //item可见
        fun onItemShow(position: Int, id: String?, source: String?)
        //头像被点击
        fun onAvatarClicked(position: Int, id: String?, source: String?)
    }

    /**
     * 推荐列表修改回调接口
     */
    interface ItemsChangedCallback {
        fun onItemsChanged(items: List<TrendRecommendItem>)
    }

    fun setCallback(callback: ItemsChangedCallback) {
        mCallback = callback
    }

    fun setFindCardItemFollowListener(findCardItemFollowListener: CommentCountListener) {
        this.mFindCardItemFollowListener = findCardItemFollowListener
    }

    /**
     * A null list just empties the adapter. Ids are added to the shown set before the list is
     * replaced, and paging restarts at INIT_PAGE.
     */
    fun setItems(items: List<TrendRecommendItem>?) {
        items?.forEach {
            mShownUsers.add(it.id)
        }
        mNextPage = INIT_PAGE
        mItems.clear()
        items?.let {
            mItems.addAll(it)
        }
        notifyItemChange()
    }

    companion object {
        /**
         * INIT_PAGE is the first page requested after setItems; NO_MORE_DATA is a marker that is
         * never used as a page number.
         */
        const val INIT_PAGE = 2
        const val NO_MORE_DATA = -1
    }
}
