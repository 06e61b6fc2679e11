/*
 * Declares an on/off switch whose state can be read and set.
 */
package com.lorrenia.quasato.locker.source

interface LockerSwitch {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
