/*
 * Plays kaxroom streams by pairing a KtvMonitor with an AudioStreamClient progress controller, and
 * listens to both, forwarding their events to the outer listener. The monitor's first frame sets
 * loaded, pauses the controller and reports the position through the callback. Stalls increase
 * retryCount, and from the second one on the callback is asked to reconnect.
 */
package com.lorrenia.ktvlib.player.impl;

import com.lorrenia.ktvlib.player.BasePlayer;
import com.lorrenia.ktvlib.player.CombinedListener;
import com.lorrenia.ktvlib.player.PlaybackEvent;
import com.lorrenia.ktvlib.player.RoomLauncher;

public class KtvPlayer extends BasePlayer implements CombinedListener {

    @Override
    public void prepare(RoomLauncher context, String audioUrl, long progress, long duration) {
        // Any earlier pair is stopped before it is replaced, so prepare can be called again for a
        // new stream.
        if (monitor != null) {
            monitor.stop();
        }
        if (progressController != null) {
            progressController.stop();
        }
        monitor = new KtvMonitor();
        progressController = new AudioStreamClient();

        monitor.load(context, audioUrl, progress);
        monitor.setListener(this);

        progressController.load(context, audioUrl, duration);
        progressController.setListener(this);
    }

    @Override
    public void switchSource(String audioUrl, String streamId) {
        // prepare must have run first, since progressController is used here without a null check.
        progressController.setParams(streamId);

        if (monitor != null) {
            ((KtvMonitor) monitor).disableRetry();
            // Passing the URL as the option is what makes the monitor attach its listeners and
            // start playing.
            monitor.update(true, true, audioUrl);
        }
    }

    @Override
    public void stop() {
        if (monitor != null) {
            monitor.stop();
        }
        if (progressController != null) {
            progressController.stop();
            // When stopped before the first frame, onResume still reaches the listener here,
            // although onResume below holds it back until loaded.
            if (!loaded && listener != null) {
                listener.onResume();
            }
        }
    }

    public long getPosition() {
        return monitor.getPosition();
    }

    // MARK: - ControllerListener

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onResume() {
        // Controller resume events are passed on only after the first frame has been seen.
        if (loaded && listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onMessage(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    @Override
    public void onProgress(int width, int height, PlaybackEvent event) {
        if (listener != null) {
            listener.onProgress(width, height, event);
        }
    }

    @Override
    public void onFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    // MARK: - MonitorListener

    @Override
    public void onFirstFrame(PlaybackEvent event) {
        if (progressController != null) {
            loaded = true;
            progressController.pause();

            if (callback != null) {
                callback.onProgress(getPosition());
            }
        }
    }

    @Override
    public void onPlaybackStalled(PlaybackEvent event) {
        retryCount = retryCount + 1;

        // The first stall is only forwarded; from the second (retryCount 2) the callback is also
        // asked to reconnect, and prepare does not reset retryCount.
        if (callback != null && retryCount > 1) {
            callback.onReconnect(event);
        }

        if (listener != null) {
            listener.onPlaybackStalled(event);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        if (listener != null) {
            listener.onPlayingChanged(playing);
        }
    }

    @Override
    public void onStopped(PlaybackEvent event) {
        if (listener != null) {
            listener.onStopped(event);
        }
    }

    @Override
    public void onBufferingEnd() {
        if (listener != null) {
            listener.onBufferingEnd();
        }
    }

    @Override
    public void onBufferingStart() {
        if (listener != null) {
            listener.onBufferingStart();
        }
    }

}
