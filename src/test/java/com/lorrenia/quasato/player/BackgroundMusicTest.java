package com.lorrenia.quasato.player;

import android.os.Looper;

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent;
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmPlayPresenter;
import com.quasato.lorrenia.capturelib.pickbgm.source.BgmNominateSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background music: the pick-music page's presenter plays a track on the app's shared player
 * (PlayerHolder); a second tap on the same track pauses it, a third resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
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

    @Test
    public void theMusicPageTogglesATrackOnTheSharedPlayer() {
        String url = "http://127.0.0.1/standin/media/bgm1.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30_000, 10));
        BgmPlayPresenter presenter = new BgmPlayPresenter(new BgmNominateSource("r1", "")); // as BgmTopicRecordingsFragment
        presenter.markResumed();
        BgmComponent.BgmItem track = new BgmComponent.BgmItem(false);
        track.setBgmUrl(url);
        PlayerDispatcher player = PlayerHolder.getPlayerInstance();

        presenter.playBgm(track);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(url, String.valueOf(player.getUri()));
        assertTrue("the track does not play", player.isPlaying());

        presenter.playBgm(track);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse("a second tap did not pause", player.isPlaying());

        presenter.playBgm(track);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("a third tap did not resume", player.isPlaying());
        presenter.markPaused(); // leaving the page stops the music
        assertFalse(player.isPlaying());
    }

    /** Refreshing the music list starts its paging over: the page it had reached loads again. */
    @Test
    public void afterARefreshThePageReachedLoadsAgain() {
        String page = System.getProperty("app.baseUrl") + "/api/v17/android/sargam/en/phone/xhdpi/sm/bgm/tab/recommend";
        BgmNominateSource source = new BgmNominateSource(page, "paging");
        assertEquals(1, source.load(false, page).toList().blockingGet().size());
        source.load(true, null);
        assertEquals("the page was not loaded again after a refresh", 1, source.load(false, page).toList().blockingGet().size());
    }
}
