/*
 * When a connect attempt fails, resets the API service reached through the flow's mapper session;
 * the error itself still propagates.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.functions.Consumer

internal class ConnectErrorHandler(private val flow: ConnectFlow) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        flow.mapper.session.apiService.reset()
    }
}
