/*
 * Writes the pay-test-server checkbox state to AppPreferences.isUsePayTestServer whenever the user
 * toggles that row in DevelopActivity.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object PayTestToggleListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppMethodBeat.i(54748)
        AppPreferences.isUsePayTestServer = isChecked
        AppMethodBeat.o(54748)
    }

}
