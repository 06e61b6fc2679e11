package com.lorrenia.quasato.playlist.event

/**
 * Posted on the RxEventBus when the user's playlists change; the "my playlists" page reloads on it
 * (observe() matches subclasses too, so every playlist event below reaches it).
 */
open class PlayListUpdateEvent
