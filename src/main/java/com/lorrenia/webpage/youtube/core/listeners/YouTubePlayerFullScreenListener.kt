package com.lorrenia.webpage.youtube.core.listeners

/**
 * Told when the player view enters or leaves full screen.
 */
interface YouTubePlayerFullScreenListener {
    fun onYouTubePlayerEnterFullScreen()

    fun onYouTubePlayerExitFullScreen()
}
