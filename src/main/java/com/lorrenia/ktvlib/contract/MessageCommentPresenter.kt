/*
 * Presenter bound to MessageCommentView. It reports whether comments are enabled, takes a nullable
 * CommentEntry callback, and supplies a possibly null list of chat selects.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.ktvlib.component.MessageCommentComponent.CommentEntry
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean

abstract class MessageCommentPresenter : BasePresenter<MessageCommentView>() {

    override fun getViewClass(): Class<MessageCommentView> = MessageCommentView::class.java

    abstract fun isCommentEnabled(): Boolean

    abstract fun setCommentCallback(callback: CommentEntry?)

    abstract fun getChatSelects(): List<ChatSelectBean?>?

    abstract fun refreshComments()
}
