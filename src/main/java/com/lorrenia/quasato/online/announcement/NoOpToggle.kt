/*
 * Accepts an on/off flag and ignores it for either value.
 */
package com.lorrenia.quasato.online.announcement

object NoOpToggle {
    fun onToggle(enable: Boolean) {}
}
