/*
 * When run, casts the held view to Button, disables it and replaces its text with a string
 * resource; a view that is not a Button fails the cast.
 */
package com.lorrenia.quasato.profile.rank

import android.view.View
import android.widget.Button
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

class DisableButtonRunnable(
    val view: View
) : Runnable {
    override fun run() {
        AppMethodBeat.i(43008)
        (view as Button).isEnabled = false
        (view as Button).text = ResourceUtils.getString(R.string.aaf)
        AppMethodBeat.o(43008)
    }
}
