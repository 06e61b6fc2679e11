/*
 * Binds playlist comment rows in a RecyclerView and forwards each user action to a
 * CommentActionListener. bindContent sizes and indents the row by comment level, fills in name,
 * text, time and like state, switches between the normal and the failed-to-send layout, and
 * installs click listeners. A tap on the heart is throttled, needs a network connection and a
 * confirmed login, then updates the comment object and the row in place before calling
 * onResendClick so the listener can sync it. Separately, bindItem calls markShown, which reports
 * each comment once through onDeleteClick when its row is first found on screen.
 */
package com.lorrenia.quasato.playlist.comment.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.CountFormatter
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.setLayoutSize
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.playlist.comment.model.PlayListComment
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartView
import io.reactivex.functions.Consumer

class ContentCommentAdapter(val callback: CommentActionListener) : TraceBindComponent<RecyclerView.ViewHolder, PlayListComment>() {

    /**
     * Shared by every row this adapter binds, so a tap on one heart also throttles taps on any
     * other row's heart.
     */
    private var lastClickTime: Long = 0
    private fun isDoubleClick(interval: Long): Boolean {
        // The timestamp is updated even when the tap is rejected. Example: taps at 1000 and 1150
        // ms give 150 < 200, so the second tap is ignored; a third tap at 1300 ms is also ignored,
        // because it is measured from 1150.
        var timeD: Long = System.currentTimeMillis() - lastClickTime
        lastClickTime = System.currentTimeMillis()
        return timeD < interval
    }


