/*
 * Extends the SDK player interface with surface, scaling, repeat, speed and playback-listener
 * controls; ExoVideoPlayer implements it, and the SDK methods are redeclared here so one type
 * covers both.
 */
package com.lorrenia.quasato.player2;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.lorrenia.stvideosdk.core.model.SizeListener;

public interface VideoPlayer extends com.lorrenia.stvideosdk.core.player.VideoPlayer {

    boolean isPlaying();

    void setSurfaceHolder(SurfaceHolder surfaceHolder);

    @Override
    void setSurface(Surface surface);

    void setTextureView(TextureView textureView);

    @Override
    void prepare(String videoPath);

    void setScalingMode(int scalingMode);

    void setRepeatMode(int repeatMode);

    void setPlaybackSpeed(float speed);

    /**
     * In ExoVideoPlayer this stops the underlying player, whereas stop only pauses it.
     */
    void stopPlayer();

    @Override
    void start();

    @Override
    void stop();

    @Override
    void setSizeListener(SizeListener sizeListener);

    @Override
    void release();

    @Override
    void pause();

    @Override
    void resume();

    @Override
    void seekTo(long position);

    /**
     * In ExoVideoPlayer this listener is told when the first frame is rendered.
     */
    void setPlaybackListener(SeekCompleteListener listener);

    @Override
    long getCurrentPosition();

    @Override
    long getDuration();

}
