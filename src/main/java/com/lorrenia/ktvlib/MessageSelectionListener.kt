/*
 * Declares callbacks for selecting a comment entry and for checking a selection limit, which a
 * caller may ask to ignore the maximum.
 */
package com.lorrenia.ktvlib

import com.lorrenia.ktvlib.component.MessageCommentComponent

interface MessageSelectionListener {

    fun checkSelectLimit(ignoreMaxLimit: Boolean): Boolean

    fun selectMessage(bean: MessageCommentComponent.CommentEntry)
}
