package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.online.bean.MessageCommentBean

/**
 * Tells the room chat list what became of a comment that was shown locally before the gateway
 * answered: [Action.INSERT] when it is first shown, [Action.UPDATE_FAKE] when it was sent,
 * [Action.RETRY] when sending failed.
 */
class FakeMessageEvent(@JvmField val action: Action, @JvmField val comment: MessageCommentBean?) {
    enum class Action {
        INSERT,
        RETRY,
        UPDATE_FAKE
    }
}
