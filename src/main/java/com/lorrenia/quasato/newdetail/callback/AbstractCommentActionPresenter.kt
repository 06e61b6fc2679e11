/*
 * Routes taps, like toggles, long presses and deletes on a comment to shared handling, and leaves
 * the follow-up for delete, block, report, invalid comments and like results to subclasses. Each
 * public entry point first calls handleInvalidComment. A comment with an error message is passed
 * to onInvalidComment. A comment without an id is dropped silently. Likes go to the server through
 * the application's API client, and the outcome comes back through onLikeUpdated. A long press
 * opens an options dialog whose entries depend on whether the current user wrote the comment or
 * owns the page.
 */
package com.lorrenia.quasato.newdetail.callback

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView
import com.lorrenia.quasato.newdetail.comments.CommentActionListener
import com.lorrenia.quasato.newdetail.model.LikeCommentRequest
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.user.UserManager2

abstract class AbstractCommentActionPresenter(private val fragment: Fragment) : CommentActionListener {

    /**
     * Taken from the application component once, when the presenter is constructed.
     */
    private val api: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient

    // Returns true when the comment cannot be acted upon (failed to post or not yet assigned an id)
    private fun handleInvalidComment(comment: UniComment): Boolean {
        // The error check comes first, so a failed comment with no id still reaches
        // onInvalidComment.
        if (!comment.errorMessage.isNullOrEmpty()) {
            onInvalidComment(comment)
            return true
        }
        return comment.commentId.isNullOrEmpty()
    }

    override fun onAvatarClick(commentItemBean: UniComment) {
        if (handleInvalidComment(commentItemBean)) {
            return
        }
        // The log bean stays null unless the host activity is an SMBaseActivity, and null is
        // passed on to the profile jump in that case.
        var logBean: LogRecordBean? = null
        (fragment.activity as? SMBaseActivity)?.also {
            logBean = LogRecordBean(it.currentPageName, it.sourceName, 0)
        }
        if (!commentItemBean.userId.isNullOrEmpty()) {
            ActivityJumpUtil.openProfileWithLog(fragment.activity, commentItemBean.userId, logBean)
        }
    }

    override fun onNameClick(commentItemBean: UniComment) {
        if (handleInvalidComment(commentItemBean)) {
            return
        }
        onAvatarClick(commentItemBean)
    }

    override fun onLikeToggled(comment: UniComment) {
        if (handleInvalidComment(comment)) {
            return
        }
        // Server and network errors get no handling of their own. Every outcome reaches
        // onFinished.
        api.apiService.likeComment(LikeCommentRequest(comment.smId, comment.commentId, comment.isLiked)).compose(CacheTransformers.defaultSchedulers()).subscribe(object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                // The first argument is ApiSubscriber's isDelivered flag, not comment.isLiked.
                onLikeUpdated(isDelivered, comment)
            }

            override fun onData(data: EmptyResponse?) {
            }

            override fun onNetworkError(tr: Throwable) {
            }
        })
    }

    abstract fun onLikeUpdated(isLiked: Boolean, comment: UniComment)

    fun onDeleteClick(commentItemBean: UniComment) {
        if (handleInvalidComment(commentItemBean)) {
            return
        }
        onDelete(commentItemBean)
    }

    override fun onItemLongClick(comment: UniComment) {
        if (handleInvalidComment(comment)) {
            return
        }
        prepareMoreMenu(comment)
    }

    abstract fun onDelete(comment: UniComment)
    abstract fun onBlock(comment: UniComment)
    abstract fun onInvalidComment(comment: UniComment)
    abstract fun onReport(comment: UniComment)

    private fun prepareMoreMenu(comment: UniComment) {
        // Comments without an author or author id show no menu.
        val user = comment.commentUser
        if (user == null || user.userID.isNullOrEmpty()) {
            return
        }
        val isSelf = UserManager2.isCurrentUser(user.userID)
        // The page owner is read from the fragment's "user_id" argument.
        val isOwner = UserManager2.isCurrentUser(fragment.arguments?.getString("user_id"))
        showCommentOptions(isSelf, isOwner, comment)
    }

    private fun showCommentOptions(isSelf: Boolean, isPageOwner: Boolean, comment: UniComment) {
        // For someone else's comment on your own page, the list is wn, wp, wl, wj. For your own
        // comment it is wl, wj. For someone else's comment on another user's page it is wn, wp,
        // wj.
        val items = ArrayList<Int>()
        if (!isSelf) {
            items.add(R.string.wn)
            items.add(R.string.wp)
        }
        if (isSelf || isPageOwner) {
            items.add(R.string.wl)
        }
        items.add(R.string.wj)
        val builder = STBaseDialogView.Builder(fragment.context)
        builder.setTitleEnable(false)
        builder.setListAdapter(DialogItemAdapter(items, fragment.activity))
        val view = builder.build()
        // If no dialog can be created, nothing is shown and no listener is attached.
        val dialog = DialogUtils.createViewDialog(view.context, view, true)
        if (dialog != null) {
            view.setOnItemClickListener { _, _, position, _ ->
                dialog.dismiss()
                // The handler is chosen by the resource id stored at the clicked position, not by
                // the position itself. Picking wj only dismisses the dialog.
                when (items[position]) {
                    R.string.wl -> {
                        // delete
                        onReport(comment)
                    }
                    R.string.wn -> {
                        // reply
                        onDelete(comment)
                    }
                    R.string.wp -> {
                        // report
                        onBlock(comment)
                    }
                }
            }
            dialog.show()
        }
    }

}
