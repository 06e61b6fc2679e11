/*
 * Stateless checkbox listener that stores each new checked state in
 * AppPreferences.developTestModeEnabled, so the test-mode flag follows every toggle.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object DevelopTestModeToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppMethodBeat.i(54817)
        AppPreferences.developTestModeEnabled = isChecked
        AppMethodBeat.o(54817)
    }

}
