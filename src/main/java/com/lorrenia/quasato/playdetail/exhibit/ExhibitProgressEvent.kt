package com.lorrenia.quasato.playdetail.exhibit

/**
 * Immutable event reporting one position's playing state, duration and progress.
 */
data class ExhibitProgressEvent(val position: Int, val playing: Boolean, val duration: Int, val progress: Int)
