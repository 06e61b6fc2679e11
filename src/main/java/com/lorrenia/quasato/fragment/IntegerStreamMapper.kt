/*
 * An Rx mapping function that ignores the incoming MissiveHolder and returns ChatServiceProxy's
 * conversation unread-count stream as the next source.
 */
package com.lorrenia.quasato.fragment

import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.position.MissiveHolder
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
internal object IntegerStreamMapper : Function<MissiveHolder, ObservableSource<out Int?>?> {
    override fun apply(holderx: MissiveHolder): ObservableSource<out Int?>? {
        return ChatServiceProxy.getConversationUnreadCount()
    }
}
