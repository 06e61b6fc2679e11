/*
 * An error Consumer bound to one missive: on any failure it posts a MissiveRequest for that
 * missive with the value 1, then posts Unit, both to the shared RxEventBus.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.event.MissiveRequest
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.MissiveEntity
import io.reactivex.functions.Consumer

internal class MissiveRetryHandler(
    private val missiveEntity: MissiveEntity
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        RxEventBus.getInstance().apply {
            post(
                MissiveRequest(
                    missiveEntity,
                    1
                )
            )
            post(Unit)
        }
    }
}
