package com.lorrenia.quasato.trend.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.trend.bean.TrendTweetComment
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.view.CommentItemClickListener
import com.lorrenia.quasato.trend.viewholder.TrendTweetImageViewHolder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartLikeAction

/**
 * Feed card of a picture post (TrendTweetImageViewModel): user row, text, pictures, the reposted
 * post and the like / comment / share row. The views take their model from the R.id.bal tag set
 * on bind; each tap goes to the listener with the card's tracking params.
 */
class TrendTweetImageDelegate(
    private val listener: TrendTweetImageListener?,
    private val hideFollowView: Boolean = false,
    private val pageName: String? = null,
    private val extraParams: Map<String, Any?>? = null
) : TraceBindComponent<TrendTweetImageViewHolder, TrendTweetImageViewModel>() {

    interface TrendTweetImageListener {
        fun onExpose(params: Map<String, Any>)
        fun onItemClick(params: Map<String, Any>)
        fun onUserNameClick(context: Context, link: String?)
        fun onUserIconClick(context: Context, link: String?)
        fun onFollow(userId: String?, params: Map<String, Any>)
        fun onCommentEntryClick(params: Map<String, Any>)
        fun onShare(params: Map<String, Any>)
        fun onCommentItemClick(params: Map<String, Any>, value: String?)
        fun onMoreClick(params: Map<String, Any>)
        fun onLikeStateChange(like: Boolean, params: Map<String, Any>)
        fun onUnfollow(userId: String?)
        fun onCommentUserClick(params: Map<String, Any>, value: String?)
        fun onCloseClick(params: Map<String, Any>)
        fun onCloseTweet(context: Context, model: TrendTweetImageViewModel?)
        fun onCommentAreaClick(context: Context, model: TrendTweetImageViewModel?, position: Int)
        fun onCommentLinkClick(context: Context, model: TrendTweetImageViewModel?, position: Int)
        fun onCoverClick(context: Context, model: TrendTweetImageViewModel?, position: Int)
        fun onOriginClick(context: Context, model: TrendTweetImageViewModel?, position: Int)
        fun onHeartAnimate(heartViewControl: HeartLikeAction, model: TrendTweetImageViewModel?)
        fun onShareLocation(x: Int, y: Int, model: TrendTweetImageViewModel?, position: Int)
        fun onContentClick(context: Context, model: TrendTweetImageViewModel?, position: Int)
        fun onMoreMenu(model: TrendTweetImageViewModel?, position: Int)
        fun onNotInterested(context: Context, model: TrendTweetImageViewModel?)
    }

    private fun modelOf(view: View): TrendTweetImageViewModel? = view.getTag(R.id.bal) as? TrendTweetImageViewModel

    /**
     * Index, ids, type and source of the card; extraParams go in last and override the same keys.
     */
    private fun params(holder: TrendTweetImageViewHolder, model: TrendTweetImageViewModel?): Map<String, Any> {
        val map = ArrayMap<String, Any>()
        map["index"] = holder.adapterPosition
        map["data_source_index"] = holder.adapterPosition
        model?.tweetId?.let { map["sm_id"] = it }
        model?.tweetType?.let { map["sm_type"] = it }
        model?.containerType?.let { map["container_type"] = it }
        model?.recommendSource?.takeIf { it.isNotEmpty() }?.let { map["reason"] = it }
        map["data_source"] = PageTracker.instance.buildPathString()
        model?.tweetBean?.rInfo?.let { map["r_info"] = it }
        extraParams?.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrendTweetImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_trend_tweet_image, parent, false)
        val holder = TrendTweetImageViewHolder(view, hideFollowView, pageName)
        holder.itemView.setOnClickListener { v ->
            modelOf(v)?.let {
                listener?.onItemClick(params(holder, it))
                listener?.onContentClick(v.context, it, holder.adapterPosition)
            }
        }
        holder.coverParent.setOnClickListener { v ->
            modelOf(holder.itemView)?.let {
                listener?.onItemClick(params(holder, it))
                listener?.onCoverClick(v.context, it, holder.adapterPosition)
            }
        }
        holder.originParent.setOnClickListener { v ->
            modelOf(holder.itemView)?.let {
                listener?.onItemClick(params(holder, it))
                listener?.onOriginClick(v.context, it, holder.adapterPosition)
            }
        }
        holder.imgUserIcon.setOnClickListener { v ->
            modelOf(holder.itemView)?.let { listener?.onUserIconClick(v.context, it.user?.userID) }
        }
        holder.txtUserName.setOnClickListener { v ->
            modelOf(holder.itemView)?.let { listener?.onUserNameClick(v.context, it.user?.userID) }
        }
        holder.txtFollow.setOnClickListener {
            modelOf(holder.itemView)?.let {
                val userId = it.user?.userID
                if (it.user?.isFollowed == true) {
                    listener?.onUnfollow(userId)
                } else {
                    it.user?.isFollowed = true
                    listener?.onFollow(userId, params(holder, it))
                }
            }
        }
        holder.lyLike.setOnClickListener {
            modelOf(holder.itemView)?.let { model ->
                listener?.onLikeStateChange(!(model.isLiked ?: false), params(holder, model))
                RxTempUserHelper(holder.itemView.context)
                    .requestLoginStatus(false, LoginConfig.facebookLoginText)
                    .subscribe { loggedIn -> if (loggedIn) listener?.onHeartAnimate(holder.heartViewControl, model) }
            }
        }
        holder.lyComment.setOnClickListener { v ->
            modelOf(holder.itemView)?.let {
                listener?.onCommentEntryClick(params(holder, it))
                listener?.onCommentAreaClick(v.context, it, holder.adapterPosition)
            }
        }
        holder.lyShare.setOnClickListener {
            modelOf(holder.itemView)?.let {
                listener?.onShare(params(holder, it))
                val location = IntArray(2)
                holder.lyShare.getLocationInWindow(location)
                listener?.onShareLocation(location[0], location[1], it, holder.adapterPosition)
            }
        }
        holder.imgTrendMore.setOnClickListener {
            modelOf(holder.itemView)?.let {
                listener?.onMoreClick(params(holder, it))
                listener?.onMoreMenu(it, holder.adapterPosition)
            }
        }
        holder.ivCloseTweet.setOnClickListener { v ->
            modelOf(holder.itemView)?.let { listener?.onCloseTweet(v.context, it) }
        }
        holder.ivCloseForYou.setOnClickListener {
            modelOf(holder.itemView)?.let { listener?.onCloseClick(params(holder, it)) }
        }
        holder.ivNotInterested.setOnClickListener { v ->
            modelOf(holder.itemView)?.let { listener?.onNotInterested(v.context, it) }
        }
        holder.eleComment.setCommentItemClickListener(object : CommentItemClickListener {
            override fun onCommentClick(comment: TrendTweetComment) {
                modelOf(holder.itemView)?.let {
                    listener?.onCommentItemClick(params(holder, it), comment.comment_id)
                    listener?.onCommentLinkClick(holder.itemView.context, it, holder.adapterPosition)
                }
            }

            override fun onUserClick(comment: TrendTweetComment) {
                modelOf(holder.itemView)?.let { listener?.onCommentUserClick(params(holder, it), comment.user?.id) }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: TrendTweetImageViewHolder, model: TrendTweetImageViewModel) {
        holder.itemView.setTag(R.id.bal, model)
        holder.bindData(holder, model)
    }

    /**
     * Reports the card once, the first time it is bound on screen.
     */
    override fun bindItem(holder: TrendTweetImageViewHolder, model: TrendTweetImageViewModel) {
        if (model.isShow) return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        if (location[1] < DeviceInfoUtils.getVisibleScreenHeight()) {
            model.isShow = true
            listener?.onExpose(params(holder, model))
        }
    }
}
