/*
 * Binds video tweet items in a RecyclerView and turns taps on their views into calls on an
 * optional TrendTweetVideoListener. onCreateViewHolder sets up every click handler once per
 * holder. onBindViewHolder then stores the current model as a tag under R.id.bal on each clickable
 * view, and each handler reads that tag at click time, so a recycled holder reports the item it
 * now shows. A view with no tag yet ignores the click. Most handlers pass a tracking map from
 * buildTrackParams. Like and share taps first go through a login check, and bindItem reports an
 * exposure only once per model.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.ContextUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.trend.bean.TrendTweetComment
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.view.CommentItemClickListener
import com.lorrenia.quasato.trend.viewholder.TrendTweetVideoViewHolder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartLikeAction
import java.util.concurrent.TimeUnit
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * listener may be null, and then every callback is skipped. isAutoPlay and pageSource are only
 * passed on to the view holder. extraParams is merged last into every tracking map, so its keys
 * override the built-in ones.
 */
class TrendTweetVideoComponent constructor(
    val listener: TrendTweetVideoListener? = null,
    private val isAutoPlay: Boolean = false,
    private val pageSource: String? = null,
    private val extraParams: Map<String, Any?>? = null
) : TraceBindComponent<TrendTweetVideoViewHolder, TrendTweetVideoViewModel>() {
    /**
     * Most taps fire two callbacks in a row: first a tracking call such as onItemClick or
     * onMoreClick that takes the params map, then a handling call that takes context, model and
     * adapter position.
     */
    interface TrendTweetVideoListener {
        fun onLikeChanged(isLike: Boolean, trackParams: Map<String?, Any?>?)
        fun onCommentClick(extraParams: Map<String?, Any?>?)
        fun onShareClick(trackParams: Map<String?, Any?>?)
        fun onCommentItemClick(trackParams: Map<String?, Any?>?, commentId: String?)
        fun onCommentUserClick(trackParams: Map<String?, Any?>?, userId: String?)
        fun onChallengeClick(trackParams: Map<String?, Any?>?)
        fun onFollowClick(userId: String?, trackParams: Map<String?, Any?>?)
        fun onUnfollow(userId: String?)
        fun onNotInterestedClick(context: Context, model: TrendTweetVideoViewModel)
        fun onItemClick(trackParams: Map<String?, Any?>?)
        fun onExposed(trackParams: Map<String?, Any?>?)

        fun onRootClick(context: Context, model: TrendTweetVideoViewModel, position: Int)

        /**
         * 普通封面点击，需要带回 model
         */
        fun onCoverClick(context: Context, model: TrendTweetVideoViewModel, position: Int)

        /**
         * content 点击回调
         */
        fun onOriginClick(context: Context, model: TrendTweetVideoViewModel, position: Int)
        fun onCommentReplyClick(context: Context, model: TrendTweetVideoViewModel, position: Int)
        fun onCommentButtonClick(context: Context, model: TrendTweetVideoViewModel, position: Int)
        fun onUserIconClick(context: Context, userId: String?)
        fun onUserNameClick(context: Context, userId: String?)

        /**
         * 更多按钮回调
         */
        fun onMoreClick(trackParams: Map<String?, Any?>?)

        /**
         * 更多
         */
        fun onMoreMenuClick(model: TrendTweetVideoViewModel, position: Int)

        /**
         * 分享按钮在窗口中的位置回调
         */
        fun onShareLocation(y: Int, height: Int, model: TrendTweetVideoViewModel, position: Int)
        fun onLikeAnimate(heartLikeAction: HeartLikeAction, model: TrendTweetVideoViewModel)

        // 关闭 tweet
        fun onCloseTweetClick(context: Context, model: TrendTweetVideoViewModel)

        /** 点击动态模版  */
        fun onTemplateClick(context: Context, videoViewModel: GroupTplBean?, trackParams: Map<String?, Any?>?)
    }

    /**
     * 统一的埋点参数
     */
    private fun buildTrackParams(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?): MutableMap<String?, Any?> {
        // Keys are only added when their model value is non-null, except r_info, which is always
        // put, possibly with a null value.
        val map: MutableMap<String?, Any?> = ArrayMap<String?, Any?>()
        // Both index keys hold the same adapter position, so the third row gives 2 for each. The
        // position is RecyclerView.NO_POSITION (-1) when the holder has no adapter position at
        // that moment.
        map["index"] = holder.adapterPosition
        map["data_source_index"] = holder.adapterPosition
        model?.tweetId?.let {
            map["sm_id"] = it
        }
        model?.containerType?.let {
            map["container_type"] = it
        }
        model?.tweetType?.let {
            map["sm_type"] = it
        }
        // An empty or null recommendSource adds no reason key at all.
        if (!model?.recommendSource.isNullOrEmpty()) {
            map["reason"] = model?.recommendSource
        }
        map["data_source"] = PageTracker.instance.buildPathString()
        map["r_info"] = model?.tweetBean?.rInfo
        // Applied after the built-in keys, so an extra "index" entry replaces the adapter
        // position.
        extraParams?.let { map.putAll(extraParams) }
        return map
    }

    /**
     * 通过tag获取数据模型
     */
    private fun findModelTag(view: View, key: Int): TrendTweetVideoViewModel? {
        val tag = view.getTag(key)
        // The nullable cast returns null when the tag is missing, but throws ClassCastException if
        // the tag holds some other type.
        return tag as TrendTweetVideoViewModel?
    }

    /**
     * 心的点击，登录校验通过后执行点赞动画
     */
    private fun onHeartClick(holder: TrendTweetVideoViewHolder) {
        // The model is read from heartView's tag even though the tap comes from lyLike. Both are
        // tagged with the same model on bind.
        val model = findModelTag(holder.heartView, R.id.bal)
        if (model != null) {
            // The toggled state is reported before the login check finishes, so this tracking call
            // fires even when login is refused. A null isLiked counts as false, so it reports
            // true.
            listener?.onLikeChanged(!(model.isLiked ?: false), buildTrackParams(holder, model))
            val loginHelper = RxTempUserHelper(holder.heartView.context)
            // The animation below only runs when the login status emits true. The model is not
            // changed here; the listener decides what to do with heartViewControl.
            loginHelper.requestLoginStatus(false, LoginConfig.facebookLoginText)
                .subscribe(io.reactivex.functions.Consumer<Boolean> label@{
                    if (!it) {
                        return@label
                    }
                    listener?.onLikeAnimate(holder.heartViewControl, model)
                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrendTweetVideoViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val innerViewHolder = TrendTweetVideoViewHolder(layoutInflater.inflate(R.layout.ace, parent, false), isAutoPlay, pageSource)
        innerViewHolder.itemView.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onItemClick(buildTrackParams(innerViewHolder, it))
                listener?.onRootClick(v.context, it, innerViewHolder.adapterPosition)
            }
        }
        // The comment list has no tag of its own, so both of its callbacks read the model from
        // itemView.
        innerViewHolder.eleComment.setCommentItemClickListener(object : CommentItemClickListener {
            override fun onCommentClick(comment: TrendTweetComment) {
                val model = findModelTag(innerViewHolder.itemView, R.id.bal)
                model?.let {
                    listener?.onCommentItemClick(buildTrackParams(innerViewHolder, it), comment.comment_id)
                    listener?.onCommentReplyClick(innerViewHolder.eleComment.context, it, innerViewHolder.adapterPosition)
                }
            }

            override fun onUserClick(comment: TrendTweetComment) {
                val model = findModelTag(innerViewHolder.itemView, R.id.bal)
                model?.let {
                    listener?.onCommentUserClick(buildTrackParams(innerViewHolder, it), comment.user?.id)
                }
            }
        })
        // ivCloseForYou and ivNotInterested both end in onNotInterestedClick, while ivCloseTweet
        // goes to onCloseTweetClick.
        innerViewHolder.ivCloseForYou.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onNotInterestedClick(v.context, it)
            }
        }
        innerViewHolder.ivCloseTweet.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let { listener?.onCloseTweetClick(v.context, it) }
        }
        innerViewHolder.ivNotInterested.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onNotInterestedClick(v.context, it)
            }
        }
        innerViewHolder.originParent.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onItemClick(buildTrackParams(innerViewHolder, it))
                listener?.onOriginClick(v.context, it, innerViewHolder.adapterPosition)
            }
        }
        innerViewHolder.ivCover.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onItemClick(buildTrackParams(innerViewHolder, it))
                listener?.onCoverClick(v.context, it, innerViewHolder.adapterPosition)
            }
        }
        innerViewHolder.imgUserIcon.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onUserIconClick(v.context, it.user?.userID)
            }
        }
        innerViewHolder.txtUserName.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onUserNameClick(v.context, it.user?.userID)
            }
        }
        // 已关注时先弹出取消关注确认框
        innerViewHolder.txtFollow.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {

                // An anonymous user only gets a login request; the follow is not done, and nothing
                // acts on the login result.
                if (UserManager.instance.isAnonymous()) {
                    RxTempUserHelper(v.context).requestLoginStatus(true,"")
                } else {
                    model?.let { it ->
                        val viewContext = v.context
                        val userId = it.user?.userID
                        userId?.let { userId ->
                            viewContext?.let { context ->
                                val params = buildTrackParams(innerViewHolder, it)
                                // A null isFollowed counts as not followed, so the tap follows.
                                if (it.user?.isFollowed ?: false) {
                                    val cancelFollow = ResourceUtils.getString(R.string.d2i)
                                    // Unfollowing needs confirmation through a one-item list
                                    // dialog. Picking the item clears the flag, switches the icon
                                    // and disables the button, all before onUnfollow is called.
                                    val dialog = DialogUtils.createListDialog(context, null, arrayOf(
                                        cancelFollow
                                    ), DialogInterface.OnClickListener { _, _ ->
                                        it.user?.isFollowed = false
                                        innerViewHolder.txtFollow.updateFollowIcon(false, true)
                                        innerViewHolder.txtFollow.isEnabled = false
                                        listener?.onUnfollow(userId)
                                    }, null)
                                    // The dialog is only shown while the context is still alive,
                                    // so a tap during teardown does nothing visible.
                                    if (ContextUtils.isContextAlive(context)) {
                                        dialog?.show()
                                    }
                                } else {
                                    // The flag is set before the listener is notified, and the
                                    // icon is not updated here.
                                    it.user?.isFollowed = true
                                    listener?.onFollowClick(userId, params)
                                }
                            }
                        }
                    }
                }
            }
        }
        innerViewHolder.imgTrendMore.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                listener?.onMoreClick(buildTrackParams(innerViewHolder, it))
                listener?.onMoreMenuClick(it, innerViewHolder.adapterPosition)
            }
        }
        innerViewHolder.lyShare.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                val helper = RxTempUserHelper(innerViewHolder.lyShare.context)
                // The share callbacks run only after a successful login check. A refusal returns
                // before both onShareClick and the location report.
                helper.requestLoginStatus(false, com.lorrenia.quasato.user.LoginConfig.emailLoginText).subscribe(io.reactivex.functions.Consumer<Boolean> label@{ success ->
                    if (success) {
                        listener?.onShareClick(buildTrackParams(innerViewHolder, it))
                    } else {
                        return@label
                    }
                    // getLocationInWindow fills the array with [x, y], and only y is used. A
                    // button at y=1500 with height 120 gives onShareLocation(1500, 120, model,
                    // position).
                    val locArray = IntArray(2)
                    innerViewHolder.lyShare.getLocationInWindow(locArray)
                    val y = locArray[1]
                    listener?.onShareLocation(y, innerViewHolder.lyShare.height, it, innerViewHolder.adapterPosition)
                })
            }
        }
        innerViewHolder.tvChallenge.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            model?.let {
                // Background music takes priority over a template. Its smId is put into a string,
                // so a null smId becomes the text "null" before the recording screen opens.
                if (model?.video?.videoBgmBean != null) {
                    BgmRecordingVideoActivity.open(v.context, "${it.video?.videoBgmBean?.smId}", "moment")
                    val trackParams = buildTrackParams(innerViewHolder, it)
                    // Added after buildTrackParams, so recording_id wins over an extraParams key
                    // of the same name.
                    trackParams.put("recording_id", it.video?.videoBgmBean?.smId)
                    listener?.onChallengeClick(trackParams)
                } else if ((it.video?.videoSelfTpl?.tplId ?: 0L) > 0L) {
                    listener?.onTemplateClick(v.context, it.video?.videoSelfTpl, buildTrackParams(innerViewHolder, it));
                }
            }
        }
        // throttleFirst lets the first tap in each 500 ms window through and drops the rest, so
        // taps at 0, 200 and 600 ms handle 0 and 600. observeOn keeps onHeartClick on the main
        // thread because it reads views.
        com.jakewharton.rxbinding2.view.RxView.clicks(innerViewHolder.lyLike)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<Any> {
                    onHeartClick(innerViewHolder)
                })
        innerViewHolder.lyComment.setOnClickListener { v ->
            val model = findModelTag(v, R.id.bal)
            if (model != null) {
                listener?.onCommentClick(buildTrackParams(innerViewHolder, model))
                listener?.onCommentButtonClick(v.context, model, innerViewHolder.adapterPosition)
            }
        }
        return innerViewHolder
    }

    override fun onBindViewHolder(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        // Tags must be set before any tap on this item can find its model. Rewriting them on every
        // bind replaces the model a recycled holder held before.
        holder.itemView.setTag(R.id.bal, model)
        holder.imgUserIcon.setTag(R.id.bal, model)
        holder.txtUserName.setTag(R.id.bal, model)
        holder.txtFollow.setTag(R.id.bal, model)
        holder.imgTrendMore.setTag(R.id.bal, model)
        holder.tvOriginImageDesc.setTag(R.id.bal, model)
        holder.lyShare.setTag(R.id.bal, model)
        holder.heartView.setTag(R.id.bal, model)
        holder.lyComment.setTag(R.id.bal, model)
        holder.ivCover.setTag(R.id.bal, model)
        holder.originParent.setTag(R.id.bal, model)
        holder.lyLike.setTag(R.id.bal, model)
        // 三个关闭
        holder.ivCloseForYou.setTag(R.id.bal, model)
        holder.ivCloseTweet.setTag(R.id.bal, model)
        holder.ivNotInterested.setTag(R.id.bal, model)
        holder.ivPlay.setTag(R.id.bal, model)
        // Runs after tagging, so any view set up in bindData already carries the current model.
        holder.bindData(holder, model)
        // Set on every bind because a recycled holder keeps the flag from its previous item. Only
        // "repost" tweets make the origin area respond to taps.
        holder.originParent.isClickable = model.tweetType == "repost"
    }

    /**
     * 在条目展示的时候，进行曝光处理
     */
    override fun bindItem(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        // isShow lives on the model, so each item reports exposure at most once, even when it
        // scrolls in again with a different holder.
        if (model.isShow) {
            return
        }
        val locArray = IntArray(2)
        holder.itemView.getLocationInWindow(locArray)
        val height = holder.itemView.height
        val testY = locArray[1]
        // Exposed if the item's top is above the visible screen height, or its bottom is above the
        // full screen height. With visible height 1800, screen 2000 and item height 300, a top at
        // 1900 fails both tests (2200 ≥ 2000), while a top at 1700 passes.
        if (testY < DeviceInfoUtils.getVisibleScreenHeight() || testY + height < DeviceInfoUtils.getScreenHeight()) {
            model.isShow = true
            val params = buildTrackParams(holder, model)
            // The params are built on the calling thread, but onExposed runs on the computation
            // scheduler, so the listener must not touch views there.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable { listener?.onExposed(params) })
            return
        }
    }

}
