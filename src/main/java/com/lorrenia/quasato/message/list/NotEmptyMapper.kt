/*
 * Maps a message response to whether it holds data; used to test cached responses.
 */
package com.lorrenia.quasato.message.list

import com.lorrenia.quasato.message.bean.MessageResponseBean
import io.reactivex.functions.Function

internal object NotEmptyMapper :
    Function<MessageResponseBean, Boolean> {

    override fun apply(t: MessageResponseBean): Boolean {
        return !t.isEmpty()
    }

}
