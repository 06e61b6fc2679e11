package com.lorrenia.webpage.youtube.core

/**
 * Commands accepted by the web player once it has reported onReady. Times are in seconds.
 */
interface YouTubePlayer {
    /** Loads the video and starts playing it at [startSeconds]. */
    fun loadVideo(videoId: String, startSeconds: Float)

    /** Loads the video's thumbnail and prepares it at [startSeconds] without playing. */
    fun cueVideo(videoId: String, startSeconds: Float)

    fun play()

    fun pause()

    fun mute()

    fun unMute()

    /** Volume from 0 to 100. */
    fun setVolume(volumePercent: Int)

    fun seekTo(time: Float)

    fun setPlaybackRate(rate: Float)
}
