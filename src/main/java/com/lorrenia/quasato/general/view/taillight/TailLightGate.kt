/*
 * Declares one check, shouldShow, whose boolean result implementers supply.
 */
package com.lorrenia.quasato.general.view.taillight

interface TailLightGate {
    fun shouldShow(): Boolean
}
