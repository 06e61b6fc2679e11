/*
 * Stores the locker on/off switch. A value chosen through setEnabled wins, and until one is chosen
 * the remote locker config decides, with off as the default.
 */
package com.lorrenia.quasato.locker.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.locker.source.LockerSwitch

class LockSwitchStore : LockerSwitch {
    override fun setEnabled(enabled: Boolean) {
        AppMethodBeat.i(28053)
        AppPreferences.lockerSwitch = enabled
        // Marks the choice as made, so isEnabled stops consulting the remote config from then on.
        AppPreferences.setLockerSwitchSet(true)
        AppMethodBeat.o(28053)
    }

    override fun isEnabled(): Boolean {
        AppMethodBeat.i(28056)
        if (AppPreferences.isLockerSwitchSet()) {
            val switch = AppPreferences.lockerSwitch
            AppMethodBeat.o(28056)
            return switch
        }

        // For example, with no choice made a config switch of true gives true, and a null config
        // gives false.
        val switch = QuasaToApplication.getComponent().commonComponent.lockerConfig?.switch ?: false
        AppMethodBeat.o(28056)
        return switch
    }
}