    fun createContentHolder(parent: ViewGroup): ContentCommentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a7y, parent, false)
        return ContentCommentHolder(view)
    }

    fun bindContent(holder: ContentCommentHolder, comment: PlayListComment) {
        comment.commentUser?.let {
            // First-level comments get a 40dp frame with a 32dp avatar and no indent. Replies get
            // a 20dp avatar indented 52dp from the start edge.
            if (comment.isFirstLevelComment()) {
                holder.avComment.setLayoutSize(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(40))
                holder.avComment.setAvatarSize(ResourceUtils.dpToPx(32))
                holder.rootLayout.setPaddingRelative(0, 0, 0, 0)
            } else {
                holder.avComment.setLayoutSize(ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20))
                holder.avComment.setAvatarSize(ResourceUtils.dpToPx(20))
                holder.rootLayout.setPaddingRelative(ResourceUtils.dpToPx(52), 0, 0, 0)
            }
            // The verified badge type is passed only for first-level comments; replies pass -1.
            holder.avComment.setAvatarBadgeData(it.avatar,
                if (comment.isFirstLevelComment()) BaseUserModel.getVerifiedType(it) else -1,
                BaseUserModel.getPendantUrl(it),
                BaseUserModel.getPendantType(it))
            holder.unvComment.setName(it.stageName)
            holder.unvComment.setIsAuthor(comment.isAuthor ?: false)
            holder.unvComment.setVipLevel(it.vipLevel)
            holder.unvComment.setTextColor(ResourceUtils.getColor(if (it.isVip) R.color.jj else R.color.a48))
        }

        // When tempContent is present it replaces the normal text and is ellipsized to 3 lines
        // within the screen width minus 67dp.
        if (comment.tempContent.isNullOrEmpty()) {
            // An @ markup for the replied-to user is prefixed only when replyId differs from
            // rootCommentId, that is, when replying to a reply, and both the name and the user id
            // are known.
            if (comment.replyUser?.name != null && comment.replyUserId != null && comment.replyId != comment.rootCommentId) {
                HashTagTextUtils.applyText(HashTagTextUtils.atTagMarkup(comment.replyUserId, comment.replyUser?.name) + comment.comment, holder.tvCommentContent)
            } else {
                HashTagTextUtils.applyText(comment.comment, holder.tvCommentContent)
            }
        } else {
            comment.tempContent?.let {
                com.lorrenia.quasato.trend.view.TextEllipsizer.ellipsizeText(it, DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(67), holder.tvCommentContent, 3)
            }
        }
        // A missing createTime is formatted as 0.
        holder.tvCommentTime.text = CountFormatter.formatTime(comment.createTime ?: 0)
        holder.ivCommentLike.setLike(if (comment.isLiked == true) HeartView.HeartState.LIKE else HeartView.HeartState.UNLIKE, false)

        // The badge shows only when the author liked a comment that the author did not write.
        if (comment.authorIsLiked == true) {
            if (comment.isAuthor != true) {
                holder.tvAuthorLinked.visibility = View.VISIBLE
            } else {
                holder.tvAuthorLinked.visibility = View.GONE
            }
        } else {
            holder.tvAuthorLinked.visibility = View.GONE
        }
        holder.ivCommentLike.setOnClickListener {
            if (isDoubleClick(200)) {
                return@setOnClickListener
            }
            if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                CommonUtils.showToast(R.string.feed_bh4)
                return@setOnClickListener
            }
            // Nothing changes unless the login helper emits true.
            RxTempUserHelper(holder.ivCommentLike.context)
                .requestLoginStatus(false, LoginConfig.twitterLoginText)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        if (!t) {
                            return
                        }
                        // A null isLiked counts as unliked. Example: null with 3 likes becomes
                        // liked with 4; unliking at 0 likes keeps 0, so the count never goes
                        // negative.
                        comment.isLiked = !(comment.isLiked ?: false)
                        comment.numLikes += if (comment.isLiked == true) 1 else if (comment.numLikes > 0) -1 else 0
                        holder.ivCommentLike.setLike(if (comment.isLiked == true) HeartView.HeartState.LIKE else HeartView.HeartState.UNLIKE, true)
                        updateLikeCount(holder, comment)
                        // Local state is updated first; the listener then sends the new state to
                        // the server.
                        callback.onResendClick(comment)
                    }

                })
        }

        // Rows that failed to send show the error in resendTip and hide the time and reply button.
        // The heart becomes INVISIBLE, so it keeps its space. The like count is refreshed only in
        // the normal branch.
        if (comment.errorMessage.isNullOrEmpty()) {
            holder.resendTip.visibility = View.GONE
            holder.tvCommentTime.visibility = View.VISIBLE
            holder.tvCommentLike.visibility = View.VISIBLE
            holder.ivCommentLike.visibility = View.VISIBLE
            holder.replyBtn.visibility = View.VISIBLE
            updateLikeCount(holder, comment)
        } else {
            holder.resendTip.visibility = View.VISIBLE
            holder.resendTip.text = comment.errorMessage
            holder.tvCommentTime.visibility = View.GONE
            holder.replyBtn.visibility = View.GONE
            holder.ivCommentLike.visibility = View.INVISIBLE
        }
        // The row click, long press, avatar click and name click go to onAvatarClick,
        // onReplyClick, onLikeClick and onContentClick respectively.
        holder.itemView.setOnClickListener {
            callback.onAvatarClick(comment)
        }
        holder.itemView.setOnLongClickListener {
            callback.onReplyClick(comment)
            true
        }
        holder.avComment.setOnClickListener {
            callback.onLikeClick(comment)
        }
        holder.unvComment.setOnClickListener {
            callback.onContentClick(comment)
        }
    }

    private fun updateLikeCount(holder: ContentCommentHolder, comment: PlayListComment) {
        // A count of zero or below hides the label instead of showing 0.
        if (comment.numLikes <= 0) {
            holder.tvCommentLike.visibility = View.GONE
        } else {
            holder.tvCommentLike.visibility = View.VISIBLE
            holder.tvCommentLike.text = CountFormatter.formatCount(comment.numLikes.toLong())

        }
    }

    fun markShown(holder: ContentCommentHolder, comment: PlayListComment) {
        // isShow makes the report one-shot per comment object, however often the row is rebound.
        if (comment.isShow)
            return
        val location = IntArray(2)
        holder.itemView.getLocationInWindow(location)
        val height = holder.itemView.height

        val y = location[1]
        // A row is skipped only when its top is at or past the visible height and its bottom
        // reaches the full screen height. Example: visible height 2000, screen height 2200, y 2100
        // and height 150 give 2250, so it is skipped; y 1900 is reported.
        if (y >= DeviceInfoUtils.getVisibleScreenHeight() && y + height >= DeviceInfoUtils.getScreenHeight())
            return

        // The flag is set before the callback, so a rebind of the same comment during the callback
        // does not report it twice.
        comment.isShow = true
        callback.onDeleteClick(comment)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createContentHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PlayListComment) {
        bindContent(holder as ContentCommentHolder, item)
    }

    /**
     * Runs markShown apart from binding, so visibility is checked each time this hook runs, not
     * only when content is bound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, item: PlayListComment) {
        markShown(holder as ContentCommentHolder, item)
    }


}
