/*
 * Handles taps on chat request rows. Every click first logs a conversation-entry analytics event.
 * Then, if the view's tag is a ChatRequestComponent.Model with a non-empty targetId, it posts a
 * read-mark event on RxEventBus and opens ChatActivity for that target. It is a stateless
 * singleton shared by all rows, so each click's data comes only from the tag that bindModel sets.
 */
package com.lorrenia.chatlib.request

import android.text.TextUtils
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.event.MarkRequestMessageReadEvent
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.rx.RxEventBus

object ChatRequestClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        AppMethodBeat.i(143499)
        // The event is logged before the view or tag is checked, so a tap with a null view or a
        // missing tag still counts as entering a conversation.
        val exParams = ChatAnalytics.getCommonParams()
        exParams["chat_message_group"] = "private"
        ChatAnalytics.logEnterConversation(StateManager.getInstance().topPageName, exParams)
        view?.apply {
            val tag = this.tag
            // A tag of any other type, or an empty targetId, leaves the click with no effect
            // beyond the analytics log.
            if (tag != null && tag is ChatRequestComponent.Model) {
                if (!TextUtils.isEmpty(tag.targetId)) {
                    //通知IM message列表将此条message标记为已读
                    RxEventBus.getInstance()
                        .post(MarkRequestMessageReadEvent(tag.requestType, tag.targetId))
                    // The conversation type is parsed from requestType, and the numeric argument
                    // is 2 for private requests and 5 otherwise. The empty strings and the
                    // false/true flags are fixed for every request.
                    ChatActivity.launchChat(
                        this.context,
                        "",
                        tag.targetId,
                        ChatMessageUtils.parseConversationType(tag.requestType),
                        if (tag.isPrivate) 2 else 5,
                        tag.message,
                        "",
                        "",
                        false,
                        true,
                        tag.extra
                    )
                }
            }
        }
        AppMethodBeat.o(143499)
    }
}
