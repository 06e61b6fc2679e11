/*
 * Wraps a cached message response in a pair with a null ad item. This gives it the same shape as
 * the network stream, so the two can be concatenated.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem
import com.lorrenia.quasato.message.bean.MessageResponseBean
import io.reactivex.functions.Function

internal object PairWrapMapper : Function<MessageResponseBean, Pair<MessageResponseBean, AdItem?>> {

    override fun apply(t: MessageResponseBean): Pair<MessageResponseBean, AdItem?> {
        return Pair(t, null)
    }

}
