/*
 * Stateless checkbox listener that copies each new checked state into
 * AppPreferences.developSwitchEnabled, so the stored switch follows every toggle of the box.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object DevelopSwitchToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        AppMethodBeat.i(54806)
        AppPreferences.developSwitchEnabled = isChecked
        AppMethodBeat.o(54806)
    }

}
