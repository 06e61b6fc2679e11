package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

internal object NoOpViewFunction: (View) -> Unit {
    override fun invoke(p1: View) {
        AppMethodBeat.i(54799)
        consumeView(p1)
        AppMethodBeat.o(54799)
    }

    fun consumeView(view: View) {
        AppMethodBeat.i(54801)
        //No Op
        AppMethodBeat.o(54801)
    }
}
