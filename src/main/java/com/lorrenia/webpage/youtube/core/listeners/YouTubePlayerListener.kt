package com.lorrenia.webpage.youtube.core.listeners

import com.lorrenia.webpage.youtube.core.PlaybackQuality
import com.lorrenia.webpage.youtube.core.PlaybackRate
import com.lorrenia.webpage.youtube.core.PlayerError
import com.lorrenia.webpage.youtube.core.PlayerState
import com.lorrenia.webpage.youtube.core.YouTubePlayer

/**
 * Events of the web player, all delivered on the main thread.
 */
interface YouTubePlayerListener {
    /** The player is ready to take commands. */
    fun onReady(youTubePlayer: YouTubePlayer)

    fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState)

    fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality)

    /** The player's own onPlaybackRateChange event. */
    fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate)

    fun onError(youTubePlayer: YouTubePlayer, error: PlayerError)

    fun onApiChange(youTubePlayer: YouTubePlayer)

    /** Current play position, sent periodically while a video is loaded. */
    fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float)

    fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float)

    /** Fraction (0..1) of the video the player has buffered. */
    fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float)

    fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String)

    /** Mute state, sent when it differs from the last one sent. */
    fun onMuteState(youTubePlayer: YouTubePlayer, isMute: Boolean)

    /** Rate the loaded video is playing at, sent when it differs from the last one sent. */
    fun onVideoPlaybackRate(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate)

    /** The user tapped the player surface. */
    fun onVideoTouch()
}
