/*
 * Provides a message row that inflates its own layout into an empty holder, attached to the parent
 * only later, and ignores both item clicks and avatar clicks.
 */
package com.lorrenia.quasato.message.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.system.FreeGiftModel

class FreeGiftComponent : MessageComponent2<MessageEmptyHolder, FreeGiftModel>() {

    override fun createHolder(parent: ViewGroup): MessageEmptyHolder {
        // Passing parent with attach set to false applies the layout's root params without adding
        // the view.
        return MessageEmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.a5y, parent, false))
    }

    override fun onItemClick(view: View) {
        // do nothing
    }

    override fun onAvatarClick(view: View) {
        // do nothing
    }
}
