/*
 * Holds the views of a shared card: avatar, nickname, user-info row, cover, title, centre icon, a
 * ReadMoreTextView description and a bottom button. Unlike the other holders here, it extends
 * BaseCellComponent.ViewHolder and declares no content view.
 */
package com.lorrenia.chatlib.chat.component.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.quasato.general.comment.ReadMoreTextView

open class SelfShareViewHolder(itemView: View) : BaseCellComponent.ViewHolder(itemView) {

    val msgAvatar: AvatarView by bindView(R.id.msg_avatar)

    val msgNick: TextView by bindView(R.id.msg_nick)

    val rlUserInfo: ViewGroup by bindView(R.id.rl_user_info)

    val msgCover: ImageView by bindView(R.id.msg_cover)

    val msgTitle: TextView by bindView(R.id.msg_title)

    val ivCenterIcon: ImageView by bindView(R.id.iv_center_icon)

    val msgDescription: ReadMoreTextView by bindView(R.id.msg_description)

    val bottomBtn: TextView by bindView(R.id.bottom_btn)

    val msgContainer: ViewGroup by bindView(R.id.msg_container)

    /**
     * A ProgressBar and a failure ImageView are bound next to the content, so whoever fills this
     * holder can show a loading or failed state.
     */
    val loading: ProgressBar by bindView(R.id.loading)

    val fail: ImageView by bindView(R.id.fail)
}
