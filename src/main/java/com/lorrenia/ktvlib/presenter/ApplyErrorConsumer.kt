/*
 * Logs the message of a failed PK apply request under the KtvRoomPkPresenter tag.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

internal object ApplyErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.vtag("KtvRoomPkPresenter", e.message)
    }
}
