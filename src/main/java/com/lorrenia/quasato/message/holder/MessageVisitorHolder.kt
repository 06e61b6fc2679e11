/*
 * Binds one visitor list row: a badge avatar, two UserNameView fields and a time text. It extends
 * RecyclerView.ViewHolder directly rather than a message holder base.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.quasato.user.view.UserNameView

class MessageVisitorHolder(view: View) :RecyclerView.ViewHolder(view) {
    val bav_avatar: BadgeAvatarView by bindView(R.id.jd)
    val unv_name: UserNameView by bindView(R.id.e8w)
    /**
     * unv_badge is a second UserNameView under its own id, separate from unv_name.
     */
    val unv_badge: UserNameView by bindView(R.id.e8u)
    val tv_time: TextView by bindView(R.id.dw2)
}
