/*
 * Plays a looping video in a TextureView inside this layout and shows the layout once the player
 * is ready. A caller sets a source with setVideoSource, then calls startPlayback and
 * pausePlayback; the playing and prepared flags decide when the player is prepared again. On
 * detach or on a playback error the player is released through a posted task, and the next attach
 * creates a new one. Each video size the player reports makes updateTransform scale the texture so
 * the stretched video gets its aspect ratio back and fills the view.
 */
package com.lorrenia.quasato.profile.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.lorrenia.framework.App
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.R

class OverviewVideoAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null)
    : EnhancedRelativeLayout(context, attrs), SurfaceTextureListener, VideoListener {

    private var mediaSource: MediaSource? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Set by startPlayback and cleared by pausePlayback, by a release or by a new non-null source;
     * while it is false, the next startPlayback prepares the player again.
     */
    private var playing = false
    /**
     * Whether the current player is prepared and has its state listener; it is reset when
     * onAttachedToWindow creates a new player.
     */
    private var prepared = false
    // size of the video reported by the player
    private var videoWidth = 0f
    private var videoHeight = 0f
    /**
     * Fixed to CENTER_CROP, so updateTransform only ever uses the center pivot.
     */
    private val scaleType = VideoAlignment.CENTER_CROP

    private val sfcVideo: TextureView
        get() = findViewById(R.id.video_surface)

    init {
        player = ExoPlayerFactory.newSimpleInstance(context)
        LayoutInflater.from(context).inflate(R.layout.over_view_video, this, true)
        gravity = Gravity.CENTER_VERTICAL
        // Needs the inflate above to have added the TextureView. The first player is only given
        // the view later, in onSurfaceTextureAvailable.
        sfcVideo.apply { surfaceTextureListener = this@OverviewVideoAnimationView }
        player?.addVideoListener(this)
    }

    fun setVideoSource(url: String?) {
        if (url == null) {
            mediaSource = null
        } else {
            val videoUri = Uri.parse(url)
            // The value named dataSourceFactory is the user-agent string built from the app name,
            // and it is passed into DefaultDataSourceFactory below.
            val dataSourceFactory = Util.getUserAgent(App.INSTANCE, App.INSTANCE.getString(R.string.app_name))
            mediaSource = ExtractorMediaSource.Factory(DefaultDataSourceFactory(App.INSTANCE, dataSourceFactory))
                    .createMediaSource(videoUri)
            // Clearing playing makes the next startPlayback prepare again with this source, even
            // if an earlier source was already prepared.
            playing = false
        }
    }

    fun startPlayback() {
        val mediaSource = this.mediaSource ?: return
        // The first call registers the state listener and prepares the source. Since prepared
        // resets only when a new player is created, each player gets the listener once. Later
        // calls prepare again only when playing is false.
        if (!prepared) {
            player?.also {
                it.setRepeatMode(Player.REPEAT_MODE_ALL)
                it.setPlayWhenReady(true)
                it.addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_READY -> visibility = View.VISIBLE
                            Player.STATE_ENDED -> visibility = View.INVISIBLE
                        }
                    }

                    override fun onPlayerError(error: ExoPlaybackException) {
                        // Releasing sets player to null, so later playback calls do nothing until
                        // onAttachedToWindow creates a new player.
                        releasePlayerAsync()
                        visibility = View.INVISIBLE
                    }
                })
            }
            player?.prepare(mediaSource)
            prepared = true
        } else if (!playing) {
            player?.prepare(mediaSource)
        }
        playing = true
    }

    private fun releasePlayerAsync() {
        // Posting defers the release until after the detach or player callback that asked for it
        // has returned.
        post {
            playing = false
            player?.stop()
            player?.release()
            player = null
        }
    }

    fun pausePlayback() {
        playing = false
        // The posted stop is skipped if startPlayback has set playing again before it runs, so a
        // quick pause and then start keeps the video playing.
        post {
            if (!playing) player?.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            // Only a released player is replaced. The new one gets the video listener and the
            // texture view directly, and prepared is reset so that startPlayback registers the
            // state listener and prepares the source again.
            if (player == null) {
                player = ExoPlayerFactory.newSimpleInstance(context)
                player?.addVideoListener(this)
                player?.setVideoTextureView(sfcVideo)
                prepared = false
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayerAsync()
    }

    /**
     * Runs only when the player reports a video size, not when the view is resized. The
     * TextureView stretches the video to fill the view. The branches measure how much each axis
     * was stretched, and the axis with the larger factor is scaled by the ratio of the two, so the
     * aspect ratio returns and that axis overflows the view.
     */
    private fun updateTransform() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        var videoSurfaceWidth: Float
        var videoSurfaceHeight: Float
        when (videoWidth > viewWidth && videoHeight > viewHeight) {
            true -> {
                videoSurfaceWidth = videoWidth / viewWidth
                videoSurfaceHeight = videoHeight / viewHeight
            }
            false -> when (videoWidth < viewWidth && videoHeight < viewHeight) {
                true -> {
                    // Example: a 500x1000 video in a 1000x1500 view gives videoSurfaceHeight = 2
                    // and videoSurfaceWidth = 1.5, so below scaleY becomes 2/1.5 ≈ 1.33.
                    videoSurfaceHeight = viewWidth / videoWidth
                    videoSurfaceWidth = viewHeight / videoHeight
                }
                false -> when (viewWidth > videoWidth) {
                    true -> {
                        videoSurfaceHeight = (viewWidth / videoWidth) / (viewHeight / videoHeight)
                        videoSurfaceWidth = 1f
                    }
                    false -> {
                        // Example: a 1920x1080 video in a 1080x1920 view matches neither of the
                        // first two cases, and viewWidth is the smaller width, so
                        // videoSurfaceWidth = (1920/1080)/(1080/1920) ≈ 3.16 with a height factor
                        // of 1; scaleX becomes 3.16 and the width overflows.
                        when (viewHeight > videoHeight) {
                            true -> {
                                videoSurfaceWidth = (viewHeight / videoHeight) / (viewWidth / videoWidth)
                                videoSurfaceHeight = 1f
                            }
                            false -> {
                                videoSurfaceWidth = 1f
                                videoSurfaceHeight = 1f
                            }
                        }
                    }
                }
            }
        }

        // Calculate Scale
        var scaleX = 1f
        var scaleY = 1f
        when {
            videoSurfaceWidth > videoSurfaceHeight -> scaleX = videoSurfaceWidth / videoSurfaceHeight
            videoSurfaceHeight > videoSurfaceWidth -> scaleY = videoSurfaceHeight / videoSurfaceWidth
        }

        // Pivot
        val pivotX: Int
        val pivotY: Int
        when (scaleType) {
            VideoAlignment.BOTTOM -> {
                pivotX = viewWidth.toInt()
                pivotY = viewHeight.toInt()
            }
            VideoAlignment.TOP -> {
                pivotX = 0
                pivotY = 0
            }
            VideoAlignment.CENTER_CROP -> {
                pivotX = (viewWidth / 2).toInt()
                pivotY = (viewHeight / 2).toInt()
            }
        }

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotX.toFloat(), pivotY.toFloat())
        sfcVideo.setTransform(matrix)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        videoWidth = width.toFloat()
        videoHeight = height.toFloat()
        updateTransform()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        player?.setVideoTextureView(sfcVideo)
    }

    override fun onRenderedFirstFrame() {}

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean = true

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {}

    enum class VideoAlignment {
        CENTER_CROP, TOP, BOTTOM
    }
}
