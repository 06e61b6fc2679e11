/*
 * Function object passed to applyRecursively on the DevelopActivity toolbar. invoke forwards each
 * view to handleView, whose body holds only trace markers, so no view is changed.
 */
package com.lorrenia.quasato.test.develop

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

internal object ViewNoOpFunction : (View) -> Unit {

    override fun invoke(v: View) {
        AppMethodBeat.i(54743)
        handleView(v)
        AppMethodBeat.o(54743)
    }

    fun handleView(v: View) {
        AppMethodBeat.i(54744)
        AppMethodBeat.o(54744)
    }

}
