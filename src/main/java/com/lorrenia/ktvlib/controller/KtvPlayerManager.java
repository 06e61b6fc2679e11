/*
 * Runs the audio streams for one KTV room stream: an accompaniment player, a main outgoing stream
 * fed with recorded data, and a fallback media player used in its place. The factory is set only
 * when init receives KaxInfo stream info; otherwise every create method returns null and the start
 * calls leave their field null. Each player reports to one proxy listener that forwards every
 * event to all registered listeners. The int state records which one runs: 0 idle, 1 main, 2
 * accompaniment, 3 fallback. play and pause act only in state 2.
 */
package com.lorrenia.ktvlib.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrenia.ktvlib.callback.Refreshable;
import com.lorrenia.ktvlib.player.BasePlayer;
import com.lorrenia.ktvlib.player.CombinedListener;
import com.lorrenia.ktvlib.player.PlaybackEvent;
import com.lorrenia.ktvlib.player.PlaybackMonitor;
import com.lorrenia.ktvlib.player.ProgressController;
import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.ktvlib.player.impl.AudioStreamClient;
import com.lorrenia.ktvlib.player.impl.KtvMonitor;
import com.lorrenia.ktvlib.player.impl.KtvPlayer;
import com.lorrenia.ktvlib.player.impl.StreamConfig;
import com.lorrenia.ktvlib.utils.StreamInfoParser;
import com.lorrenia.quasato.utils.AudioUtils2;

import java.util.concurrent.CopyOnWriteArrayList;

public class KtvPlayerManager implements Refreshable {

