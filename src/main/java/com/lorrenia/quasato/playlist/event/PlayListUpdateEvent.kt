package com.lorrenia.quasato.playlist.event

/**
 * Posted on the RxEventBus when the user's playlists change; the "my playlists" page and the
 * profile's Playlists list reload on it (observe() matches subclasses too, so every playlist event
 * below reaches them).
 */
open class PlayListUpdateEvent
