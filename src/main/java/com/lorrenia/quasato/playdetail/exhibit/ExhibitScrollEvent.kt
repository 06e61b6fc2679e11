package com.lorrenia.quasato.playdetail.exhibit

/**
 * Immutable event carrying a position, an expected value and a state.
 */
data class ExhibitScrollEvent(val position: Int, val expected: Int, val state: Int)
