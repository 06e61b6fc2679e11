/*
 * Turns UniComment items into ContentCommentHolder rows and forwards taps and exposure to the
 * CommentActionListener. onBindViewHolder fills the row through bindComment, and bindItem only
 * runs the exposure check. A like goes from LikeClickListener through a debounce, a network check
 * and a login request to LikeResultHandler. That handler flips the like state locally, redraws the
 * heart and the count, and then notifies the callback.
 */
package com.lorrenia.quasato.newdetail.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setViewSize
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.playlist.comment.component.ContentCommentHolder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartView
import io.reactivex.functions.Consumer
import com.lorrenia.framework.utils.CountFormatter

class CommentAdapter(
    val callback: CommentActionListener
) : TraceBindComponent<ContentCommentHolder, UniComment>() {

    /**
     * Shared by all rows, so a tap on one row's heart within 200 ms of a tap on another row's
     * heart is also dropped.
     */
    private var lastClickTime: Long = 0

    init {
        AppMethodBeat.i(41366)
        AppMethodBeat.o(41366)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ContentCommentHolder {
        AppMethodBeat.i(41362)
        val viewHolder = createHolder(parent)
        AppMethodBeat.o(41362)
        return viewHolder
    }

    /**
     * True when fewer than space milliseconds have passed since the previous call. The time is
     * recorded on every call, rapid or not, and the first call is never rapid because the field
     * starts at 0.
     */
    private fun isRapidClick(space: Long): Boolean {
        AppMethodBeat.i(41354)
        val isRapid = System.currentTimeMillis() - lastClickTime < space
        lastClickTime = System.currentTimeMillis()
        AppMethodBeat.o(41354)
        return isRapid
    }

    override fun onBindViewHolder(holder: ContentCommentHolder, item: UniComment) {
        AppMethodBeat.i(41359)
        bindComment(holder, item)
        AppMethodBeat.o(41359)
    }

    override fun bindItem(holder: ContentCommentHolder, item: UniComment) {
        AppMethodBeat.i(41364)
        exposeIfVisible(holder, item)
        AppMethodBeat.o(41364)
    }

    /**
     * Zero or negative counts hide the label, so this must run after any code that sets the label
     * visible.
     */
    private fun bindLikeCount(holder: ContentCommentHolder, commentBean: UniComment) {
        AppMethodBeat.i(41360)
        if (commentBean.numLikes <= 0) {
            holder.tvCommentLike.visibility = View.GONE
        } else {
            holder.tvCommentLike.visibility = View.VISIBLE
            holder.tvCommentLike.text = CountFormatter.formatCount(commentBean.numLikes.toLong())
        }
        AppMethodBeat.o(41360)
    }

    fun createHolder(parent: ViewGroup): ContentCommentHolder {
        AppMethodBeat.i(41361)
        val layoutInflater = LayoutInflater.from(parent.context)
        val commentHolder =
            ContentCommentHolder(layoutInflater.inflate(R.layout.a0m, parent, false))
        AppMethodBeat.o(41361)
        return commentHolder
    }

    fun bindComment(holder: ContentCommentHolder, comment: UniComment) {
        AppMethodBeat.i(41358)
        // When commentUser is null, the avatar and name views are not updated at all.
        comment.commentUser?.let {
            // Top-level comments get a 40dp view with a 32dp avatar and no indent; replies get a
            // 20dp avatar and a 52dp start indent.
            if (comment.isFirstLevelComment()) {
                holder.avComment.setViewSize(ResourceUtils.dp(40), ResourceUtils.dp(40))
                holder.avComment.setAvatarSize(ResourceUtils.dp(32))
                holder.rootLayout.setPaddingRelative(0, 0, 0, 0)
            } else {
                holder.avComment.setViewSize(ResourceUtils.dp(20), ResourceUtils.dp(20))
                holder.avComment.setAvatarSize(ResourceUtils.dp(20))
                holder.rootLayout.setPaddingRelative(ResourceUtils.dp(52), 0, 0, 0)
            }
            // Replies pass -1 in place of the user's verified type.
            holder.avComment.setAvatarBadgeData(
                it.avatar,
                if (comment.isFirstLevelComment()) BaseUserModel.getVerifiedType(it) else -1,
                BaseUserModel.getPendantUrl(it),
                BaseUserModel.getPendantType(it)
            )
            holder.unvComment.setName(it.stageName)
            holder.unvComment.setIsAuthor(comment.isAuthor ?: false)
            holder.unvComment.setVipLevel(it.vipLevel)
            holder.unvComment.setTextColor(ResourceUtils.getColor(if (it.isVip) R.color.jj else R.color.a48))
        }
        // A non-empty tempContent takes priority over comment and is cut to three lines at screen
        // width minus 67dp.
        if (comment.tempContent.isNullOrEmpty()) {
            // The @ tag is added only for a reply to a reply; when replyId equals rootCommentId
            // the text is shown as is.
            if (comment.replyUser?.name != null && comment.replyUserId != null && comment.replyId != comment.rootCommentId) {
                HashTagTextUtils.applyText(
                    HashTagTextUtils.atTagMarkup(comment.replyUserId, comment.replyUser?.name) + comment.comment,
                    holder.tvCommentContent
                )
            } else {
                HashTagTextUtils.applyText(comment.comment, holder.tvCommentContent)
            }
        } else {
            comment.tempContent?.let {
                ellipsize(
                    it,
                    DisplayUtils.getScreenWidth() - ResourceUtils.dp(67),
                    holder.tvCommentContent,
                    3
                )
            }
        }
        // A missing createTime is formatted as 0.
        holder.tvCommentTime.text = CountFormatter.formatTime(comment.createTime ?: 0L)
        // Binding passes false to skip the animation; the tap handler passes true.
        holder.ivCommentLike.setLike(
            if (comment.isLiked == true)
                HeartView.HeartState.LIKE
            else
                HeartView.HeartState.UNLIKE, false
        )
        // Shown only when the author liked a comment that is not the author's own.
        if (comment.authorIsLiked == true && comment.isAuthor != true) {
            holder.tvAuthorLinked.visibility = View.VISIBLE
        } else {
            holder.tvAuthorLinked.visibility = View.GONE
        }
        // A new listener on each bind captures the current holder and comment, so a recycled row
        // acts on its latest item.
        holder.ivCommentLike.setOnClickListener(LikeClickListener(holder, comment))
        // A non-empty errorMessage puts the row in a failed state; the heart becomes INVISIBLE
        // rather than GONE, so it keeps its space.
        if (!comment.errorMessage.isNullOrEmpty()) {
            holder.resendTip.visibility = View.VISIBLE
            holder.resendTip.text = comment.errorMessage
            holder.tvCommentTime.visibility = View.GONE
            holder.replyBtn.visibility = View.GONE
            holder.ivCommentLike.visibility = View.INVISIBLE
        } else {
            holder.resendTip.visibility = View.GONE
            // Each view hidden in the failed branch is shown again here because holders are
            // reused; bindLikeCount runs last so that a zero count still hides the label.
            holder.tvCommentTime.visibility = View.VISIBLE
            holder.tvCommentLike.visibility = View.VISIBLE
            holder.ivCommentLike.visibility = View.VISIBLE
            holder.replyBtn.visibility = View.VISIBLE
            bindLikeCount(holder, comment)
        }
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(41369)
            callback.onItemClick(comment)
            AppMethodBeat.o(41369)
        }
        // Returning true consumes the long press, so the item click does not also fire.
        holder.itemView.setOnLongClickListener {
            AppMethodBeat.i(41372)
            callback.onItemLongClick(comment)
            AppMethodBeat.o(41372)
            true
        }
        holder.avComment.setOnClickListener{
            AppMethodBeat.i(41378)
            callback.onAvatarClick(comment)
            AppMethodBeat.o(41378)
        }
        holder.unvComment.setOnClickListener{
            AppMethodBeat.i(41379)
            callback.onNameClick(comment)
            AppMethodBeat.o(41379)
        }
        AppMethodBeat.o(41358)
    }

    /**
     * Reports a comment at most once, because isShow is set before the callback and is checked
     * first on later binds. A row counts as exposed when its top is above the
     * getVisibleScreenHeight value or its bottom is above the screen height. Example: with a
     * screen height of 2000, a row at top 1900 that is 200 high is reported only if 1900 is below
     * the visible height value.
     */
    fun exposeIfVisible(holder: ContentCommentHolder, comment: UniComment) {
        AppMethodBeat.i(41363)
        if (comment.isShow) {
            AppMethodBeat.o(41363)
            return
        }
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val itemHeight = holder.itemView.height
        val top = location[1]
        val visibleStart = DeviceInfoUtils.getVisibleScreenHeight()
        if (top < visibleStart || top + itemHeight < DeviceInfoUtils.getScreenHeight()) {
            comment.isShow = true
            callback.onExposed(comment)
        }
        AppMethodBeat.o(41363)
    }

    /**
     * Inner so that it can reach the adapter's lastClickTime, callback and bindLikeCount.
     */
    inner class LikeClickListener(
        private val holder: ContentCommentHolder,
        private val comment: UniComment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(41357)
            if (isRapidClick(200)) {
                AppMethodBeat.o(41357)
                return
            }
            // A tap while offline only shows a toast and changes nothing.
            if (!NetworkUtils.isNetworkConnected(QuasaToApplication.getAppContext())) {
                CommonUtils.showToast(R.string.feed_bh4)
                AppMethodBeat.o(41357)
                return
            }
            val rx = RxTempUserHelper(holder.ivCommentLike.context)
            rx.requestLoginStatus(false, null).subscribe(
                LikeResultHandler()
            )
            AppMethodBeat.o(41357)
        }

        inner class LikeResultHandler : Consumer<Boolean> {
            override fun accept(isLogin: Boolean) {
                AppMethodBeat.i(41375)
                // The like is applied only when the login request emits true.
                if (!isLogin) {
                    AppMethodBeat.o(41375)
                    return
                }
                // A null isLiked counts as not liked, so the first tap likes the comment.
                comment.isLiked = !(comment.isLiked ?: false)
                // Example: liking at 5 gives 6 and unliking at 5 gives 4; unliking at 0 stays at
                // 0, so the count never goes below zero.
                comment.numLikes =
                        comment.numLikes + if (comment.isLiked == true) 1 else
                            if (comment.numLikes > 0) -1 else 0
                holder.ivCommentLike.setLike(
                    if (comment.isLiked == true)
                        HeartView.HeartState.LIKE
                    else
                        HeartView.HeartState.UNLIKE, true
                )
                // The row is redrawn before the callback, which receives the comment already
                // toggled.
                bindLikeCount(holder, comment)
                callback.onLikeToggled(comment)
                AppMethodBeat.o(41375)
            }
        }
    }
}
