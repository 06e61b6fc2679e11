/*
 * Builds a message line naming only the receiver, held in toUserInfo. The placeholder in the
 * template is filled with the literal token "{singer}", which replaceUserName then replaces with
 * the name. When isShowFollow is set, a white button tied to the same receiver is appended, with
 * no separator string and no check against the current user.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean

class MessageSingerFollowBinder(
    partyBaseFragment: PartyBaseFragment,
    onMessageClickListener: MessageFriendBaseViewBinder.OnMessageFriendClickListener
) : MessageFriendBaseViewBinder(partyBaseFragment, onMessageClickListener) {

    /**
     * Appends the message naming the singer and, when requested, a follow button.
     */
    override fun appendMessage(builder: SpannableStringBuilder, item: MessageFriendBaseBean) {
        builder.append(ResourceUtils.getString(R.string.u9, "{singer}"))
        replaceUserName("{singer}", builder, item.toUserInfo)
        // Unlike the friend variant, the only condition here is the item flag, so the button can
        // appear even when the receiver is the current user.
        if (item.isShowFollow) {
            appendButton(text = ResourceUtils.getString(R.string.ktv_X),
                builder = builder,
                userInfo = item.toUserInfo,
                textColor = ResourceUtils.getColor(R.color.ktv_p),
                backgroundColor = Color.WHITE
            )
        }
    }
}
