package com.lorrenia.quasato.playlist.event

/**
 * Posted after recordings are removed from a playlist: the detail page and the playlist pages reload.
 */
class PlayListChangedEvent : PlayListRefreshEvent()
