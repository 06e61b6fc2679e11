/*
 * RecyclerView holder for a family-join message row: three join-user avatars, an extra AvatarView
 * named imageMore, a member count text and an unread badge, each taken from the item view through
 * the bindView delegate.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.bindView

class SystemFamilyJoinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val joinUser1: AvatarView by bindView(R.id.ba4)
    val joinUser2: AvatarView by bindView(R.id.ba5)
    val joinUser3: AvatarView by bindView(R.id.ba6)
    val imageMore: AvatarView by bindView(R.id.ba7)
    val joinUserNum: TextView by bindView(R.id.ba8)
    val tvUnread: UnReadCountView by bindView(R.id.dxv)
}
