/*
 * Copies the new-recorder checkbox state into AppPreferences.real_open_new_recorder_dj each time
 * the user toggles that row in DevelopActivity.
 */
package com.lorrenia.quasato.test.develop

import android.widget.CompoundButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal object RecorderToggleListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppMethodBeat.i(54772)
        AppPreferences.real_open_new_recorder_dj = isChecked
        AppMethodBeat.o(54772)
    }

}
