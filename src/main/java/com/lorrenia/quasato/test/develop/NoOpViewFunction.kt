/*
 * A view callback for applyRecursively that receives each view and changes nothing; invoke only
 * forwards to consumeView, whose body is empty.
 */
package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

internal object NoOpViewFunction: (View) -> Unit {
    override fun invoke(view: View) {
        AppMethodBeat.i(54799)
        consumeView(view)
        AppMethodBeat.o(54799)
    }

    fun consumeView(view: View) {
        AppMethodBeat.i(54801)
        //No Op
        AppMethodBeat.o(54801)
    }
}
