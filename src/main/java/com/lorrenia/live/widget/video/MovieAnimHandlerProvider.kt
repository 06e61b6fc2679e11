/*
 * Supplies a Handler for a MovieAnimView as a Kotlin function object, so it can be passed wherever
 * () -> Handler is expected. Each invoke delegates to MovieAnimView.buildHandlerOf for the bound
 * view.
 */
package com.lorrenia.live.widget.video

import android.os.Handler
import com.tencent.matrix.trace.core.AppMethodBeat

private class MovieAnimHandlerProvider(private val animView: MovieAnimView): () -> Handler {
    override fun invoke(): Handler {
        AppMethodBeat.i(71573)
        val handler = getHandler()
        AppMethodBeat.o(71573)
        return handler
    }

    fun getHandler(): Handler {
        AppMethodBeat.i(71576)
        val buildHandlerOf = MovieAnimView.buildHandlerOf(animView)
        AppMethodBeat.o(71576)
        return buildHandlerOf
    }
}
