package com.lorrenia.framework.install

import com.lorrenia.framework.prefs.AppPreferences

/**
 * The install referrer (the channel the app was installed from), kept in the app preferences
 * where the request headers read it.
 */
object InstallReferrer {

    fun saveReferrer(referrer: String) {
        AppPreferences.installReferrer = referrer
    }
}
