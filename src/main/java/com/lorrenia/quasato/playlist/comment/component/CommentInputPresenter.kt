package com.lorrenia.quasato.playlist.comment.component

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider

/**
 * Sends what is typed in the playlist comment box; [replyUserName] is the user being answered,
 * null for a new comment. [logParam] names the page in the logs.
 */
abstract class CommentInputPresenter(protected val logParam: PageSourceProvider) : BasePresenter<CommentInputView2>() {

    open val replyUserName: String? = null

    abstract fun onSubmitComment(commentText: String)

    override fun getViewClass(): Class<*> = CommentInputView2::class.java
}
