/*
 * Plays an MP4 animation through an ExoPlayer handed to the base player view, built from either a
 * URL or a raw resource. setVideoSource only stores a media source; nothing plays until prepare
 * creates the player once, ties visibility to playback state and prepares the stored source. The
 * view is visible while the player is ready and hidden when playback ends or fails. Detaching from
 * the window releases the player through a posted message.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.lorrenia.framework.App
import com.lorrenia.live.widget.video.ScaleType
import com.lorrenia.live.widget.video.filter.GlFilter
import com.lorrenia.quasato.onlinelib.R

/**
 * 播放mp4动画view
 */
class VideoAnimationView : com.lorrenia.live.widget.video.Mp4PlayerView {


    /**
     * Read from the repeatMode attribute and applied only when prepare builds a new player.
     */
    private var repeatMode: Int = Player.REPEAT_MODE_OFF

    private var videoUrl: String? = null
    private var mediaSource: MediaSource? = null
    private var player: SimpleExoPlayer? = null


    /**
     * When the layout gives a non-empty videoUrl, the source is built here, but playback still
     * waits for prepare.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoAnimationView)
        videoUrl = ta.getString(R.styleable.VideoAnimationView_videoUrl)
        repeatMode = ta.getInt(R.styleable.VideoAnimationView_repeatMode, Player.REPEAT_MODE_OFF)
        ta.recycle()
        setGlFilter(GlFilter())
        playerScaleType = ScaleType.RESIZE_NONE
        if (!TextUtils.isEmpty(videoUrl)) {
            setVideoSource(videoUrl)
        }
    }

    /**
     * Posted rather than run inline, so stop and release happen on a later turn of the view's
     * message queue; player is set to null there, and the next prepare builds a fresh one.
     */
    private fun releasePlayer() {
        post {
            player?.stop()
            player?.release()
            player = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    /**
     * Replaces the stored source only; a player that is already running keeps its old source until
     * prepare is called again.
     */
    fun setVideoSource(url: String?) {
        val userAgent = Util.getUserAgent(App.INSTANCE, App.INSTANCE.getString(R.string.app_name))
        val mediaDataSourceFactory = DefaultDataSourceFactory(App.INSTANCE, userAgent)
        val videoUri = Uri.parse(url)
        mediaSource = ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(videoUri)
    }

    fun hasVideoSource(): Boolean {
        return mediaSource != null
    }

    /**
     * Does nothing below Lollipop or when no source is stored. Later calls reuse the existing
     * player and prepare it again with the current source.
     */
    fun prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return
        mediaSource ?: return
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(context)
            player?.let {
                it.repeatMode = this.repeatMode
                it.playWhenReady = true
                it.addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            // Visibility follows playback state: the view is shown once the player
                            // is ready and hidden when playback ends.
                            Player.STATE_READY -> visibility = View.VISIBLE
                            Player.STATE_ENDED -> visibility = View.INVISIBLE
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        // On error the player is released and the view hidden; a later prepare
                        // call builds a new player.
                        releasePlayer()
                        visibility = View.INVISIBLE
                    }
                })
                setExoPlayer(it)
            }
        }
        player?.prepare(mediaSource)
    }


    /**
     * Opens the raw resource only to read back its resolved uri, closes it again, and builds the
     * source from that uri. Failures on open or close are only printed, and the code carries on.
     */
    fun setVideoSource(rawId: Int) {
        val userAgent = Util.getUserAgent(App.INSTANCE, App.INSTANCE.getString(R.string.app_name))
        val mediaDataSourceFactory = DefaultDataSourceFactory(App.INSTANCE, userAgent)
        val dataSource = RawResourceDataSource(context)
        val rawResUrl = RawResourceDataSource.buildRawResourceUri(rawId)
        val dataSpec = DataSpec(rawResUrl)
        try {
            dataSource.open(dataSpec)
        } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
            e.printStackTrace()
        }

        val rawUri = dataSource.uri
        try {
            dataSource.close()
        } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
            e.printStackTrace()
        }
        mediaSource = ExtractorMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(rawUri)
    }

}
