package com.lorrenia.quasato.event

/**
 * Sticky request for the sing library to open the tab at index once it is shown.
 */
class LibraryTabIndexEvent(val index: Int)
