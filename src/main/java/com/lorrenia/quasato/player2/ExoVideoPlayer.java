/*
 * Wraps an ExoPlayer instance behind the app's VideoPlayer interface: the constructor builds the
 * player with a custom renderer factory and leaves it paused, prepare loads a media URI,
 * start/resume and pause/stop only toggle play-when-ready, and release tears the player down and
 * nulls it. Two listeners feed callers: the first rendered frame is forwarded to the playback
 * listener, and the first valid video size is reported once to the size listener, swapped for
 * rotation when needed. After release the null-checked methods do nothing and the getters return
 * 0.
 */
package com.lorrenia.quasato.player2;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.Player;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.videorender.VideoRendererFactory;
import com.lorrenia.stvideosdk.core.model.SizeListener;

public class ExoVideoPlayer implements VideoPlayer {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    /**
     * Last non-empty path given to prepare; setSurfaceHolder reuses it to reload the source.
     */
    private String sourcePath;

    private com.lorrenia.stvideosdk.core.player.VideoPlayer.SeekCompleteListener renderListener;
    private SizeListener sizeListener;
    /**
     * Set after the first report and never cleared, so later size changes are not reported, even
     * after a new prepare.
     */
    private boolean sizeReported = false;
    /**
     * On pre-M devices the first setSurfaceHolder call only clears this and attaches the holder;
     * each later call reloads the source.
     */
    private boolean resetOnSurface = true;

