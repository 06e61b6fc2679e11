/*
 * A video view on Mp4PlayerView that plays one file or network source through ExoPlayer. Styleable
 * attributes can give an initial source, a repeat mode and a GlFilter. setVideoSource builds a
 * MediaSource, and startPlayer creates the player on its first use and prepares it. pausePlayer
 * and onDetachedFromWindow stop or release the player inside posted runnables. The started flag
 * lets a posted pause see whether a start came after it, and the view's visibility follows the
 * player's ready, ended and error events.
 */
package com.lorrenia.quasato.online.view

import android.app.Application
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.Util
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.live.widget.video.Mp4PlayerView
import com.lorrenia.live.widget.video.ScaleType
import com.lorrenia.live.widget.video.filter.GlFilter
import com.lorrenia.quasato.onlinelib.R

class ProfileVideoAnimationView constructor(context: Context, attrs: AttributeSet?) : Mp4PlayerView(context, attrs) {

    /**
     * started is true from startPlayer until pausePlayer, setVideoSource or a posted release
     * clears it.
     */
    private var source: String? = null
    private var repeatMode: Int = Player.REPEAT_MODE_OFF
    private var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    private var started: Boolean = false

    init {
        AppMethodBeat.i(120947)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ProfileVideoAnimationView)
        source = ta.getString(R.styleable.ProfileVideoAnimationView_pva_source)
        repeatMode = ta.getInt(R.styleable.ProfileVideoAnimationView_pva_repeatMode, Player.REPEAT_MODE_OFF)
        if (ta.getBoolean(R.styleable.ProfileVideoAnimationView_pva_glFilter, false)) {
            // The inherited glFilter is assigned only when the attribute is true; otherwise it is
            // left as the base class has it.
            glFilter = GlFilter()
        }
        ta.recycle()
        setPlayerScaleType(ScaleType.RESIZE_NONE)
        if (!TextUtils.isEmpty(source)) {
            // An attribute source is only prepared as a MediaSource here; playback waits for
            // startPlayer.
            setVideoSource(source)
        }
        AppMethodBeat.o(120947)
    }

    /**
     * The factory hands out the same FileDataSource instance on every createDataSource call.
     */
    private class FileSourceFactory(private val source: FileDataSource) : DataSource.Factory {
        override fun createDataSource(): DataSource = source
    }

    /**
     * The work is posted to the view's message queue, and player is nulled so the next startPlayer
     * builds a new instance.
     */
    private fun releasePlayerLater() {
        AppMethodBeat.i(120934)
        post {
            AppMethodBeat.i(120908)
            started = false
            player?.stop()
            player?.release()
            player = null
            releaseSurface()
            AppMethodBeat.o(120908)
        }
        AppMethodBeat.o(120934)
    }

    fun pausePlayer() {
        AppMethodBeat.i(120938)
        started = false
        // The check runs later: if startPlayer sets started again before this runnable runs, the
        // stop is skipped. The player is kept, and a later start prepares it again because started
        // is false.
        post {
            AppMethodBeat.i(120916)
            if (!started) {
                player?.stop()
                releaseSurface()
            }
            AppMethodBeat.o(120916)
        }
        AppMethodBeat.o(120938)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(120942)
        super.onDetachedFromWindow()
        releasePlayerLater()
        AppMethodBeat.o(120942)
    }

    fun setVideoSource(url: String?) {
        AppMethodBeat.i(120923)
        // A null url clears mediaSource, so startPlayer returns early; an existing player is left
        // alone.
        if (url == null) {
            mediaSource = null
            AppMethodBeat.o(120923)
            return
        }
        val uri = Uri.parse(url)
        val source = if (url.startsWith("file")) {
            val dataSpec = DataSpec(uri)
            val fileDataSource = FileDataSource()
            try {
                fileDataSource.open(dataSpec)
                fileDataSource.close()
            } catch (e: FileDataSource.FileDataSourceException) {
                e.printStackTrace()
            }
            val fileDataSourceFactory = FileSourceFactory(fileDataSource)
            ExtractorMediaSource.Factory(fileDataSourceFactory)
                    .createMediaSource(uri)
        } else {
            val application: Application = App.INSTANCE
            // Other urls use DefaultDataSourceFactory with a user agent built from the app and a
            // string resource.
            val dataSourceFactory = DefaultDataSourceFactory(App.INSTANCE,
                    Util.getUserAgent(application, application.getString(R.string.c)))
            ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri)
        }
        mediaSource = source
        // Clearing started makes the next startPlayer re-prepare an existing player with the new
        // source.
        started = false
        AppMethodBeat.o(120923)
    }

    fun startPlayer() {
        AppMethodBeat.i(120930)
        // Below API 21 the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppMethodBeat.o(120930)
            return
        }
        val source = mediaSource ?: run {
            AppMethodBeat.o(120930)
            return
        }
        if (player == null) {
            ExoPlayerFactory.newSimpleInstance(context)
                    .also {
                        // A new player takes the attribute repeat mode and plays as soon as it is
                        // ready.
                        it.repeatMode = repeatMode
                        it.playWhenReady = true
                        it.addListener(object : Player.EventListener {
                            override fun onPlayerError(error: ExoPlaybackException) {
                                AppMethodBeat.i(120909)
                                releasePlayerLater()
                                // On error the view hides at once, while the release happens on a
                                // later posted run.
                                visibility = INVISIBLE
                                AppMethodBeat.o(120909)
                            }

                            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                AppMethodBeat.i(120905)
                                // Only READY and ENDED change visibility; other states keep the
                                // current one.
                                when (playbackState) {
                                    Player.STATE_READY -> visibility = VISIBLE
                                    Player.STATE_ENDED -> visibility = INVISIBLE
                                }
                                AppMethodBeat.o(120905)
                            }
                        })
                        player = it
                        // The player is stored before setRender hands it to the base view for
                        // drawing.
                        setRender(it)
                    }

            player?.prepare(source)
        } else {
            // While started is true, a repeat call does not prepare again, so current playback is
            // not restarted.
            if (!started) {
                player?.prepare(source)
            }
        }

        started = true
        resume()
        AppMethodBeat.o(120930)
    }

}
