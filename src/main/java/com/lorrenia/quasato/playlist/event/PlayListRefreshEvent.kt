package com.lorrenia.quasato.playlist.event

/**
 * Asks an open playlist detail page to load its detail again.
 */
open class PlayListRefreshEvent : PlayListUpdateEvent()
