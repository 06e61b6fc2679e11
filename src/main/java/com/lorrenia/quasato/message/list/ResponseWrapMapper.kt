/*
 * Wraps a network message response in a pair with a null ad item, so it fits the same pipeline as
 * cached responses.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.magicad.AdNoCoverItemBinder.AdItem
import com.lorrenia.quasato.message.bean.MessageResponseBean
import io.reactivex.functions.Function

internal object ResponseWrapMapper : Function<MessageResponseBean, Pair<MessageResponseBean, AdItem?>> {

    override fun apply(response: MessageResponseBean): Pair<MessageResponseBean, AdItem?> {
        return Pair(response, null)
    }

}
