/*
 * Stateless checkbox listener that copies each new checked state into
 * AppPreferences.useServerSampleRate, so the stored choice follows the box.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object ServerSampleRateToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isCheck: Boolean) {
        AppMethodBeat.i(54823)
        AppPreferences.useServerSampleRate = isCheck
        AppMethodBeat.o(54823)
    }

}
