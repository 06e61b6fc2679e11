/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface, calling it between
 * AppMethodBeat trace markers.
 */
package com.lorrenia.livelib.fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Function

private class FunctionAdapter(private val function: Function1<Any, Any>) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        AppMethodBeat.i(126436)
        val result = function(t)
        AppMethodBeat.o(126436)
        return result
    }
}
