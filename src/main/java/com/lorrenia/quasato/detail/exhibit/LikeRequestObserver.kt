/*
 * Subscriber for like and unlike requests whose callbacks take no action on data, server errors,
 * network errors or completion.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber

class LikeRequestObserver : ApiSubscriber<EmptyResponse>() {
    override fun onData(data: EmptyResponse) {
        handleResponse(data)
    }

    override fun onServerError(code: Int, message: String?) {
    }

    override fun onNetworkError(tr: Throwable) {
    }

    override fun onFinished() {
    }

    private fun handleResponse(response: EmptyResponse) {}
}
