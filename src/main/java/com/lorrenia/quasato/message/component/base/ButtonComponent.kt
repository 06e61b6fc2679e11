/*
 * Base for message rows that carry a button. It inflates the button row layout and turns taps on
 * the holder's button into calls to the subclass's onButtonClick, while MessageComponent2 still
 * wires up item and avatar clicks.
 */
package com.lorrenia.quasato.message.component.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.model.base.BaseModel

abstract class ButtonComponent<VH : MessageButtonHolder, M : BaseModel>(protected val listener: MessageLegoAdapter.Listener?) : MessageComponent2<VH, M>() {
    override fun createHolder(parent: ViewGroup): VH {
        // The holder built here is always a plain MessageButtonHolder, and it is cast to VH
        // unchecked.
        val holder = MessageButtonHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5u, parent, false))
        // The listener captures this holder, so every tap hands onButtonClick the holder the row
        // was created with, whatever model it is bound to at that moment.
        holder.tvButton.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                onButtonClick(holder as VH)
            }
        })
        return holder as VH
    }

    abstract fun onButtonClick(holder: VH)
}
