package com.lorrenia.quasato.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.player.activity.SongPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play a work: a song row's play queues the recording, the player service plays it, the player page opens. */
@RunWith(RobolectricTestRunner.class)
public class PlayWorkTest {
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
    public void queuedWorkPlaysThroughTheServiceAndOpensThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        Recordings work = bindServiceAndMakeWork("w1");
        PlayExtras extras = PlayExtras.create(new LogRecordBean("song_list", "sing_tab", 0));
        extras.setPlayListType(PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS);

        PlayerFacade.queueSingle(work, extras, "test");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PlayerController controller = PlayerController.getInstance();
        assertTrue("the service was not bound", controller.isReady());
        // started for a play (PlayerController.startPlaybackService, on the first play of the run)
        Intent start = new Intent(app, QuasaToPlayerService.class).putExtra("start_foreground", true);
        QuasaToPlayerService service = Robolectric.buildService(QuasaToPlayerService.class, start).create().startCommand(0, 1).get();
        assertNotNull("no play notification", shadowOf(service).getLastForegroundNotification());
        assertEquals("w1", PlayerController.getCurrentItem().getRecordingId());
        assertTrue("not prepared", controller.isPrepared());
        assertTrue("not playing", controller.isPlaying());
        assertEquals(90_000, controller.getDuration());

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the player page was not opened", page);
        assertEquals(SongPlayerActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<SongPlayerActivity> player = Robolectric.buildActivity(SongPlayerActivity.class, page).setup();
        assertTrue(player.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));

        controller.pause();
        assertTrue(controller.isPaused());
        controller.stopPlayback();
        player.pause().stop().destroy(); // its animations end with it
    }

    /** Lets the system bind the playback service (as the OS does) and gives a work of 90 s at a known url. */
    public static Recordings bindServiceAndMakeWork(String id) {
        Application app = RuntimeEnvironment.getApplication();
        QuasaToPlayerService service = Robolectric.buildService(QuasaToPlayerService.class).create().get();
        Intent bind = new Intent(app, QuasaToPlayerService.class);
        IBinder binder = service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, QuasaToPlayerService.class), binder);
        String url = "http://127.0.0.1/standin/media/" + id + ".m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90_000, 10));
        Recordings work = new Recordings();
        work.recording = new RecordingBean();
        work.recording.id = id;
        work.recording.media_url = url;
        work.song = new SongBean();
        work.song.title = "A song";
        work.user = new UserModel();
        return work;
    }
}
