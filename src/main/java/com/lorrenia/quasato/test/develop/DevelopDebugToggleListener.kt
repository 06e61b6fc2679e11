/*
 * Stateless checkbox listener that writes each new checked state straight into
 * AppPreferences.developDebugEnabled, so the stored flag follows every toggle of the box.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object DevelopDebugToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppMethodBeat.i(54810)
        AppPreferences.developDebugEnabled = isChecked
        AppMethodBeat.o(54810)
    }

}
