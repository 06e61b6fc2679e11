/*
 * Saves the log-test-server checkbox state to AppPreferences.isUseLogTestServer on every toggle of
 * that row in DevelopActivity.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object ServerToggleListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppMethodBeat.i(54754)
        AppPreferences.isUseLogTestServer = isChecked
        AppMethodBeat.o(54754)
    }

}
