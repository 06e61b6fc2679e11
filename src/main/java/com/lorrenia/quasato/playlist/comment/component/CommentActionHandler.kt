/*
 * Turns clicks on a playlist comment into actions. Every listener callback first passes the
 * comment through handleUnsentComment, which stops comments that carry an error message (routing
 * them to onSendError) or that have no comment id yet. Clicks that get past it do one of four
 * things: call an abstract hook, open the commenter's profile, show a dialog menu whose rows map
 * back to the hooks, or send the comment's current like state to the server. Subclasses supply the
 * hooks. The fragment passed in supplies context, activity and the page-owner user_id argument.
 * Like requests are collected in one CompositeDisposable.
 */
package com.lorrenia.quasato.playlist.comment.component

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.playlist.comment.model.PlayListComment
import com.lorrenia.quasato.playlist.comment.model.PlayListLikeCommentRequest
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable

abstract class CommentActionHandler(context: Fragment) : CommentActionListener {
    private var fragment: Fragment = context
    private val httpClient = QuasaToApplication.getApplicationComponent().httpClient
    /**
     * Holds the disposable of each like request. It is created on first use by onResendClick.
     */
    private val disposables by lazy { CompositeDisposable() }

    /*
      发送失败或还没有评论 id 的评论不响应操作
     */
    private fun handleUnsentComment(commentItemBean: PlayListComment): Boolean {
        // An error message takes precedence: the comment goes to onSendError and counts as handled
        // even if it also has an id.
        if (!commentItemBean.errorMessage.isNullOrEmpty()) {
            onSendError(commentItemBean)
            return true
        }
        // A comment without a server id cannot be targeted, so the click is swallowed without any
        // callback.
        if (commentItemBean.commentId.isNullOrEmpty())
            return true
        return false
    }

    private fun showCommentMenu(isCommentOwner: Boolean, isPageOwner: Boolean, comment: PlayListComment) {
        // Menu rows are string resource ids in display order, and the click position indexes this
        // same list, so the order of the adds decides which action a row triggers. For example, a
        // viewer who owns neither the comment nor the page gets three rows: wn, wp, wj; a comment
        // owner gets wl, wj.
        val TWResIds = ArrayList<Int>()
        if (!isCommentOwner) {
            TWResIds.add(R.string.wn)
            TWResIds.add(R.string.wp)
        }
        if (isCommentOwner || isPageOwner) {
            TWResIds.add(R.string.wl)
        }
        TWResIds.add(R.string.wj)
        val dialogBuilder = STBaseDialogView.Builder(fragment.context)
        dialogBuilder.setTitleEnable(false)
        val listAdapter = DialogItemAdapter(TWResIds, fragment.activity)
        dialogBuilder.setListAdapter(listAdapter)
        val dialogView = dialogBuilder.build()
        val dialog = DialogUtils.createViewDialog(dialogView.context, dialogView, true)
        // If the helper returns no dialog, the menu is not shown at all.
        if (null == dialog)
            return
        // The dialog is dismissed first, then the action is chosen by the resource id at the
        // clicked position.
        dialogView.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            when (TWResIds[position]) {
                R.string.wj -> {
                    onDelete(comment)
                }
                R.string.wn -> {
                    onCopy(comment)
                }
                R.string.wl -> {
                    onReport(comment)
                }
                R.string.wp -> {
                    onResend(comment)
                }
            }
        }
        dialog.show()
    }

    private fun showUserMenu(comment: PlayListComment) {
        // A comment without a commenter id gets no menu.
        if (null == comment.commentUser || comment.commentUser?.userID.isNullOrEmpty())
            return
        val isCommentUser = UserManager2.isCurrentUser(comment.commentUser?.userID)
        // The page owner comes from the fragment's user_id argument; a missing argument or missing
        // arguments bundle passes null to isCurrentUser.
        val isProfileUser = UserManager2.isCurrentUser(fragment.arguments?.getString("user_id"))
        showCommentMenu(isCommentUser, isProfileUser, comment)
    }

    /*
      点击评论条目
     */
    override fun onAvatarClick(commentItemBean: PlayListComment) {
        // The adapter wires this to a click on the whole row; after the check it leads to onReply.
        if (handleUnsentComment(commentItemBean))
            return
        onReply(commentItemBean)
    }

    /*
    长按评论内容
     */
    override fun onReplyClick(commentItemBean: PlayListComment) {
        // The adapter wires this to a long press on the row; it opens the action menu.
        if (handleUnsentComment(commentItemBean))
            return
        showUserMenu(commentItemBean)
    }

    /*
        点击头像
     */
    override fun onLikeClick(commentItemBean: PlayListComment) {
        if (handleUnsentComment(commentItemBean))
            return

        // A log record is built only when the host is an SMBaseActivity; otherwise the profile
        // opens with a null record.
        val activity = fragment.activity as? SMBaseActivity
        val record = if (activity != null) LogRecordBean(
            activity.currentPageName,
            activity.sourceName,
            0) else null
        // The profile opens only for a non-empty userId; otherwise nothing happens.
        if (!commentItemBean.userId.isNullOrEmpty()) {
            ActivityJumpUtil.openProfileWithLog(fragment.activity, commentItemBean.userId, record)
        }
    }

    /*
        点击用户名
     */
    override fun onContentClick(commentItemBean: PlayListComment) {
        if (handleUnsentComment(commentItemBean))
            return
        // After its own check it delegates to onLikeClick, which runs the check again and opens
        // the same profile.
        onLikeClick(commentItemBean)
    }

    /*
        同步评论的点赞状态
     */
    override fun onResendClick(commentItemBean: PlayListComment) {
        // The adapter calls this after it has flipped isLiked locally, so the request carries the
        // new state.
        if (handleUnsentComment(commentItemBean))
            return
        val observer = object : ApiSubscriber<EmptyResponse>() {
            // The network, server and data callbacks do nothing; the outcome reaches the subclass
            // only through onLikeResult with the subscriber's isDelivered flag.
            override fun onFinished() {
                onLikeResult(isDelivered, commentItemBean)
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onData(emptyModel: EmptyResponse) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

        }
        // A commentId that is not numeric becomes null through toLongOrNull.
        val request = PlayListLikeCommentRequest(playListId = commentItemBean.playListId, commentId = commentItemBean.commentId?.toLongOrNull(), like = commentItemBean.isLiked)
        httpClient.api().playListLikeComment(request).compose(EventBusHolder.defaultTransformer<EmptyResponse>()).subscribe(observer)
        disposables.add(observer.disposable)
    }

    /**
     * Hooks implemented by the subclass; each receives the comment the user acted on.
     */
    abstract fun onSendError(comment: PlayListComment)

    abstract fun onCopy(comment: PlayListComment)

    abstract fun onResend(comment: PlayListComment)

    abstract fun onReply(comment: PlayListComment)

    abstract fun onReport(comment: PlayListComment)

    abstract fun onDelete(comment: PlayListComment)

    abstract fun onLikeResult(success: Boolean, comment: PlayListComment)


}
