/*
 * Abstract base for players that drive a PlaybackMonitor and a ProgressController: subclasses
 * create both in prepare and tear them down in stop. Their events are relayed through the listener
 * and callback fields held here, next to a retry count and a loaded flag.
 */
package com.lorrenia.ktvlib.player;

public abstract class BasePlayer {

    protected int retryCount = 0;
    protected PlaybackMonitor monitor;
    protected ProgressController progressController;
    protected boolean loaded = false;
    protected CombinedListener listener;
    protected PlayerCallback callback;

    public interface PlayerCallback {
        void onReconnect(PlaybackEvent event);

        void onProgress(long progress);
    }

    public abstract void prepare(RoomLauncher context, String audioUrl, long progress, long duration);

    public abstract void switchSource(String audioUrl, String streamId);

    public abstract void stop();

    public ProgressController getProgressController() {
        return progressController;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setListener(CombinedListener listener) {
        this.listener = listener;
    }
}
