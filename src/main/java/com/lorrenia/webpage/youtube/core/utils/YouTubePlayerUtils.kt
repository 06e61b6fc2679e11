package com.lorrenia.webpage.youtube.core.utils

import com.lorrenia.webpage.youtube.core.YouTubePlayer

object YouTubePlayerUtils {
    /**
     * Plays the video when [canLoad] is true (e.g. the network allows it), otherwise only cues it so
     * the thumbnail shows and nothing streams until the user plays.
     */
    @JvmStatic
    fun loadOrCueVideo(youTubePlayer: YouTubePlayer, canLoad: Boolean, videoId: String, startSeconds: Float) {
        if (canLoad) {
            youTubePlayer.loadVideo(videoId, startSeconds)
        } else {
            youTubePlayer.cueVideo(videoId, startSeconds)
        }
    }
}
