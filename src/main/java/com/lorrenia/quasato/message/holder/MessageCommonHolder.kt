/*
 * Binds the smallest view set among these message row holders: an avatar, the message text and a
 * right-side container holding a button and a cover image.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.view.CircleImageView

class MessageCommonHolder(itemView: View) : MessageEmptyHolder(itemView) {
    /**
     * Each of these ids must be present in the layout passed as itemView.
     */
    val avatar: CircleImageView by bindView(R.id.av1)

    val content: TextView by bindView(R.id.av3)

    val rightContainer: FrameLayout by bindView(R.id.ecj)

    val rightBtn: QuasaToButton by bindView(R.id.nw)

    val rightCover: ImageView by bindView(R.id.az_)
}
