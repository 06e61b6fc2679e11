package com.lorrenia.quasato.event

/**
 * Asks the sing library to open the tab at tabIndex.
 */
class LibraryTabEvent(val tabIndex: Int)
