// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays the uri of the prepared MediaSource with android.media.MediaPlayer and reports the
 * ExoPlayer states (idle, buffering, ready, ended) to its listeners on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** The 2.9 nested name of the video listener. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.text.TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.video.VideoListener> videoListeners =
            new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private MediaSource source;
    private Surface surface;
    private Surface textureSurface;
    private TextureView textureView;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int state = STATE_IDLE;
    private int bufferedPercentage;
    private float volume = 1f;
    private boolean prepared;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    private com.google.android.exoplayer2.trackselection.TrackSelector trackSelector;
    private int videoScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    SimpleExoPlayer(Context context, com.google.android.exoplayer2.trackselection.TrackSelector trackSelector) {
        this(context);
        this.trackSelector = trackSelector;
    }

    /** A disabled audio renderer (index 1) plays the media muted. */
    private float effectiveVolume() {
        if (trackSelector instanceof com.google.android.exoplayer2.trackselection.DefaultTrackSelector
                && ((com.google.android.exoplayer2.trackselection.DefaultTrackSelector) trackSelector).getRendererDisabled(1)) {
            return 0f;
        }
        return volume;
    }

    /** C.VIDEO_SCALING_MODE_SCALE_TO_FIT (1) and ..._WITH_CROPPING (2) equal MediaPlayer's constants. */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.setVideoScalingMode(videoScalingMode);
            } catch (IllegalStateException | IllegalArgumentException ignored) {
            }
        }
    }

    /** Renders into the holder's surface and follows it as it is created and destroyed. */
    public void setVideoSurfaceHolder(android.view.SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            setVideoSurface(null);
            return;
        }
        surfaceHolder.addCallback(new android.view.SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(android.view.SurfaceHolder holder) {
                setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(android.view.SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(android.view.SurfaceHolder holder) {
                setVideoSurface(null);
            }
        });
        android.view.Surface holderSurface = surfaceHolder.getSurface();
        setVideoSurface(holderSurface != null && holderSurface.isValid() ? holderSurface : null);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        source = mediaSource;
        prepared = false;
        bufferedPercentage = 0;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        applySurface();
        player.setVolume(effectiveVolume(), effectiveVolume());
        player.setLooping(repeatMode != REPEAT_MODE_OFF);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            try {
                mp.setVideoScalingMode(videoScalingMode);
            } catch (IllegalStateException | IllegalArgumentException ignored) {
            }
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
            for (Player.EventListener l : listeners) {
                l.onLoadingChanged(false);
            }
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        player.setOnSeekCompleteListener(mp -> {
            for (Player.EventListener l : listeners) {
                l.onSeekProcessed();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
                l.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
                    l.onRenderedFirstFrame();
                }
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE,
                    new java.io.IOException("MediaPlayer error " + what + "/" + extra));
            setState(STATE_IDLE);
            for (Player.EventListener l : listeners) {
                l.onPlayerError(error);
            }
            return true;
        });
        setState(STATE_BUFFERING);
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        try {
            player.setDataSource(context, mediaSource.getUri());
            player.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e);
            handler.post(() -> {
                setState(STATE_IDLE);
                for (Player.EventListener l : listeners) {
                    l.onPlayerError(error);
                }
            });
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            try {
                if (playWhenReady) {
                    if (state == STATE_ENDED) {
                        mediaPlayer.seekTo(0);
                        state = STATE_READY;
                    }
                    mediaPlayer.start();
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException ignored) {
            }
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
        for (Player.EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || !prepared) {
            return C.TIME_UNSET;
        }
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return C.TIME_UNSET;
        }
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        return duration <= 0 ? getCurrentPosition() : duration * bufferedPercentage / 100;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(effectiveVolume(), effectiveVolume());
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        if (mediaPlayer != null && prepared && parameters != null) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        applySurface();
    }

    public void clearVideoSurface() {
        setVideoSurface(null);
    }

    /** Clears the output only when it is the given surface. */
    public void clearVideoSurface(Surface surface) {
        if (surface != null && surface == this.surface) {
            setVideoSurface(null);
        }
    }

    /** Subtitles are not rendered by MediaPlayer here, so text outputs are kept but never called. */
    public void addTextOutput(com.google.android.exoplayer2.text.TextOutput output) {
        textOutputs.add(output);
    }

    public void removeTextOutput(com.google.android.exoplayer2.text.TextOutput output) {
        textOutputs.remove(output);
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
        if (textureView != null && textureView.isAvailable()) {
            textureSurface = new Surface(textureView.getSurfaceTexture());
            applySurface();
        }
        if (textureView != null) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    textureSurface = new Surface(texture);
                    applySurface();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    textureSurface = null;
                    applySurface();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == this.textureView) {
            textureView.setSurfaceTextureListener(null);
            this.textureView = null;
            textureSurface = null;
            applySurface();
        }
    }

    private void applySurface() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface != null ? surface : textureSurface);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        state = STATE_IDLE;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        }
    }

    @Override
    public void release() {
        releasePlayer();
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
