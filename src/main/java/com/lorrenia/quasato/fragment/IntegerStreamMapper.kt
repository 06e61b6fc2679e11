package com.lorrenia.quasato.fragment

import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import i.b.c0.f_2
import i.b.r

internal object IntegerStreamMapper : f_2<MissiveHolder, r<out Int?>?> {
    /**
     * The holder is ignored, and each item is replaced by a fresh unread-count result.
     */
    override fun apply(holderx: MissiveHolder): r<out Int?>? {
        return ChatServiceProxy.getConversationUnreadCount()
    }
}
