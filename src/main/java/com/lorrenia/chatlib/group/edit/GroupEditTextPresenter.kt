/*
 * Declares the text-submission contract for a presenter bound to GroupEditView2.
 */
package com.lorrenia.chatlib.group.edit

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class GroupEditTextPresenter : BasePresenter<GroupEditView2>() {
    abstract fun submitText(text: String)
}
