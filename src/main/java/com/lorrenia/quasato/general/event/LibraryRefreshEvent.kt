package com.lorrenia.quasato.general.event

/**
 * Asks the sing library to reload its data.
 */
class LibraryRefreshEvent
