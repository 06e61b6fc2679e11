/*
 * For each item delivered through onNext, posts a ShareImageResultEvent with the image id given at
 * construction to the RxEventBus. It overrides onNext rather than onResult, unlike the sibling
 * observers, and errors and completion trigger no action.
 */
package com.lorrenia.quasato.share

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.share.model.ShareImageResultEvent

class ShareImageResultObserver(private val imageId: String?) : DisposableCacheObserver<EmptyResponse>() {
    override fun onComplete() {

    }

    override fun onNext(entity: EmptyResponse) {
        AppMethodBeat.i(31404)
        handleResponse(entity)
        AppMethodBeat.o(31404)
    }

    fun handleResponse(noBodyEntity: EmptyResponse) {
        AppMethodBeat.i(31402)
        RxEventBus.getInstance().post(ShareImageResultEvent(imageId))
        AppMethodBeat.o(31402)
    }

    override fun onError(e: Throwable) {
        AppMethodBeat.i(31400)
        AppMethodBeat.o(31400)
    }
}