    static {
        try {
            AudioUtils2.loadNativeLibraries();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy-on-write lets listeners be added or cleared while the proxy is iterating.
     */
    private CopyOnWriteArrayList<CombinedListener> listeners = new CopyOnWriteArrayList<>();

    private PlaybackMonitor audioPlayer;//缓冲(伴奏)播放器
    private ProgressController mainStream;//主播放流
    private BasePlayer backupStream;//媒体播放流
    private ProgressController.SuccessCallback stopCallback = null;

    private RoomLauncher streamFactory;
    private long roomId;
    private String streamName;
    private String playingUrl;

    /**
     * 0 idle, 1 main stream, 2 accompaniment, 3 fallback.
     */
    private int state = 0;

    /**
     * Set by markStopped and cleared by refresh; this class never reads it.
     */
    public boolean stopped = false;

    /**
     * Every player gets this proxy, so listeners added later still receive events from players
     * already running.
     */
    private CombinedListener listenerProxy = new CombinedListener() {
        @Override
        public void onPrepared() {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onPrepared();
                }
            }
        }

        @Override
        public void onPlaybackStalled(PlaybackEvent playbackEvent) {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onPlaybackStalled(playbackEvent);
                }
            }
        }

        @Override
        public void onFirstFrame(PlaybackEvent event) {
            if (listeners != null) {
                for (CombinedListener listener : listeners) {
                    listener.onFirstFrame(event);
                }
            }
        }

        @Override
        public void onResume() {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onResume();
                }
            }
            // Also fires the callback stored by reset, on every later resume until refresh clears
            // it.
            if (stopCallback != null) stopCallback.success();
        }

        @Override
        public void onMessage(String message) {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onMessage(message);
                }
            }
        }

        @Override
        public void onProgress(int position, int duration, PlaybackEvent event) {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onProgress(position, duration, event);
                }
            }
        }

        @Override
        public void onStopped(PlaybackEvent playbackEvent) {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onStopped(playbackEvent);
                }
            }
        }

        @Override
        public void onFinished() {
            if (listeners != null) {
                for (CombinedListener listener : listeners) {
                    listener.onFinished();
                }
            }
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onPlayingChanged(isPlaying);
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            if (listeners != null) {
                for (CombinedListener listener : listeners) {
                    listener.onBufferingEnd();
                }
            }
        }

        @Override
        public void onBufferingStart() {
            if (listeners != null) {
                for (CombinedListener itemListener : listeners) {
                    itemListener.onBufferingStart();
                }
            }
        }
    };


    /**
     * Registers the first listener only; no player exists until init and a start call.
     */
    public KtvPlayerManager(long roomId, String streamName, CombinedListener listener) {
        this.roomId = roomId;
        this.streamName = streamName;
        listeners.add(listener);
    }

    /**
     * Returns null unless init has set a StreamConfig factory.
     */
    private synchronized BasePlayer createBackupStream(long position) {
        KtvPlayer player = null;
        if (streamFactory instanceof StreamConfig) {
            player = new KtvPlayer();
            player.prepare(streamFactory, streamName, position, roomId);
        }
        return player;
    }

    @Nullable
    private synchronized PlaybackMonitor createAudioPlayer() {
        KtvMonitor player = null;
        if (streamFactory instanceof StreamConfig) {
            player = new KtvMonitor();
            player.load(streamFactory, streamName, roomId);
        }
        return player;
    }

    private synchronized ProgressController createMainStream(long position) {
        AudioStreamClient player = null;
        if (streamFactory instanceof StreamConfig) {
            player = new AudioStreamClient();
            player.load(streamFactory, streamName, position);
        }
        return player;
    }

    public void addListener(CombinedListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void init(Context context, StreamInfoParser.BaseStreamInfo streamInfo) {
        // Stream info of any other kind leaves the factory unchanged.
        if (streamInfo != null && streamInfo instanceof StreamInfoParser.KaxInfo) {
            RoomLauncher.reportRoomEntry("kaxroom");
            streamFactory = new StreamConfig();
            streamFactory.setup(context, streamInfo);
        }
    }

    @Override
    public void refresh() {
        // Stops and drops all three players and clears listeners, including the constructor's. The
        // callback, flag and state are reset too, but the factory is kept, so start calls still
        // work after new listeners are added.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (mainStream != null) {
            mainStream.stop();
            mainStream = null;
        }
        if (backupStream != null) {
            backupStream.stop();
            backupStream = null;
        }

        listeners.clear();
        stopCallback = null;
        stopped = false;
        state = 0;
    }

    public PlaybackMonitor getAudioPlayer() {
        return audioPlayer;
    }

    public void play() {
        //主要播放伴奏
        if (state == 2 && audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    public void pause() {
        //暂停伴奏
        if (state == 2 && audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    public void pushData(byte[] data) {
        // Prefers the main stream, then the fallback's progress controller; data is dropped when
        // neither exists.
        ProgressController realTimeStream;
        if (mainStream != null) {
            realTimeStream = mainStream;
        } else {
            realTimeStream = backupStream != null ? backupStream.getProgressController() : null;
        }
        if (realTimeStream != null) {
            realTimeStream.sendData(data);
        }
    }

    public void pushFrames(byte[] bytes, int length, long pts, long timestamp, @Nullable int[] params) {
        if (mainStream != null) {
            mainStream.pushFrame(bytes, length, pts, timestamp, params);
        } else if (backupStream != null && backupStream.getProgressController() != null) {
            // the fallback stream is always fed without extra params
            backupStream.getProgressController().pushFrame(bytes, length, pts, timestamp, null);
        }
    }

    /**
     * Only pauses; the main stream stays assigned and the state is unchanged.
     */
    public synchronized void stopStream() {
        if (mainStream != null) {
            mainStream.pause();
        }
    }

    public void startBackup(long position, BasePlayer.PlayerCallback callback) {
        backupStream = createBackupStream(position);
        if (backupStream != null) {
            backupStream.setCallback(callback);
            backupStream.setListener(listenerProxy);
            backupStream.switchSource(null, null);
        }
        // The state becomes 3 even if no player could be created.
        state = 3;
    }

    public void startBackupWithUrl(long position, String playingUrl, String backUrl, BasePlayer.PlayerCallback callback) {
        backupStream = createBackupStream(position);
        if (backupStream != null) {
            backupStream.setCallback(callback);
            backupStream.setListener(listenerProxy);
            // Passing the URLs plays them; startBackup passes nulls instead.
            backupStream.switchSource(playingUrl, backUrl);
        }
        state = 3;
    }

    public synchronized void startMainStream(long position, String... params) {
        mainStream = createMainStream(position);
        if (mainStream != null) {
            mainStream.setListener(listenerProxy);
            mainStream.setParams(params);
            // The state becomes 1 only when the stream was created.
            this.state = 1;
        }
    }

    public synchronized void startPlayer(boolean isOldKtv, boolean disableLocalCache, String url) {
        // The same URL already playing is a no-op. Otherwise the old accompaniment is stopped
        // first, and playingUrl and state 2 are set only if the new player exists.
        if (TextUtils.equals(playingUrl, url) && state == 2) {
            return;
        }

        stopPlayer();
        audioPlayer = createAudioPlayer();
        if (audioPlayer != null) {
            audioPlayer.setListener(listenerProxy);
            audioPlayer.update(isOldKtv, disableLocalCache, url);
            playingUrl = url;
            state = 2;
        }
    }

    public synchronized void reset(ProgressController.SuccessCallback callback) {
        // The callback is stored before teardown. The main stream stops whatever the state, while
        // the fallback stops only in state 3. In state 2 the state is kept, so the accompaniment
        // keeps playing.
        stopCallback = callback;

        if (mainStream != null) {
            mainStream.stop();
            mainStream = null;
        }

        if (state == 3 && backupStream != null) {
            backupStream.stop();
            backupStream = null;
        }

        if (state == 1 || state == 3) {
            state = 0;
        }
    }

    public synchronized void stopPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        // Sets the state to 0 whatever was active.
        state = 0;
    }

    public void markStopped() {
        stopped = true;
    }


}
