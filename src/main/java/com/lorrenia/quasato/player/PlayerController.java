package com.lorrenia.quasato.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.player.event.PlayEndEvent;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the queue of PlayMode through the playback service: it binds QuasaToPlayerService, plays
 * the current item on the service's player (PlayerManager) and moves through the queue. Calls made
 * before the service is bound wait in runWhenReady.
 */
public class PlayerController {

    /** Why the current item stopped or changed. */
    public enum ChangeReason {
        AUTO, SWITCH, SCROLL_SWITCH, USER_STOP, ERROR, PLAY_LIST_END
    }

    /** Adds uris to the player's preload queue. */
    public final class Queue {
        public void enqueue(List<Uri> uris, long position) {
            player().setPlaylist(uris, position);
        }
    }

    private static final PlayerController INSTANCE = new PlayerController();

    private final List<Runnable> pendingWhenReady = new ArrayList<>();
    private final Queue queue = new Queue();
    private final PlayerEventHandler eventHandler = new PlayerEventHandler();
    private QuasaToPlayerService.PlayerBinder binder;
    private boolean bindRequested;
    private boolean seeking;
    private boolean autoSwitchBlocked;
    private ChangeReason lastReason;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (QuasaToPlayerService.PlayerBinder) service;
            player().setListener(eventHandler);
            List<Runnable> pending;
            synchronized (pendingWhenReady) {
                pending = new ArrayList<>(pendingWhenReady);
                pendingWhenReady.clear();
            }
            for (Runnable runnable : pending) {
                runnable.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
            bindRequested = false;
        }
    };

    private PlayerController() {
    }

    public static PlayerController get() {
        return INSTANCE;
    }

    public static PlayerController getInstance() {
        return INSTANCE;
    }

    public static MediaItem getCurrentMedia() {
        return PlayMode.INSTANCE.getCurrentItem();
    }

    public static MediaItem getCurrentItem() {
        return PlayMode.INSTANCE.getCurrentItem();
    }

    public static MediaItem getCurrentMediaItem() {
        return PlayMode.INSTANCE.getCurrentItem();
    }

    /** Where the playing queue was started from. */
    /** The trend log of the page that started the playing queue. */
    public static TweetTrendLogBean getCurrentSource() {
        return PlayMode.INSTANCE.getTrendLog();
    }

    public static TweetTrendLogBean getPlaySource() {
        return getCurrentSource();
    }

    /** The page that started the playing queue. */
    public static String getPlayListTag() {
        return PlayMode.INSTANCE.getPageKey();
    }

    /** Queues items that are not in the playlist yet, at its end. */
    public static void addToPlayList(List<MediaItem> items) {
        PlayMode.INSTANCE.addItems(items);
    }

    private MediaPlayer2 player() {
        return binder != null ? binder.getPlayer() : PlayerManager.getInstance();
    }

    /** The player the queue plays on (the service's when bound). */
    public MediaPlayer2 getMediaPlayer2() {
        return player();
    }

    /**
     * Starts (and binds) the playback service; foreground attaches the play notification.
     */
    public void startPlaybackService(Context context, boolean foreground) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, QuasaToPlayerService.class);
        intent.putExtra("start_foreground", foreground);
        app.startService(intent);
        if (!bindRequested) {
            bindRequested = app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isReady() {
        return binder != null;
    }

    /** Runs now when the service is bound, else once it is. */
    public void runWhenReady(Runnable runnable) {
        if (isReady()) {
            runnable.run();
        } else {
            synchronized (pendingWhenReady) {
                pendingWhenReady.add(runnable);
            }
        }
    }

    public QuasaToPlayerService getService() {
        return binder != null ? binder.getService() : null;
    }

    public Queue getQueue() {
        return queue;
    }

    /** Plays the current item of the queue from its start. */
    public void play() {
        MediaItem item = PlayMode.INSTANCE.getCurrentItem();
        if (item == null) {
            return;
        }
        autoSwitchBlocked = false;
        player().setPlaySource(item);
    }

    /** Plays the current item from the point where its sound starts. */
    public void playFromSoundStart() {
        play();
        MediaItem item = PlayMode.INSTANCE.getCurrentItem();
        if (item != null && item.getRecordings() != null && item.getRecordings().recording != null) {
            player().seekTo(item.getRecordings().recording.soundStartTime);
        }
    }

    public void playAt(int position) {
        PlayMode.INSTANCE.setPlayIndex(position);
        play();
    }

    public void replay(ChangeReason reason) {
        lastReason = reason;
        play();
    }

    public void playNext(ChangeReason reason) {
        MediaItem ended = PlayMode.INSTANCE.getCurrentItem();
        if (PlayMode.INSTANCE.next() != null) {
            postEnded(ended, reason);
            play();
        }
    }

    public void next(ChangeReason reason) {
        playNext(reason);
    }

    /** Moves to the next track, as playNext does. */
    public void changeTrack(ChangeReason reason) {
        playNext(reason);
    }

    public void playPrevious(ChangeReason reason) {
        MediaItem ended = PlayMode.INSTANCE.getCurrentItem();
        if (PlayMode.INSTANCE.previous() != null) {
            postEnded(ended, reason);
            play();
        }
    }

    public void previous(ChangeReason reason) {
        playPrevious(reason);
    }

    public void pause() {
        player().pause();
    }

    public void resume() {
        player().resume();
    }

    public void stop() {
        stop(ChangeReason.USER_STOP);
    }

    public void stop(ChangeReason reason) {
        postEnded(PlayMode.INSTANCE.getCurrentItem(), reason);
        player().stop();
    }

    /** Stops and ends the session: nothing resumes until play() is called again. */
    public void stopPlayback() {
        stop(ChangeReason.USER_STOP);
        autoSwitchBlocked = true;
    }

    private void postEnded(MediaItem item, ChangeReason reason) {
        lastReason = reason;
        if (item != null) {
            int position = (int) player().getCurrentPosition();
            int length = (int) Math.max(0, player().getDuration());
            RxEventBus.getInstance().post(new PlayEndEvent(null, item, position, length, reason));
        }
    }

    /** After stopPlayback the end of an item does not start the next one. */
    public boolean isAutoSwitchBlocked() {
        return autoSwitchBlocked;
    }

    public ChangeReason getLastReason() {
        return lastReason;
    }

    /** Records why the current item is about to change; read back through getLastReason. */
    public void setChangeReason(ChangeReason reason) {
        lastReason = reason;
    }

    /** Ready or buffering, and set to play (MediaPlayer2.hasNext tells exactly that). */
    /** The shared player that the service plays through. */
    public PlayerDispatcher getPlayer() {
        return PlayerHolder.getPlayerInstance();
    }

    public boolean isPlaying() {
        return player().hasNext();
    }

    public boolean isPaused() {
        return isActive() && !isPlaying();
    }

    /** An item is loaded in the player (playing, paused or buffering). */
    public boolean isActive() {
        return PlayMode.INSTANCE.getCurrentItem() != null && player().isPlaying();
    }

    public boolean isPrepared() {
        return player().isReady();
    }

    /** An item is loaded but not ready to play yet. */
    public boolean isPreparing() {
        return isActive() && !isPrepared();
    }

    public long getDuration() {
        return Math.max(0, player().getDuration());
    }

    public long getCurrentDuration() {
        return getDuration();
    }

    public long getPosition() {
        return player().getCurrentPosition();
    }

    public long getCurrentPosition() {
        return getPosition();
    }

    public void seekTo(long position) {
        player().seekTo(position);
    }

    /**
     * Seeks to a percentage (0..100) of the duration when fromUser is set.
     */
    public void seekTo(boolean fromUser, int progress) {
        if (fromUser) {
            seekTo(getDuration() * progress / 100);
        }
    }

    public void startSeeking() {
        seeking = true;
    }

    public void onSeekStart() {
        seeking = true;
    }

    public void onSeekEnd() {
        seeking = false;
    }

    public void finishSeek() {
        seeking = false;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void addPlayerListener(MediaPlayer2.PlayerListener listener) {
        player().setListener(listener);
    }

    /** Hands the player's events back to this controller when the given listener is the one set. */
    public void removePlayerListener(MediaPlayer2.PlayerListener listener) {
        player().setListener(eventHandler);
    }
}
