package com.lorrenia.quasato.playlist.event

/**
 * Posted after the user deleted one of their playlists.
 */
class PlayListDeleteEvent : PlayListUpdateEvent()
