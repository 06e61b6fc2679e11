package com.lorrenia.livelib;

import android.view.View;

import com.lorrenia.livelib.beautify.LiveFilterDialogFragment;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.stvideosdk.shadows.ShadowFilterProcessor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertTrue;

/**
 * Job L3: a signed-up user goes live from the start-live page (the live room in its prepare mode,
 * through LiveRouter2.jumpToStartLive): the live is prepared, the beauty panel opens over the
 * camera preview, and once named, given a category and started, the hall lists it and the
 * broadcaster's room joins the live's room on the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFilterProcessor.class)
public class LiveGoLiveTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aPreparedLiveStartsAndTheHallListsIt() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55621");
        LiveRoomActivity room = LiveAppRun.startLivePage(main, "Evening ghazals").get();
        View prepare = room.findViewById(R.id.K8);
        prepare.findViewById(R.id.J3).performClick();
        assertTrue("the beauty panel did not open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LiveFilterDialogFragment.class.getSimpleName()) != null));

        prepare.findViewById(R.id.F8).performClick();
        assertTrue("the hall does not list the new live", LiveAppRun.waitFor(() -> {
            for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("1", 1, 20).blockingFirst().lives) {
                if ("Evening ghazals".equals(m.name) && String.valueOf(me).equals(m.creator.getUid())) return true;
            }
            return false;
        }));
        assertTrue("the broadcaster is not in the live's room", LiveAppRun.waitFor(() ->
                StandinGateway.current().members(room.getLiveModel().live_id).contains(me)));
    }
}
