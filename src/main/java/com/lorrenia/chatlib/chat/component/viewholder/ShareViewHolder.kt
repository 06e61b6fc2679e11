/*
 * Holds the views of a chat message that shows shared content: a user row with avatar and
 * nickname, a cover with a centre icon, a title, a description and a bottom button. Each view is
 * found by its R.id through the bindView delegate.
 */
package com.lorrenia.chatlib.chat.component.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.comment.ReadMoreTextView

/**
 * Open so other holders can extend it; the itemView's layout is expected to hold every id below.
 */
open class ShareViewHolder constructor(itemView: View) : ChatBaseComponent.ChatBaseHolder(itemView) {
    val rlUserInfo by bindView<ViewGroup>(R.id.rl_user_info)

    val msgAvatar by bindView<AvatarView>(R.id.msg_avatar)

    val msgNick by bindView<TextView>(R.id.msg_nick)

    val msgCover by bindView<ImageView>(R.id.msg_cover)

    val msgTitle by bindView<TextView>(R.id.msg_title)

    val ivCenterIcon by bindView<ImageView>(R.id.iv_center_icon)

    val msgDescription by bindView<ReadMoreTextView>(R.id.msg_description)

    val bottomBtn by bindView<TextView>(R.id.bottom_btn)

    val msgContainer by bindView<ViewGroup>(R.id.msg_container)

    /**
     * Gives the base holder msgContainer, not itemView, as the content view.
     */
    override fun getContentView(): ViewGroup {
        return msgContainer
    }
}
