/*
 * Logs each Throwable's toString at debug level under the fixed tag getSessionByTargetId.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

internal object SessionLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.debugTagged("getSessionByTargetId", t.toString())
    }

}
