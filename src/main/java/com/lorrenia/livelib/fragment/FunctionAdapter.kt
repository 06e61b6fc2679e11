package com.lorrenia.livelib.fragment

import com.tencent.matrix.trace.core.AppMethodBeat
import i.b.c0.f_2

/**
 * Wraps a Kotlin lambda where f_2 is expected; apply returns the lambda's result unchanged.
 */
private class FunctionAdapter(private val function: Function1<Any?, Any?>) : f_2<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        AppMethodBeat.i(126436)
        val result = function(t)
        AppMethodBeat.o(126436)
        return result
    }
}
