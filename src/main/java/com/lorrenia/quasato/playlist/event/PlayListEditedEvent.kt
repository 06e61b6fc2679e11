package com.lorrenia.quasato.playlist.event

/**
 * Posted after a playlist's info or recordings were edited from its detail page.
 */
class PlayListEditedEvent : PlayListUpdateEvent()
