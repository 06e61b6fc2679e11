/*
 * Holds the views of one comment row for a RecyclerView. Each view is looked up by resource id
 * through bindView, so binding code can set the avatar, name, text, time, like state, reply
 * button, resend tip and author label.
 */
package com.lorrenia.quasato.playlist.comment.component

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.HeartView

/**
 * Left open so other holders can subclass it and reuse these view fields.
 */
open class ContentCommentHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    val rootLayout: LinearLayout by bindView(R.id.cpw)

    val avComment: BadgeAvatarView by bindView(R.id.hk)
    val unvComment: UserNameView by bindView(R.id.e8v)
    val tvCommentContent : TextView by bindView(R.id.dcb)
    val tvCommentTime : TextView by bindView(R.id.dci)
    val tvCommentLike : TextView by bindView(R.id.dcc)
    val ivCommentLike : HeartView by bindView(R.id.ayu)
    val replyBtn: TextView by bindView(R.id.dcf)
    val resendTip : TextView by bindView(R.id.dcg)
    val tvAuthorLinked: TextView by bindView(R.id.e0h)
}
