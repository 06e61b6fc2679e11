/*
 * Adds a user name view and a tag text, both found by layout id, to the views MessageButtonHolder
 * already binds.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.quasato.user.view.UserNameView

class MessageTopHolder(itemView: View) : MessageButtonHolder(itemView) {
    val userNameView: UserNameView by bindView(R.id.e9q)
    val tvTag: TextView by bindView(R.id.av5)
}
