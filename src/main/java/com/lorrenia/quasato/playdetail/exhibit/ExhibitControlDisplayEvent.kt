package com.lorrenia.quasato.playdetail.exhibit

/**
 * Immutable event pairing a position with a display on or off flag.
 */
data class ExhibitControlDisplayEvent(val position: Int, val display: Boolean)
