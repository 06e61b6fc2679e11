package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L6: on air with no song picked yet, the broadcaster taps "sing" in the room's drawer and the
 * song search opens to pick the song to sing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSingTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void singWithoutASongOpensTheSongSearch() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55641");
        ActivityController<LiveRoomActivity> room = LiveAppRun.goLive(main, "Sing along", me);
        room.get().findViewById(R.id.J1).performClick();
        assertTrue("the song search did not open", LiveAppRun.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(room.get()).getNextStartedActivity();
            return next != null && SearchActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }
}
