package com.lorrenia.quasato.playlist.event

/**
 * Posted after collected (favorite) playlists were removed from the user's collection.
 */
class FavoritePlayListDeleteEvent : PlayListUpdateEvent()
