/*
 * Forwards two requests to the "app" module through Router.call by path. loadConfigObservable
 * returns the result only when it is an Observable and returns null otherwise.
 * startRecordingDraftTransfer discards any result.
 */
package com.lorrenia.quasato.user

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.router.Router
import io.reactivex.Observable

object AppRouter {

    fun loadConfigObservable(): Observable<*>? {
        AppMethodBeat.i(76981)
        val loadConfig: Observable<*>? =
            Router.call("app", "/loadConfig") as? Observable<*>
        AppMethodBeat.o(76981)
        return loadConfig
    }

    fun startRecordingDraftTransfer() {
        AppMethodBeat.i(76983)
        Router.call("app", "/recorder/recordingDraftTransfer")
        AppMethodBeat.o(76983)
    }

}
