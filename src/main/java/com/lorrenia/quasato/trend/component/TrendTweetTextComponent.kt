/*
 * Binds a text tweet view model to a TrendTweetTextViewHolder in a RecyclerView and turns taps on
 * the holder's views into calls on an optional listener. createViewHolder inflates the layout and
 * attaches every handler once per holder. bindTweet then stores the current model on each
 * clickable view under the R.id.bal tag, and the handlers read it back through getModelFromView,
 * so a recycled holder acts on whichever model was bound last. buildTrackMap assembles the
 * tracking parameters sent with most callbacks. Follow, share and like first pass a login check
 * through RxTempUserHelper, and bindItem reports each model's exposure at most once.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.trend.bean.TrendTweetComment
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel
import com.lorrenia.quasato.trend.view.CommentItemClickListener
import com.lorrenia.quasato.trend.viewholder.TrendTweetTextViewHolder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartLikeAction
import java.util.concurrent.TimeUnit

/**
 * Every callback is invoked with ?. on listener, so with no listener a tap only changes local
 * state, such as the follow flag. showFollowButton and sourceTag are only handed to the view
 * holder, while extraParams is merged into every tracking map.
 */
class TrendTweetTextComponent(val listener: TrendTweetTextListener? = null,
    private val showFollowButton: Boolean = false,
    private val sourceTag: String? = null,
    private val extraParams: Map<String, Any?>? = null) : TraceBindComponent<RecyclerView.ViewHolder, TrendTweetTextViewModel>() {
    /**
     * Several taps fire a pair of calls back to back, such as onTweetClicked followed by
     * onTweetTracked. The Clicked call receives the tracking map, and the Tracked call receives
     * the context, model and adapter position.
     */
    interface TrendTweetTextListener {
        fun onFollowClicked(userId: String, params: Map<String, Any?>)
        fun onUnfollowConfirmed(userId: String)
        fun onLikeChanged(like: Boolean, params: Map<String, Any?>)
        fun onShareClicked(additionParams: Map<String, Any?>)
        fun onTweetClicked(additionParams: Map<String, Any?>)
        fun onTweetTracked(context: Context, model: TrendTweetTextViewModel, position: Int)
        fun onCommentClicked(params: Map<String, Any?>)
        fun onCommentTracked(context: Context, model: TrendTweetTextViewModel, position: Int)
        fun onMoreClicked(additionParams: Map<String, Any?>)
        fun onMoreTracked(model: TrendTweetTextViewModel, position: Int)
        fun onCommentUserClicked(params: Map<String, Any?>, userId: String?)
        fun onCommentItemClicked(params: Map<String, Any?>, commentId: String?)
        fun onCommentItemTracked(context: Context, model: TrendTweetTextViewModel, position: Int)
        fun onUserNameClicked(context: Context, userId: String?)
        fun onUserIconClicked(context: Context, userId: String?)
        fun onItemExposed(params: Map<String, Any?>)
        fun onLikeAnimated(action: HeartLikeAction, model: TrendTweetTextViewModel)
        fun onOriginClicked(context: Context, model: TrendTweetTextViewModel, adapterPosition: Int)
        fun onSharePopupShown(y: Int, height: Int, model: TrendTweetTextViewModel, adapterPosition: Int)
        fun onNotInterested(context: Context, model: TrendTweetTextViewModel)
        fun onCloseClicked(params: Map<String, Any?>)
        fun onCloseTweetClicked(context: Context, model: TrendTweetTextViewModel)
    }

    /**
     * "index" and "data_source_index" both hold the holder's current adapter position. The tweet
     * id, type and container type are added only when non-null, and "reason" only when non-empty,
     * but "r_info" is always put, even as null. extraParams is applied last, so its keys override
     * these. For example, extraParams of {"index": 0} turns an index of 7 into 0.
     */
    private fun buildTrackMap(holder: TrendTweetTextViewHolder, model: TrendTweetTextViewModel?): Map<String, Any?> {
        return ArrayMap<String, Any?>().apply {
            put("index", holder.adapterPosition)
            put("data_source_index", holder.adapterPosition)
            model?.tweetId?.let {
                put("sm_id", it)
            }
            model?.tweetType?.let {
                put("sm_type", it)
            }
            model?.containerType?.let {
                put("container_type", it)
            }
            if (model?.recommendSource?.isNotEmpty() == true) {
                put("reason", model?.recommendSource)
            }
            put("data_source", PageTracker.instance.buildPathString())
            put("r_info", model?.tweetBean?.rInfo)
            extraParams?.let {
                putAll(it)
            }
        }
    }

    /**
     * Returns null when the tag has not been set yet, for example before the first bind, and every
     * caller skips the tap in that case. A tag of a different type would make the cast throw.
     */
    private fun getModelFromView(view: View, tag: Int): TrendTweetTextViewModel? {
        return view.getTag(tag) as TrendTweetTextViewModel?
    }

    /**
     * An anonymous user is sent to the login flow instead of following. A user already followed
     * gets a one-item dialog, and only confirming it unfollows, through UnfollowDialogListener.
     * Otherwise the follow is recorded on the model at once and the listener is told.
     */
    internal class FollowClickListener(val component: TrendTweetTextComponent, val holder: TrendTweetTextViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            component.getModelFromView(view, R.id.bal)?.let { model ->
                if (UserManager2.isAnonymous) {
                    RxTempUserHelper(view.context).requestLoginStatus(true, "")
                } else {
                    val context: Context? = view.context
                    val userId = model.user?.userID
                    if (context != null && userId != null) {
                        val map = component.buildTrackMap(holder, model)
                        if (model.user?.isFollowed == true) {
                            val actions = arrayOf(ResourceUtils.getString(R.string.d2i))
                            val dialog = DialogUtils.createListDialog(context, null, actions, UnfollowDialogListener(model, userId, this, view), null)
                            // The dialog is shown only if the context is still alive and the
                            // dialog could be built.
                            if (context.isContextAlive && dialog != null) {
                                dialog.show()
                            }
                        } else {
                            // The flag is set locally before the listener is called, so the model
                            // reads as followed even before any request the listener makes.
                            model.user?.isFollowed = true
                            component.listener?.onFollowClicked(userId, map)
                        }
                    }
                }
            }
        }

    }
    /**
     * Always yields a TrendTweetTextViewHolder, which is what makes the casts in the two bind
     * methods below hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TrendTweetTextViewModel) {
        bindTweet(holder as TrendTweetTextViewHolder, item)

    }

    /**
     * Runs the exposure check separately from the data binding in onBindViewHolder.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, item: TrendTweetTextViewModel) {
        checkExposure(holder as TrendTweetTextViewHolder, item)
    }


    /**
     * Handlers are attached here once per holder and capture the holder, not a model, which is why
     * each one looks the model up from a view tag at click time.
     */
    fun createViewHolder(parent: ViewGroup): TrendTweetTextViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.acd, parent, false).let {
            TrendTweetTextViewHolder(it, showFollowButton, sourceTag)
        }.apply {
            itemView.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onTweetClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onTweetTracked(it.context, model, adapterPosition)
                }
            }
            // This handler and the ivNotInterested one send the same two callbacks.
            ivCloseForYou.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onCloseClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onNotInterested(it.context, model)
                }
            }
            ivCloseTweet.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onCloseTweetClicked(it.context, model)
                }
            }
            ivNotInterested.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onCloseClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onNotInterested(it.context, model)
                }
            }
            // Reached only for reposts, because bindTweet makes originParent clickable only then.
            // It reports a tweet click as well as the origin click.
            originParent.setOnClickListener { view ->
                getModelFromView(view, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onTweetClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onOriginClicked(view.context, model, adapterPosition)
                }
            }
            // The model is read from itemView, because bindTweet does not tag the comment view
            // itself.
            eleComment.setCommentItemClickListener(object : CommentItemClickListener {
                override fun onCommentClick(comment: TrendTweetComment) {
                    getModelFromView(itemView, R.id.bal)?.let { model ->
                        this@TrendTweetTextComponent.listener?.onCommentItemClicked(buildTrackMap(this@apply, model), comment.comment_id)
                        this@TrendTweetTextComponent.listener?.onCommentItemTracked(eleComment.context, model, adapterPosition)
                    }
                }

                override fun onUserClick(comment: TrendTweetComment) {
                    getModelFromView(itemView, R.id.bal)?.let { model ->
                        this@TrendTweetTextComponent.listener?.onCommentUserClicked(buildTrackMap(this@apply, model), comment.user?.id)
                    }
                }

            })
            imgUserIcon.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onUserIconClicked(it.context, model.user?.userID)
                }
            }
            txtUserName.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onUserNameClicked(it.context, model.user?.userID)
                }
            }
            txtFollow.setOnClickListener(FollowClickListener(this@TrendTweetTextComponent, this@apply))
            imgTrendMore.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onMoreClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onMoreTracked(model, adapterPosition)
                }
            }
            lyShare.setOnClickListener(ShareClickListener(this@TrendTweetTextComponent, this@apply))
            // throttleFirst passes the first click and drops any others in the next 500 ms. For
            // taps at 0, 200 and 600 ms, the taps at 0 and 600 go through. Results are delivered
            // on the main thread.
            com.jakewharton.rxbinding2.view.RxView.clicks(lyLike).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.functions.Consumer<Any> {
                override fun accept(click: Any) {
                    onLikeClickDebounced(this@apply)
                }

            })
            lyComment.setOnClickListener {
                getModelFromView(it, R.id.bal)?.let { model ->
                    this@TrendTweetTextComponent.listener?.onCommentClicked(buildTrackMap(this, model))
                    this@TrendTweetTextComponent.listener?.onCommentTracked(it.context, model, adapterPosition)
                }
            }
        }
    }

    /**
     * The listener gets the new like state before the login check. A null isLiked counts as not
     * liked, so the state sent is true. The heart animation is requested only if LikeLoginCallback
     * later receives true.
     */
    private fun onLikeClickDebounced(holder: TrendTweetTextViewHolder) {
        getModelFromView(holder.heartView, R.id.bal)?.let { model ->
            listener?.onLikeChanged(model.isLiked != true, buildTrackMap(holder, model))
            RxTempUserHelper(holder.heartView.context)
                    .requestLoginStatus(false, LoginConfig.facebookLoginText)
                    .subscribe(LikeLoginCallback(model, this, holder))
        }
    }

    /**
     * Every view whose handler reads its own tag is tagged here. The comment handlers read from
     * itemView instead.
     */
    fun bindTweet(holder: TrendTweetTextViewHolder, model: TrendTweetTextViewModel) {
        holder.itemView.setTag(R.id.bal, model)
        holder.imgUserIcon.setTag(R.id.bal, model)
        holder.txtUserName.setTag(R.id.bal, model)
        holder.txtFollow.setTag(R.id.bal, model)
        holder.imgTrendMore.setTag(R.id.bal, model)
        holder.tvOriginImageDesc.setTag(R.id.bal, model)
        holder.tvShareNum.setTag(R.id.bal, model)
        holder.heartView.setTag(R.id.bal, model)
        holder.lyComment.setTag(R.id.bal, model)
        holder.originParent.setTag(R.id.bal, model)
        holder.lyShare.setTag(R.id.bal, model)
        holder.lyLike.setTag(R.id.bal, model)
        holder.ivCloseForYou.setTag(R.id.bal, model)
        holder.ivCloseTweet.setTag(R.id.bal, model)
        holder.ivNotInterested.setTag(R.id.bal, model)

        // Clickability is set after bindData. Attaching a click listener in createViewHolder made
        // originParent clickable, so it has to be reset here for tweets that are not reposts.
        holder.bindData(holder, model)
        holder.originParent.isClickable = model.tweetType == "repost"
    }

    /**
     * isShow is set before the report is posted, so later binds of the same model return early and
     * the exposure is sent at most once.
     */
    fun checkExposure(holder: TrendTweetTextViewHolder, model: TrendTweetTextViewModel) {
        if (model.isShow) return
        val location = intArrayOf(0, 0)
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height
        val top = location[1]

        // 补一个高度去判断是否在屏幕内
        if (top < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            model.isShow = true
            // The map is built on the calling thread, but onItemExposed runs on the computation
            // scheduler, not the main thread.
            val params = buildTrackMap(holder, model)
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable {
                listener?.onItemExposed(params)
            })
        }
    }

    /**
     * The login request is made with the share layout's context. Only a positive result lets
     * ShareLoginCallback notify the listener.
     */
    internal class ShareClickListener(private val component: TrendTweetTextComponent, private val holder: TrendTweetTextViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            component.getModelFromView(view, R.id.bal)?.let { model ->
                RxTempUserHelper(holder.lyShare.context)
                        .requestLoginStatus(false, LoginConfig.emailLoginText)
                        .subscribe(ShareLoginCallback(model, this))
            }
        }

        /**
         * The emitted value is cast to Boolean, and a value of any other type would throw here.
         */
        internal class ShareLoginCallback(private val model: TrendTweetTextViewModel, private val shareClick: ShareClickListener) : io.reactivex.functions.Consumer<Any> {
            override fun accept(loggedIn: Any) {
                onShareLoginResult(loggedIn as Boolean)
            }

            /**
             * After onShareClicked, it passes the share button's top in window coordinates and its
             * height, so the popup can be placed against the button. A false result does nothing.
             */
            fun onShareLoginResult(result: Boolean) {
                if (result) {
                    shareClick.component.listener?.onShareClicked(shareClick.component.buildTrackMap(shareClick.holder, model))
                    val location = intArrayOf(0, 0)
                    shareClick.holder.lyShare.getLocationInWindow(location)
                    val top = location[1]
                    shareClick.component.listener?.onSharePopupShown(top, shareClick.holder.lyShare.height, model, shareClick.holder.adapterPosition)
                }
            }
        }
    }

    /**
     * On a positive login result, it hands the holder's heartViewControl to the listener to play
     * the like animation. Otherwise nothing happens.
     */
    internal class LikeLoginCallback(private val model: TrendTweetTextViewModel, private val component: TrendTweetTextComponent, private val holder: TrendTweetTextViewHolder) : io.reactivex.functions.Consumer<Any> {
        override fun accept(loggedIn: Any) {
            onLikeLoginResult(loggedIn as Boolean)
        }

        fun onLikeLoginResult(result: Boolean) {
            if (result) {
                component.listener?.onLikeAnimated(holder.heartViewControl, model)
            }
        }

    }

    /**
     * The chosen item index is ignored, since the dialog offers a single action. The model is
     * marked unfollowed and the follow icon is redrawn from isFriend. The button is then disabled
     * before the listener is told to unfollow.
     */
    internal class UnfollowDialogListener(private val model: TrendTweetTextViewModel, private val userId: String, private val followClick: FollowClickListener, private val view: View) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            model.user?.isFollowed = false
            followClick.holder.txtFollow.updateFollowIcon(model.user?.isFriend ?: false, true)
            followClick.holder.txtFollow.isEnabled = false
            followClick.component.listener?.onUnfollowConfirmed(userId)
        }

    }
}
