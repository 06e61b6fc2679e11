package com.lorrenia.livelib;

import android.view.View;

import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Going live rests on the name check: a live whose name carries a word that is not allowed is not
 * started; the start-live page stays, and the live is not on air.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNameCheckTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aLiveWithABlockedNameIsNotStarted() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55661");
        LiveRoomActivity room = LiveAppRun.startLivePage(main, "Free coins inside").get();
        View prepare = room.findViewById(R.id.K8);
        prepare.findViewById(R.id.F8).performClick();
        // the check runs (its progress shows) and answers
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.a3).getVisibility());
        assertTrue(LiveAppRun.waitFor(() -> prepare.findViewById(R.id.a3).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, prepare.getVisibility());
        assertFalse("the live went on air", LiveAppRun.get("/api/v17/android/sargam/en/phone/xhdpi/live/live/" + me)
                .getAsJsonObject().getAsJsonObject("data").has("live"));
    }
}
