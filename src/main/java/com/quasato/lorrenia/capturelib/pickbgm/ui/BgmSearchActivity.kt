/*
 * Shows the music search screen from a fixed layout. Paired AppMethodBeat i/o calls with one id
 * bracket onCreate for method tracing, and focus changes are reported to the same tracer.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.os.Bundle
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity

class BgmSearchActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(124854)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.capture_R)
        AppMethodBeat.o(124854)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
