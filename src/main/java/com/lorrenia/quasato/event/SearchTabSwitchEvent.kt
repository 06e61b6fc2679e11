package com.lorrenia.quasato.event

/**
 * Asks the search result page to switch to the tab named tab (song, people, topic, artist).
 */
class SearchTabSwitchEvent(val tab: String)
