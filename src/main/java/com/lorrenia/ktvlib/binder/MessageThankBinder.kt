/*
 * Builds a message line naming the sender, held in fromUserInfo, and always appends a button tied
 * to that same sender. Here both the name and the button come from fromUserInfo, whereas the
 * follow binders attach the button to toUserInfo. The four overridden properties give the same
 * colour and background for day and night.
 */
package com.lorrenia.ktvlib.binder

import android.text.SpannableStringBuilder
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean

class MessageThankBinder(
    partyBaseFragment: PartyBaseFragment,
    onMessageClickListener: MessageFriendBaseViewBinder.OnMessageFriendClickListener
) : MessageFriendBaseViewBinder(partyBaseFragment, onMessageClickListener) {

    /**
     * Appends the message naming the sender, followed by a thank button.
     */
    override fun appendMessage(builder: SpannableStringBuilder, item: MessageFriendBaseBean) {
        builder.append(ResourceUtils.getString(R.string.ktv_v9, "{user}"))
        replaceUserName("{user}", builder, item.fromUserInfo, true)
        appendButton(
            text = ResourceUtils.getString(R.string.ktv_x9),
            builder = builder,
            userInfo = item.fromUserInfo
        )
    }

    /**
     * Day and night return identical resources, so this message looks the same in both modes.
     */
    override val dayTextColor: Int
        get() = R.color.P

    override val nightTextColor: Int
        get() = R.color.P

    override val dayBackgroundRes: Int
        get() = R.drawable.ktv_N

    override val nightBackgroundRes: Int
        get() = R.drawable.ktv_N
}
