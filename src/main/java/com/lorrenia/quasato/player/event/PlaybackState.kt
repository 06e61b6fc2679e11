/*
 * Carries a playback flag; isPlaying is only a constructor parameter, so it is not stored as a
 * property.
 */
package com.lorrenia.quasato.player.event

class PlaybackState(isPlaying: Boolean)
