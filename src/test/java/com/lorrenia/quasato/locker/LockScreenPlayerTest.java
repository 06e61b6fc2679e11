package com.lorrenia.quasato.locker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.locker.service.LockScreenService;
import com.lorrenia.quasato.locker.ui.LockScreenActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.player.PlayExtras;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.PlayerFacade;
import com.lorrenia.quasato.player.PlayWorkTest;
import standin.backend.Store;
import com.lorrenia.quasato.systemstate.ScreenStateObservable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lock-screen player: the app's start task starts LockScreenService; when the screen comes on while
 * a work plays and the locker is switched on (settings), the lock-screen page opens on the player;
 * with nothing playing, a signed-in user's phone on the charger gets the page of suggested songs.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenPlayerTest {
    private static standin.backend.StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = standin.backend.StandinBackend.startForApp();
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

    private static Intent screenOn(LockScreenService service) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // what the screen-on broadcast's receiver tells the service (it handles it on an io thread)
        service.update(ScreenStateObservable.INSTANCE, ScreenStateObservable.INSTANCE.getScreenOnState());
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void screenOnWhilePlayingOpensTheLockScreenPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenController locker = QuasaToApplication.getComponent().getAudioPlayer();
        locker.startLockScreenService(); // as StartupTask does
        Intent start = shadowOf(app).getNextStartedService();
        // the advertising id lookup binds the Play services' own service (no component) on the way
        while (start != null && start.getComponent() == null) start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        LockScreenService service = Robolectric.buildService(LockScreenService.class, start).create().get();

        PlayerFacade.playSingleNow(PlayWorkTest.bindServiceAndMakeWork("l1"),
                PlayExtras.create(new LogRecordBean("song_list", "sing_tab", 0)), "test");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PlayerController.get().isPlaying());

        locker.setLockerEnabled(false); // the settings switch off: nothing opens
        assertNull(screenOn(service));

        locker.setLockerEnabled(true);
        Intent page = screenOn(service);
        assertNotNull("the lock screen did not open", page);
        assertEquals(LockScreenActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(LockScreenConstants.Companion.getPLAY_TYPE(), page.getIntExtra("start_reason", -1));
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, page).setup().get();
        assertFalse(screen.isFinishing());
        PlayerController.get().stopPlayback();
        screen.finish();

        // nothing plays: a signed-in user's phone on the charger gets the suggestions page, with a library song
        JsonObject song = new JsonObject();
        song.addProperty("id", "790001");
        song.addProperty("title", "Night Lock Song");
        song.addProperty("artist", "Lock Singer");
        backend.store().addSong(song);
        Store.User user = backend.store().createUser(false);
        user.phone = "+4421" + (7200000 + user.id);
        PostTextTest.signIn(user, "lock-pass-1");
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIsCharging(true);
        page = screenOn(service);
        assertNotNull("the suggestions lock screen did not open", page);
        assertEquals(LockScreenConstants.Companion.getRECOMMEND_TYPE(), page.getIntExtra("start_reason", -1));
        screen = Robolectric.buildActivity(LockScreenActivity.class, page).setup().get();
        boolean suggested = false;
        for (int i = 0; i < 200 && !suggested; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            suggested = PostTextTest.hasText(screen.getWindow().getDecorView(), "Night Lock Song");
        }
        assertTrue("the lock screen shows no suggested song", suggested);
    }
}
