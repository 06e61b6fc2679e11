/*
 * A Callable that returns SongCache.getCacheSize(). The size is read only when call() runs, and it
 * runs on whichever thread invokes it.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.sing.cache.SongCache
import java.util.concurrent.Callable

internal object LongValueCallable : Callable<Long> {

    private fun loadValue(): Long {
        AppMethodBeat.i(135141)
        return SongCache.getCacheSize().also {
            AppMethodBeat.o(135141)
        }
    }

    override fun call(): Long {
        AppMethodBeat.i(135138)
        return loadValue().also {
            AppMethodBeat.o(135138)
        }
    }

}
