/*
 * Cleans a message response in place as an RxJava Consumer. accept casts the emitted object, and
 * handleResponse runs the filter over messageList and then topList. The filter drops items the
 * validator rejects and calls assemble on the rest.
 */
package com.lorrenia.quasato.message.notify

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.bean.MessageResponseBean
import io.reactivex.functions.Consumer as RxConsumer

class MessageResponseHandler : RxConsumer<Any> {
    /**
     * Removes through the iterator so the list can shrink during the loop; a null list is skipped,
     * and assemble runs only on items MessageItemValidator accepts.
     */
    private fun filterMessages(list: MutableList<MessageItemBean>?) {
        AppMethodBeat.i(38725)
        list?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val messageItemBean = iterator.next()
                if (!MessageItemValidator.isMessageValid(messageItemBean)) {
                    iterator.remove()
                } else {
                    messageItemBean.assemble()
                }
            }
        }
        AppMethodBeat.o(38725)
    }

    fun handleResponse(messageResponseBean: MessageResponseBean) {
        AppMethodBeat.i(38717)
        filterMessages(messageResponseBean.messageList)
        filterMessages(messageResponseBean.topList)
        AppMethodBeat.o(38717)
    }

    /**
     * The cast throws ClassCastException if the stream emits anything other than a
     * MessageResponseBean.
     */
    override fun accept(response: Any) {
        AppMethodBeat.i(38719)
        handleResponse(response as MessageResponseBean)
        AppMethodBeat.o(38719)
    }

}
