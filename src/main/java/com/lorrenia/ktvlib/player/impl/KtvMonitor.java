/*
 * Monitors kaxroom streams played by a VideoPlayer. load prepares the player from the StreamConfig
 * launch context and builds the player listener. update with a URL starts the stall timer,
 * attaches the listeners, sets the push URI and plays. The first rendered frame stops the stall
 * timer and reports onFirstFrame, while errors and completion schedule a delayed restart of the
 * timer and player, up to 99 in all, until stop or disableRetry. stop releases the player and
 * disposes pending restarts.
 */
package com.lorrenia.ktvlib.player.impl;

import androidx.annotation.Nullable;

import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.ktvlib.player.PlaybackEvent;
import com.lorrenia.ktvlib.player.PlaybackMonitor;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.quasato.ktv.stream.VideoPlayer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import sdk.stari.player.StariPlayer;

public class KtvMonitor extends PlaybackMonitor {

    private VideoPlayer player;
    /**
     * Last position pushed by the player's CustomListener and returned by getPosition; it stays 0
     * until the first callback.
     */
    private long position;
    private StreamConfig config;
    /**
     * Shared by onError and onCompleted, so the restart limit applies to their sum.
     */
    private int errorCount;
    private boolean stopped;
    /**
     * Cleared by disableRetry; when false, the next update also mutes the player.
     */
    private boolean retryEnabled;
    private StariPlayer.PlayerListener playerListener;
    private CompositeDisposable disposables;


    public KtvMonitor() {
        this.position = 0;
        errorCount = 0;
        stopped = false;
        retryEnabled = true;
        player = new VideoPlayer();
    }

    private void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private void initPlayerListener() {
        playerListener = new StariPlayer.PlayerListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                logEvent("onBufferingUpdate");
            }

            @Override
            public void onError(int detail, int error) {
                logEvent("onError : i1:" + detail + ", i2:" + error);
                // There is no restart after stop or disableRetry, or once 99 restarts have been
                // scheduled: the 99th failure still restarts and the 100th is ignored.
                if (!stopped && retryEnabled && errorCount < 99) {
                    errorCount = errorCount + 1;
                    startPolling();
                }
            }

            @Override
            public void onDataReceived(int type, long timestamp, byte[] data) {
            }

            @Override
            public void onInfo(String info) {
            }

            @Override
            public void onCompleted() {
                logEvent("onIjkplayerCompleted");
                // The end of the stream is treated like an error and uses the same counter.
                if (!stopped && retryEnabled && errorCount < 99) {
                    errorCount = errorCount + 1;
                    startPolling();
                }
            }

            @Override
            public void onRenderingStart(boolean hasVideo) {
                logEvent("onRenderingStart");
                // A rendered frame proves playback is running, so the stall timer is not needed
                // until a restart starts it again.
                stopTimers();
                if (listener != null) {
                    listener.onFirstFrame(new PlaybackEvent(getRoomType()));
                }
            }

            @Override
            public void onQualityAvailable(int[] qualities) {
            }

            @Override
            public void onQualityChanged(int quality) {
            }

            @Override
            public void onBufferingEnd() {
                logEvent("onBufferingEnd");
                if (listener != null) {
                    listener.onBufferingEnd();
                }
            }

            @Override
            public void onBufferingStart() {
                logEvent("onBufferingStart");
                if (listener != null) {
                    listener.onBufferingStart();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            }
        };
    }

    /**
     * Waits one second through Observable.timer, composed with the default cache transformer, then
     * starts a fresh stall timer and resumes the player.
     */
    private void startPolling() {
        addDisposable(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // stop may have run during the delay; it sets stopped and nulls player, so
                        // the restart is skipped.
                        if (!stopped && player != null) {
                            stopTimers();
                            start();
                            player.resume();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                }));
    }

    /**
     * The composite is created on first use; once stop has disposed it, RxJava disposes any
     * further addition at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void disableRetry() {
        retryEnabled = false;
    }

    @Override
    public void load(RoomLauncher context, String audioUrl, long progress) {
        // The launch context must be a StreamConfig or the cast throws ClassCastException; its
        // context field prepares the player.
        this.config = (StreamConfig) context;
        player.prepare(config.context, audioUrl);
        // The listener is built here but attached to the player only in update.
        initPlayerListener();
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getExtraTime() : 0;
    }

    @Override
    public String getRoomType() {
        return PlaybackEvent.TYPE_KAXROOM;
    }

    @Nullable
    @Override
    public int[] getQualityLevels() {
        return player != null ? player.getSongScore() : null;
    }

    @Override
    public void update(boolean playing, boolean active, Object... options) {
        // Without options only the active and paused flags change; a String URL in options[0]
        // starts playback.
        super.update(playing, active, options);
        if (options != null && options.length > 0) {
            start();
            String url = (String) options[0];
            player.setPlayerListener(playerListener);
            player.setCustomListener(new StariPlayer.CustomListener() {
                @Override
                public void onPosition(long position) {
                    KtvMonitor.this.position = position;
                }
            });
            player.setPushUri(url);
            // Mutes once retry has been disabled, as switchSource does before calling update.
            player.setMuted(!retryEnabled);
            player.play();
            if (listener != null) {
                listener.onPlayingChanged(playing);
            }
        }
    }

    @Override
    public void stop() {
        // Set first so that late error callbacks and pending restarts see it and do nothing.
        stopped = true;
        stopTimers();
        if (listener != null) {
            listener.onStopped(new PlaybackEvent(getRoomType()));
        }
        if (player != null) {
            player.release();
            player = null;
        }
        disposeSubscriptions();
    }

    private void logEvent(String message) {
    }
}
