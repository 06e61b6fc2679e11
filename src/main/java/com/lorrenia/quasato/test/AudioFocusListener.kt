/*
 * Saves a check box's state as the audio focus preference on every toggle; the listener keeps no
 * state, so one shared instance serves every check box.
 */
package com.lorrenia.quasato.test

import android.widget.CompoundButton

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences

internal class AudioFocusListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppMethodBeat.i(55022)
        AppPreferences.setAudioFocusEnabled(isChecked)
        AppMethodBeat.o(55022)
    }

    companion object {
        val instance = AudioFocusListener()
    }
}
