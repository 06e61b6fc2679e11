/*
 * Playback contract that separates callers from the player engine: control calls go in through
 * these methods, and state, errors and video size come back through the single PlayerListener
 * given to setListener.
 */
package com.lorrenia.quasato.player;

import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.lorrenia.quasato.player.playlist.MediaItem;

import java.util.List;

/**
 * Player contract. QuasaToPlayerService exposes PlayerManager through this type, and
 * PlayerEventHandler implements its listener.
 */
public interface MediaPlayer2 {

    boolean isReady();

    void setListener(PlayerListener listener);

    void setPlaylist(List<Uri> videos, long position);

    void setPlaySource(MediaItem mediaItem);

    boolean hasNext();

    void setTextureView2(TextureView textureView2);

    boolean isPlaying();

    void setSurface(Surface surface);

    void attachSurface(Surface surface);

    void resume();

    void seekTo(long milliseconds);

    void pause();

    int getState();

    long getCurrentPosition();

    long getDuration();

    void stop();

    void release();

    void clearTextureView2(TextureView textureView2);

    /**
     * PlayerEventHandler reads playbackState as ExoPlayer's STATE_IDLE, STATE_READY or STATE_ENDED
     * and takes no action on other states.
     */
    interface PlayerListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height,
                                int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }
}
