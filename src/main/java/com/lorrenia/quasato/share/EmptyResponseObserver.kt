/*
 * Observes a request whose reply has no body and acts on no outcome: a result goes to
 * handleResponse, which does nothing, and errors and completion are not acted on either.
 */
package com.lorrenia.quasato.share

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.DisposableCacheObserver

class EmptyResponseObserver : DisposableCacheObserver<EmptyResponse>() {
    override fun onComplete() {

    }

    override fun onResult(entity: EmptyResponse) {
        AppMethodBeat.i(34320)
        handleResponse(entity)
        AppMethodBeat.o(34320)
    }

    fun handleResponse(noBodyEntity: EmptyResponse) {
        AppMethodBeat.i(34316)
        AppMethodBeat.o(34316)
    }

    override fun onError(e: Throwable) {
        AppMethodBeat.i(34311)
        AppMethodBeat.o(34311)
    }
}
