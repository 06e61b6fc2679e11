package com.lorrenia.livelib;

import android.app.Dialog;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L8 on the viewer's side: the host kicks the app's viewer out of the live's room (the gateway
 * tells the viewer's connection); the room says so and closes on "OK".
 */
@RunWith(RobolectricTestRunner.class)
public class LiveKickedViewerTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aKickedOutViewersRoomTellsThemAndCloses() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55654");
        long[] live = LiveAppRun.hostGoesLive("Strict room");
        LiveModel model = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) if (m.live_id == live[0]) model = m;
        LiveNavigator.openLiveRoom(main, model, "0", null, "live_hall");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandinGateway gateway = StandinGateway.current();
        assertTrue("the room never joined the gateway", LiveAppRun.waitFor(() -> gateway.members(live[0]).contains(me)
                && com.lorrenia.quasato.livemodule.state.LiveRoomState.INSTANCE.getSessionToken() != null));
        ShadowDialog.reset();

        gateway.kick(live[0], live[1], me, 3600);
        Dialog[] told = new Dialog[1];
        assertTrue("the viewer is not told", LiveAppRun.waitFor(() -> (told[0] = ShadowDialog.getLatestDialog()) instanceof SMAlertDialog && told[0].isShowing()));
        told[0].findViewById(R.id.btn_positive).performClick();
        assertTrue("the room stays open", LiveAppRun.waitFor(room::isFinishing));
    }
}
