package com.lorrenia.quasato.analytics

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.user.UserPrefs

object ConfigSwitch {
    /**
     * Uses the app setting when it is set (non-negative), otherwise falls back to the user setting.
     */
    fun isSwitchOn(): Boolean = if (AppPreferences.getSwitchValue() >= 0) {
        // Any non-negative value other than 1 means off, and the user setting is not consulted.
        AppPreferences.getSwitchValue() == 1
    } else {
        UserPrefs.getSwitchValue() == 1
    }
}
