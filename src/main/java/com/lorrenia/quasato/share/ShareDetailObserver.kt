/*
 * Waits for a request with an empty reply and, on success, posts a TweetIdEvent carrying the tweet
 * id given at construction to the app-wide RxEventBus, so subscribers receive that id, which may
 * be null. Errors and completion trigger nothing.
 */
package com.lorrenia.quasato.share

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.detail.event.TweetIdEvent

class ShareDetailObserver(private val tweetId: String?) : DisposableCacheObserver<EmptyResponse>() {
    override fun onComplete() {

    }

    override fun onResult(entity: EmptyResponse) {
        AppMethodBeat.i(31386)
        handleResponse(entity)
        AppMethodBeat.o(31386)
    }

    fun handleResponse(noBodyEntity: EmptyResponse) {
        AppMethodBeat.i(31384)
        RxEventBus.getInstance().post(TweetIdEvent(tweetId))
        AppMethodBeat.o(31384)
    }

    override fun onError(e: Throwable) {
        AppMethodBeat.i(31381)
        AppMethodBeat.o(31381)
    }
}
