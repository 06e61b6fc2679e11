/*
 * Holds the bound views for a message row. Beyond the common avatar, text and right-side button it
 * adds an ignore button, a timestamp, a selection check box, user gender and level, and a cover
 * count. Each field is a bindView delegate keyed by a layout id, so the layout passed as itemView
 * must contain every one of these ids.
 */
package com.lorrenia.quasato.message.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.quasato.user.view.UserLevelView

class ApplyJoinFamilyMessageHolder(itemView: View) : MessageEmptyHolder(itemView) {
    val avatar: CircleImageView by bindView(R.id.av1)
    /**
     * avatarV is a second avatar view, an AvatarView bound under its own id alongside the
     * CircleImageView above.
     */
    val avatarV: AvatarView by bindView(R.id.av2)

    val content: TextView by bindView(R.id.av3)

    /**
     * These ids, together with av1 and av3 above, are the same ones bound by MessageCommonHolder
     * and MessageSystemHolder.
     */
    val rightContainer: FrameLayout by bindView(R.id.ecj)
    val rightBtn: QuasaToButton by bindView(R.id.nw)
    val ignoreBtn: ImageView by bindView(R.id.mr)
    val rightCover: ImageView by bindView(R.id.az_)
    val timeStamp: TextView by bindView(R.id.avw)
    val leftDriver: View by bindView(R.id.d40)
    val normalLayout: LinearLayout by bindView(R.id.c5e)
    val checkBox: ImageView by bindView(R.id.tu)
    val userInfoLayout: LinearLayout by bindView(R.id.e9i)
    val icGender: ImageView by bindView(R.id.ad3)
    val userLevel: UserLevelView by bindView(R.id.e9j)
    val coverLayout: LinearLayout by bindView(R.id.z1)
    val coverNum: TextView by bindView(R.id.z2)
}
