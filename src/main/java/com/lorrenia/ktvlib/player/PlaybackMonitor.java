/*
 * Watches playback for stalls. start runs a timer task every 2000 ms that, unless paused, raises
 * onPlaybackStalled once more than 10 seconds have passed since the last recorded activity. It
 * then resets that time, so the next report needs another 10 seconds. Subclasses load the stream,
 * supply position and room type, and call stopTimers to end the watch.
 */
package com.lorrenia.ktvlib.player;

import android.os.SystemClock;

import com.lorrenia.framework.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PlaybackMonitor {

    private Timer timer;
    private TimerTask timerTask;
    private long lastActiveTime = -1;

    protected MonitorListener listener;
    protected boolean paused = false;
    private boolean active = true;

    public interface MonitorListener {
        void onPlaybackStalled(PlaybackEvent event);

        void onFirstFrame(PlaybackEvent event);

        void onStopped(PlaybackEvent event);

        void onPlayingChanged(boolean playing);

        void onBufferingEnd();

        void onBufferingStart();
    }

    public abstract void load(RoomLauncher context, String audioUrl, long progress);

    public abstract long getPosition();

    public abstract long getDuration();

    public abstract int[] getQualityLevels();

    public abstract String getRoomType();

    /**
     * 停止
     */
    public abstract void stop();

    /**
     * Only the active flag is used here, and paused becomes its inverse, so an inactive monitor
     * does not report stalls; playing and options are left to subclasses.
     */
    public void update(boolean playing, boolean active, Object... options) {
        this.active = active;
        this.paused = !active;
    }

    public boolean isActive() {
        return active;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any earlier timer first, so repeated calls leave a single task running on a fresh
     * Timer.
     */
    public void start() {
        stopTimers();
        lastActiveTime = SystemClock.elapsedRealtime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Logger.debugTagged("PSiRoomController", "mPauseMonitor : " + paused);
                // While paused the clock is kept current, so resuming starts a fresh 10-second
                // window instead of counting the paused time as a stall.
                if (paused) {
                    lastActiveTime = SystemClock.elapsedRealtime();
                    return;
                }

                // Whole seconds since the last activity: with ticks at 0, 2, 4 s and so on, the
                // tick at 10 s gives diff 10 and is skipped, and the tick at 12 s reports.
                int diff = (int) ((SystemClock.elapsedRealtime() - lastActiveTime) / 1000);
                if (diff > 10) {
                    if (listener != null) {
                        lastActiveTime = SystemClock.elapsedRealtime();
                        listener.onPlaybackStalled(new PlaybackEvent(getRoomType()));
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 2000);
    }

    protected void stopTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