    private SimpleExoPlayer.VideoListener videoListener = new SimpleExoPlayer.VideoListener() {

        @Override
        public void onRenderedFirstFrame() {
            AppMethodBeat.i(78831);
            Logger.w(TAG, "onRenderedFirstFrame()");
            if (renderListener != null) {
                // The first rendered frame is reported through the seek-complete callback, which
                // tells callers a picture is on screen.
                renderListener.onSeekComplete2(ExoVideoPlayer.this);
            }
            AppMethodBeat.o(78831);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            AppMethodBeat.i(78827);
            Logger.w(TAG, "onVideoSizeChanged w " + width + " h " + height);
            if (width > 0 && height > 0 && !sizeReported && sizeListener != null) {
                // For a 90 or 270 degree rotation not yet applied to the frames, width and height
                // are swapped, e.g. 1920x1080 at 90 is reported as 1080 by 1920.
                if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                    sizeListener.onSizeChanged(height, width);
                } else {
                    sizeListener.onSizeChanged(width, height);
                }
                sizeReported = true;
            }
            AppMethodBeat.o(78827);
        }
    };
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            AppMethodBeat.i(78820);
            Logger.w(TAG, "onLoadingChanged = " + isLoading);
            AppMethodBeat.o(78820);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            AppMethodBeat.i(78817);
            Logger.w(TAG, "onTimelineChanged()");
            AppMethodBeat.o(78817);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            AppMethodBeat.i(78818);
            Logger.w(TAG, "onTracksChanged()");
            AppMethodBeat.o(78818);
        }

        @Override
        public void onSeekProcessed() {
            AppMethodBeat.i(78838);
            AppMethodBeat.o(78838);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            AppMethodBeat.i(78837);
            Logger.w(TAG, "onPlaybackParametersChanged()");
            AppMethodBeat.o(78837);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            AppMethodBeat.i(78835);
            Logger.i(TAG, "onPositionDiscontinuity() called with: reason = [" + reason + "]");
            AppMethodBeat.o(78835);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            AppMethodBeat.i(78830);
            Logger.i(TAG, "onShuffleModeEnabledChanged() called with: shuffleModeEnabled = [" + shuffleModeEnabled + "]");
            AppMethodBeat.o(78830);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            AppMethodBeat.i(78829);
            Logger.i(TAG, "onRepeatModeChanged() called with: repeatMode = [" + repeatMode + "]");
            AppMethodBeat.o(78829);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            AppMethodBeat.i(78824);
            Logger.w(TAG, "onPlayerStateChanged playWhenReady " + playWhenReady + " playbackState " + playbackState + " current pos " + getCurrentPosition());
            AppMethodBeat.o(78824);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            AppMethodBeat.i(78834);
            Logger.w(TAG, "onPlayerError: " + error.toString() + "\n" + error.getMessage());
            AppMethodBeat.o(78834);
        }
    };

    private SimpleExoPlayer exoPlayer;

    public ExoVideoPlayer() {
        this(false);
    }

    /**
     * Builds the underlying player at once; every other method works against the instance made
     * here.
     */
    public ExoVideoPlayer(boolean muteAudio) {
        AppMethodBeat.i(78825);
        initPlayer(muteAudio);
        AppMethodBeat.o(78825);
    }

    private void initPlayer(boolean muteAudio) {
        AppMethodBeat.i(78832);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection uses the bandwidth meter to choose among video tracks when a source
        // offers several.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Renderer 1 is audio. The default (false) plays the video silent, as those callers play
        // the sound from their own audio session; true keeps the video's own sound.
        if (!muteAudio) {
            trackSelector.setRendererDisabled(1, true);
        }

        // Renderers come from VideoRendererFactory instead of ExoPlayer's defaults, and
        // App.INSTANCE supplies the context for both the factory and the player.
        VideoRendererFactory renderFactory = new VideoRendererFactory(App.INSTANCE);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(App.INSTANCE, renderFactory, trackSelector);
        exoPlayer.addVideoListener(videoListener);
        exoPlayer.addListener(playerListener);
        // The player starts paused, so prepare only loads and buffers; start or resume must be
        // called before playback begins.
        exoPlayer.setPlayWhenReady(false);

        AppMethodBeat.o(78832);
    }

    @Override
    public void start() {
        AppMethodBeat.i(78860);
        if (exoPlayer != null) {
            Logger.w(TAG, "startPlay " + getCurrentPosition());
            exoPlayer.setPlayWhenReady(true);
        }
        AppMethodBeat.o(78860);
    }

    @Override
    public void stop() {
        // Only clears play-when-ready, like pause without the log, so the source stays loaded;
        // stopPlayer is the call that stops the player itself.
        AppMethodBeat.i(78865);
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        AppMethodBeat.o(78865);
    }

    @Override
    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void release() {
        // Nulls the player afterwards, so each later null-checked call becomes a no-op and the
        // instance cannot be reused.
        AppMethodBeat.i(78866);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.removeVideoListener(videoListener);
            exoPlayer.release();
            exoPlayer = null;
        }
        AppMethodBeat.o(78866);
    }

    @Override
    public void setTextureView(TextureView textureView) {
        AppMethodBeat.i(78850);
        if (exoPlayer != null) {
            exoPlayer.setVideoTextureView(textureView);
        }
        AppMethodBeat.o(78850);
    }

    @Override
    public void prepare(String videoPath) {
        AppMethodBeat.i(78836);
        // A null or empty path is logged and ignored, leaving the earlier source and sourcePath in
        // place; the extra o call keeps the trace calls paired on this early return.
        if(TextUtils.isEmpty(videoPath)) {
            Logger.d(TAG, "preparePlayer path null ");
            AppMethodBeat.o(78836);
            return;
        }
        this.sourcePath = videoPath;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Requests carry the header built by UserAgentHelper, and transfers are reported to a
        // fresh bandwidth meter; the path goes through Uri.parse, and the event handler and
        // listener are left null.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(App.INSTANCE, UserAgentHelper.buildUserAgent(App.INSTANCE), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(
                Uri.parse(videoPath), dataSourceFactory, extractorsFactory, null, null);
        // Preparing replaces any earlier source and leaves play-when-ready unchanged.
        exoPlayer.prepare(mediaSource);
        AppMethodBeat.o(78836);
    }

    @Override
    public void pause() {
        AppMethodBeat.i(78862);
        if (exoPlayer != null) {
            Logger.w(TAG, "pausePlay " + getCurrentPosition());
            exoPlayer.setPlayWhenReady(false);
        }
        AppMethodBeat.o(78862);
    }

    @Override
    public long getCurrentPosition() {
        AppMethodBeat.i(78869);
        long currentPosition = 0;
        if (exoPlayer != null) {
            currentPosition = exoPlayer.getCurrentPosition();
        }
        AppMethodBeat.o(78869);
        return currentPosition;
    }

    @Override
    public long getDuration() {
        AppMethodBeat.i(78871);
        long duration = 0;
        if (exoPlayer != null) {
            // While the duration is still unknown, ExoPlayer's own unknown-time value is passed
            // through; 0 is also what a released player returns.
            duration = exoPlayer.getDuration();
        }
        AppMethodBeat.o(78871);
        return duration;
    }

    @Override
    public void resume() {
        AppMethodBeat.i(78864);
        if (exoPlayer != null) {
            Logger.w(TAG, "resumePlay " + getCurrentPosition());
            exoPlayer.setPlayWhenReady(true);
        }
        AppMethodBeat.o(78864);
    }

    @Override
    public void setScalingMode(int scalingMode) {
        AppMethodBeat.i(78857);
        // Interface value 0 becomes player mode 1 and 1 becomes 2; any other value leaves the
        // current mode unchanged.
        switch (scalingMode) {
            case 0:
                exoPlayer.setVideoScalingMode(1);
                break;
            case 1:
                exoPlayer.setVideoScalingMode(2);
                break;
        }
        AppMethodBeat.o(78857);
    }

    @Override
    public boolean isPlaying() {
        AppMethodBeat.i(78873);
        boolean isPlaying = false;
        if (exoPlayer != null) {
            // Returns the play-when-ready flag, so it stays true while buffering or after the
            // media ends, until pause or stop is called.
            isPlaying = exoPlayer.getPlayWhenReady();
        }
        AppMethodBeat.o(78873);
        return isPlaying;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        AppMethodBeat.i(78846);
        if (exoPlayer != null) {
            exoPlayer.setVideoSurfaceHolder(surfaceHolder);
            // Below M, each new holder after the first makes the player reload: the position is
            // read first, the last source is prepared again, then playback seeks back to it. If no
            // source was prepared, prepare returns early and only the seek runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //兼容6.0
                if (resetOnSurface) {
                    resetOnSurface = false;
                } else {
                    long pos = exoPlayer.getCurrentPosition();
                    prepare(sourcePath);
                    exoPlayer.seekTo(pos);
                }
            }
        }
        AppMethodBeat.o(78846);
    }

    @Override
    public void stopPlayer() {
        AppMethodBeat.i(78880);
        if (exoPlayer != null) {
            // ExoPlayer's own stop puts the player back to idle, and prepare is needed before it
            // can play again.
            exoPlayer.stop();
        }
        AppMethodBeat.o(78880);
    }

    /**
     * Sets the player's volume, 0 (mute) to 1.
     */
    public void setVolume(float volume) {
        // Not part of the VideoPlayer interface, so callers need this concrete type to change the
        // volume.
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        AppMethodBeat.i(78859);
        if (exoPlayer != null) {
            // Speed is clamped to 0.1 to 10, e.g. 0.05 becomes 0.1 and 12 becomes 10; pitch stays
            // at 1, so the sound keeps its normal pitch.
            speed = speed < 0.1f ? 0.1f : speed;
            speed = speed > 10f ? 10f : speed;
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
        AppMethodBeat.o(78859);
    }

    @Override
    public void setPlaybackListener(com.lorrenia.stvideosdk.core.player.VideoPlayer.SeekCompleteListener listener) {
        // Only called on the first rendered frame; onSeekProcessed does not notify it.
        this.renderListener = listener;
    }

    @Override
    public void seekTo(long whereto) {
        AppMethodBeat.i(78861);
        if (exoPlayer != null) {
            Logger.w(TAG, "seekTo " + whereto);
            exoPlayer.seekTo(whereto);
        }
        AppMethodBeat.o(78861);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        AppMethodBeat.i(78855);
        // Only 0 and 1 are passed on unchanged; other values, including 2, are ignored.
        switch (repeatMode) {
            case 0:
                exoPlayer.setRepeatMode(0);
                break;
            case 1:
                exoPlayer.setRepeatMode(1);
                break;
        }
        AppMethodBeat.o(78855);
    }

    @Override
    public void setSurface(Surface surface) {
        AppMethodBeat.i(78839);
        if (exoPlayer != null) {
            exoPlayer.setVideoSurface(surface);
        }
        AppMethodBeat.o(78839);
    }

}
