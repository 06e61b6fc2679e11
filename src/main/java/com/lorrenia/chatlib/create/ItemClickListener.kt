/*
 * Flips a row's checkbox when the row is tapped, unless the model in its tag is disabled or has no
 * userId.
 */
package com.lorrenia.chatlib.create

import android.view.View

internal class ItemClickListener(private val holder: CreateConversationComponent.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.let { view ->
            (view.tag as? CreateConversationComponent.Model)?.let { model ->
                if (!model.disabled
                        && !model.userId.isNullOrEmpty()){
                    // The resulting state change reaches the CheckedChangeListener set in bind,
                    // which posts the event.
                    holder.checkbox.isChecked = !model.checked
                }
            }
        }
    }
}
