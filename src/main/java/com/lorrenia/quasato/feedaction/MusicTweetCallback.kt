/*
 * Subscriber for the music card's dislike request; its data, network-error, server-error and
 * finish handlers are all empty, so every outcome is dropped.
 */
package com.lorrenia.quasato.feedaction

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber

class MusicTweetCallback : ApiSubscriber<EmptyResponse>() {
    override fun onData(result: EmptyResponse) {}
    override fun onNetworkError(tr: Throwable) {}
    override fun onServerError(code: Int, message: String?) {}
    override fun onFinished() {}
}
