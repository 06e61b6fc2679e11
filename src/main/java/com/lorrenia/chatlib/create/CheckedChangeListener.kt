/*
 * Posts a CreateConversationCheckedEvent for a user row's checkbox toggle, but only when the new
 * state differs from the row model's checked flag.
 */
package com.lorrenia.chatlib.create

import android.widget.CompoundButton
import com.lorrenia.chatlib.event.CreateConversationCheckedEvent
import com.lorrenia.framework.utils.rx.RxEventBus

internal class CheckedChangeListener(private val model: CreateConversationComponent.Model) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Rows with a null or empty userId post nothing, and this check is what lets the !! below
        // hold.
        if (model.checked != isChecked
                && !model.userId.isNullOrEmpty()){
                RxEventBus.getInstance().post(CreateConversationCheckedEvent(model.userId!!, isChecked))
        }
    }
}
