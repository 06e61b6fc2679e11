/*
 * Wraps one Android MediaPlayer behind the VideoPlayer interface and registers itself as that
 * player's seek, completion, size and prepared listener on every prepare call. Reporting the video
 * size depends on two asynchronous events: preparation finishing and a nonzero size arriving.
 * Whichever of the two comes second forwards the dimensions to the SizeListener, once per prepare.
 * After release the player field is null, so the null-guarded methods do nothing, and getDuration
 * returns Integer.MAX_VALUE.
 */
package com.lorrenia.stvideosdk.core.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.model.SizeListener;

public class AndroidVideoPlayer implements VideoPlayer, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = AndroidVideoPlayer.class.getSimpleName();
    private SeekCompleteListener seekListener;
    private MediaPlayer player;
    private SizeListener sizeListener;
    /**
     * These three flags are cleared by each prepare call. sizeReported stops a second size report
     * for the same source.
     */
    private boolean prepared = false;
    private boolean hasVideoSize = false;
    private boolean sizeReported = false;

    public AndroidVideoPlayer() {
        player = new MediaPlayer();
    }

    @Override
    public void release() {
        if (player != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states where stopping is not
                // allowed, such as idle. The exception is logged and swallowed so that release
                // still runs.
                player.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop() failed before release", e);
            }

            player.release();
            player.setOnSeekCompleteListener(null);
            player.setOnCompletionListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnPreparedListener(null);
            // Once the field is null, every null-guarded method below does nothing.
            player = null;
        }
    }

    @Override
    public void prepare(String videoPath) {
        Log.e(TAG, "preparePlayer()--->>>videoPath = " + videoPath);
        // reset puts the player back in the idle state, so a new data source can be set even if
        // one was loaded before.
        player.reset();
        player.setScreenOnWhilePlaying(true);
        // The flags are cleared so that size events from the previous source cannot trigger or
        // block a report for the new one.
        prepared = false;
        hasVideoSize = false;
        sizeReported = false;

        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnPreparedListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Failures here and in prepareAsync are only printed. In that case onPrepared does not
            // fire for this source and no size is reported.
            player.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // prepareAsync returns at once. Completion arrives later through onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null)
            player.setSurface(surface);
    }

    @Override
    public void pause() {
        if (player != null)
            player.pause();
    }

    @Override
    public void resume() {
        if (player != null)
            player.start();
    }

    @Override
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop() failed", e);
            }
        }
    }

    @Override
    public void start() {
        if (player != null)
            player.start();
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 once the player has been released.
        return player != null ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        // After release this reports Integer.MAX_VALUE, widened to long.
        return player != null ? player.getDuration() : Integer.MAX_VALUE;
    }

    @Override
    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // This covers a size that arrived before preparation finished. The dimensions are read
        // back from the player, because only the flag was stored.
        if (!sizeReported && hasVideoSize && sizeListener != null) {
            sizeListener.onSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
            sizeReported = true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Forwards seek completion with this wrapper as the argument, so the listener sees the
        // VideoPlayer rather than the MediaPlayer.
        if (seekListener != null)
            seekListener.onSeekComplete2(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // MediaPlayer reports 0 when there is no video or the size is not yet known. Returning
        // early leaves hasVideoSize false, so onPrepared will not report either.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }

        hasVideoSize = true;

        // For example, if 1920x1080 arrives before onPrepared, only hasVideoSize is set and
        // onPrepared reports it. If it arrives after, it is reported here and sizeReported blocks
        // any repeat.
        if (!sizeReported && prepared && sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
            sizeReported = true;
        }
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            // MediaPlayer takes int milliseconds. The narrowing cast keeps only the low 32 bits,
            // so values above Integer.MAX_VALUE wrap.
            player.seekTo((int) (time));
        }
    }
}
