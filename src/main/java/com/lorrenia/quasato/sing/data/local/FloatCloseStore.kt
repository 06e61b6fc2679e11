package com.lorrenia.quasato.sing.data.local

import com.lorrenia.quasato.user.UserPrefs

/**
 * When the user last closed the sing page's floating activity entrance (SingFloatView), kept in
 * the user's preferences.
 */
object FloatCloseStore {

    private var closeTime: Long by UserPrefs.PrefProperty("sing_float_close_time", 0L)

    @JvmStatic
    fun saveCloseTime(time: Long) {
        closeTime = time
    }
}
