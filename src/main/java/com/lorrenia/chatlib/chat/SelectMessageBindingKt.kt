/*
 * Binds a message row's check box in multi-select mode. One function installs a guard that can
 * veto a check and shows a toast when it does. The other syncs the box and the row's opacity with
 * a SelectMessageModel and reports user changes to the MessageSelectionListener. The model is
 * stored as a view tag, and the change listener reads it back from there.
 */
package com.lorrenia.chatlib.chat

import android.view.View
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.view.InterceptableCheckBox

fun View.bindCheckLimit(checkBox: InterceptableCheckBox, selectMsgListener: MessageSelectionListener) {
    checkBox.setOnCheckLimitListener(object : InterceptableCheckBox.CheckLimitListener {
        override fun allowCheck(checked: Boolean): Boolean {
            // A false result blocks the check and shows the limit message.
            val allowCheck: Boolean = selectMsgListener.checkSelectLimit(checked)
            if (!allowCheck) {
                ToastUtils.showShortRes(R.string.chat_select_message_limit)
            }
            return allowCheck
        }
    })

}

fun View.bindSelectMessage(checkBox: InterceptableCheckBox, model: SelectMessageModel, selectMsgListener: MessageSelectionListener) {
    val itemView: View = this
    itemView.setTag(R.id.chat_select_message_tag, model)
    // The listener is removed before setChecked so the programmatic state change does not fire
    // onMessageSelected for the old binding.
    checkBox.setOnCheckedChangeListener(null)
    if (model.isSelected) {
        itemView.alpha = 1.0f
        checkBox.setChecked(true)
    } else {
        checkBox.setChecked(false)
        // An unselected row asks whether one more selection is allowed. When the limit is reached
        // it fades to 0.5 alpha; otherwise it stays fully opaque.
        val checkLimit = selectMsgListener.checkSelectLimit(true)
        if (checkLimit) {
            itemView.alpha = 1.0f
        } else {
            itemView.alpha = 0.5f
        }
    }
    checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
        itemView?.apply {
            // The model is read from the view tag, so a row without that tag ignores the change.
            getTag(R.id.chat_select_message_tag)?.let {
                val messageModel = it as SelectMessageModel
                messageModel.isSelected = isChecked
                checkBox.setChecked(isChecked)
                selectMsgListener.onMessageSelected(messageModel)
            }
        }
    }
}
