/*
 * Base for the stream component that reports progress. startTimer sends onProgress every second
 * with the current width, height and a PlaybackEvent built from getRoomId, until stopTimer cancels
 * it. Subclasses handle loading, pausing, stopping, and data and frame pushes.
 */
package com.lorrenia.ktvlib.player;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ProgressController {
    public interface ControllerListener {
        void onPrepared();

        void onResume();

        void onMessage(String msg);

        void onProgress(int width, int height, PlaybackEvent event);

        void onFinished();
    }

    private Timer timer;
    private TimerTask timerTask;
    protected ControllerListener listener;

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public abstract void load(RoomLauncher context, String audioUrl, long msecs);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getRoomId();

    /**
     * 暂停
     */
    public abstract void pause();

    /**
     * 停止
     */
    public abstract void stop();

    public abstract void sendData(byte[] data);

    public abstract void pushFrame(byte[]yuv, int format, long pktpts, long duration, @Nullable int[] params);

    public abstract void setParams(String... varadic);

    /**
     * A timer from an earlier call is not cancelled here, so stopTimer must run before starting
     * again or both timers keep firing.
     */
    protected void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    // Runs on the Timer's background thread, so listeners receive progress off the
                    // main thread.
                    listener.onProgress(getWidth(), getHeight(), new PlaybackEvent(getRoomId()));
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    protected void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface SuccessCallback {
        void success();
    }
}
