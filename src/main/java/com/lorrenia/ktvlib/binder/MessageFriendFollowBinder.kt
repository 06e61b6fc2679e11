/*
 * Builds a message line that names a sender and a receiver, and can add a button tied to the
 * receiver. The template is filled with literal placeholders, which replaceUserName then swaps for
 * each user's name. The separator string and the button are added only when the sender's uid
 * differs from the current user id and the item asks for the follow button.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean
import com.lorrenia.quasato.user.UserManager2

class MessageFriendFollowBinder(
    partyBaseFragment: PartyBaseFragment,
    onMessageClickListener: MessageFriendBaseViewBinder.OnMessageFriendClickListener
) : MessageFriendBaseViewBinder(partyBaseFragment, onMessageClickListener) {

    /**
     * Appends the message naming both users and, unless the sender is the current user,
     * a follow button for the receiving user.
     */
    override fun appendMessage(builder: SpannableStringBuilder, item: MessageFriendBaseBean) {
        // The placeholders are passed as the format arguments, so they stay in the text as literal
        // tokens for the two replaceUserName calls below to find.
        builder.append(ResourceUtils.getString(R.string.r9, "{user}", "{singer}"))
        replaceUserName("{user}", builder, item.fromUserInfo)
        replaceUserName("{singer}", builder, item.toUserInfo)
        // If fromUserInfo is null, the left side is null, so the button then depends only on
        // isShowFollow, unless the current user id is also null.
        if (item.fromUserInfo?.let { it.uid.toString() } != UserManager2.getCurrentUserId() && item.isShowFollow) {
            builder.append(ResourceUtils.getString(R.string.s9))
            appendButton(
                text = ResourceUtils.getString(R.string.ktv_X),
                builder = builder,
                userInfo = item.toUserInfo,
                textColor = ResourceUtils.getColor(R.color.ktv_p),
                backgroundColor = Color.WHITE
            )
        }

    }
}
