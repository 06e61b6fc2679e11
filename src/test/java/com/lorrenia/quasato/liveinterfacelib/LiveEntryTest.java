package com.lorrenia.quasato.liveinterfacelib;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.livelib.fragment.LiveHallHomeFragment;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live entries of LiveRouter2 reach the live module through its plugin: the live hall page
 * (the party tab's live page) and "go live" for a signed-up user, which opens the live room in
 * its start-live mode.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void liveHallAndGoLiveHandOnToTheLiveModule() throws Exception {
        assertTrue(LiveRouter2.getLiveHallFragment() instanceof LiveHallHomeFragment);

        Standin.signUp("+91 90000 55555");
        Application app = RuntimeEnvironment.getApplication();
        // the page that offers "go live" (e.g. a chat group's live page) is the context
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRouter2.jumpToStartLive(page, "party");
        Intent[] started = new Intent[1];
        Standin.await("going live opened nothing", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && LiveRoomActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        assertEquals(1, started[0].getIntExtra("type", 0));
        assertEquals("party", started[0].getStringExtra("source"));
    }
}
