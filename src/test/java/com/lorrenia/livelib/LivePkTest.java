package com.lorrenia.livelib;

import androidx.fragment.app.Fragment;

import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.DialogPkMenuFragment;
import com.lorrenia.quasato.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;

/** Job L4: on air, the broadcaster taps the PK button of the room's drawer and the PK menu opens. */
@RunWith(RobolectricTestRunner.class)
public class LivePkTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void thePkButtonOpensThePkMenu() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55631");
        ActivityController<LiveRoomActivity> room = LiveAppRun.goLive(main, "PK night", me);
        room.get().findViewById(R.id.E1).performClick();
        assertTrue("the PK menu did not open", LiveAppRun.waitFor(() -> {
            for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogPkMenuFragment && f.isAdded()) return true;
            }
            return false;
        }));
    }
}
