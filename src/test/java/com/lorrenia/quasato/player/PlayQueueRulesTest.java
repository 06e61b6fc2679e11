package com.lorrenia.quasato.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.playlist.PlayMode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the player rests on: the queue moves on when a work ends; a failed load and no network stop it. */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueRulesTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    /**
     * App.INSTANCE is taken once per class loader: in a run of many tests it may name an earlier
     * test's app. The playing cover and floating player turn without end: frames run only as the
     * test's clock moves.
     */
    @Before
    public void currentApp() {
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static PlayExtras extras() {
        return PlayExtras.create(new LogRecordBean("song_list", "sing_tab", 0));
    }

    @Test
    public void anEndedWorkHandsOverToTheNextAndTheLastEndsThePlay() {
        Recordings first = PlayWorkTest.bindServiceAndMakeWork("q1");
        Recordings second = PlayWorkTest.bindServiceAndMakeWork("q2");
        PlayMode.INSTANCE.setRepeatMode(PlayMode.RepeatMode.SEQUENCE);
        PlayerFacade.playRecordingsList(Arrays.asList(first, second), 0, extras(), "test");
        idle(1);
        assertEquals("q1", PlayerController.getCurrentItem().getRecordingId());
        assertTrue(PlayerController.get().isPlaying());

        idle(95); // the first work's 90 s run out
        assertEquals("q2", PlayerController.getCurrentItem().getRecordingId());
        assertTrue(PlayerController.get().isPlaying());

        idle(95);
        assertEquals(PlayerController.ChangeReason.PLAY_LIST_END, PlayerController.get().getLastReason());
        assertFalse(PlayerController.get().isPlaying());
    }

    @Test
    public void aWorkThatCannotBeLoadedStopsWithAnError() {
        // on a device the manifest's FacebookInitProvider starts the SDK that the error log uses
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
        Recordings broken = PlayWorkTest.bindServiceAndMakeWork("e1");
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.recording.media_url), new IOException("gone"));
        PlayerFacade.playSingleNow(broken, extras(), "test");
        idle(1);
        assertEquals(PlayerController.ChangeReason.ERROR, PlayerController.get().getLastReason());
        assertFalse(PlayerController.get().isPlaying());
    }

    @Test
    public void withoutNetworkAnOnlineWorkIsNotStarted() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PlayerController.get().stopPlayback();
        PlayerFacade.playSingleNow(PlayWorkTest.bindServiceAndMakeWork("n1"), extras(), "test");
        idle(1);
        assertEquals("n1", PlayerController.getCurrentItem().getRecordingId()); // queued ...
        assertFalse(PlayerController.get().isPlaying()); // ... but not played
    }

    /** A nearby feed that also holds a post without a work queues its works and leaves that post out. */
    @Test
    public void aNearbyPostWithoutAWorkIsLeftOutOfTheQueue() {
        Recordings work = PlayWorkTest.bindServiceAndMakeWork("p1");
        com.lorrenia.quasato.trend.bean.TweetUserViewModel post = new com.lorrenia.quasato.trend.bean.TweetUserViewModel();
        post.user = work.user;
        post.records = new java.util.ArrayList<>(); // a post with no user_records
        com.lorrenia.quasato.trend.bean.TweetUserViewModel song = new com.lorrenia.quasato.trend.bean.TweetUserViewModel();
        song.user = work.user;
        song.records = new java.util.ArrayList<>();
        song.records.add(new com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel());
        song.records.get(0).toUserRecordingModel(work);
        java.util.List<Object> feed = Arrays.asList(post, song);
        java.util.List<com.lorrenia.quasato.player.playlist.MediaItem> queue = PlayerListHelper.INSTANCE.buildPlayerList(
                new com.lorrenia.quasato.player.event.StreamRequest("trend_nearby", 0, true), feed, "test", feed);
        assertEquals(1, queue.size());
        assertEquals("p1", queue.get(0).getRecordingId());
    }
}
