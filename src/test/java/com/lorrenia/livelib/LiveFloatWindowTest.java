package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L10: a viewer allowed to draw over other apps leaves a live with "back": the live goes on in
 * a floating window; resuming it (LiveRouter2.resumeLiveRoom) opens the live room again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void backMinimisesTheLiveAndResumeReopensIt() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long liveId = LiveAppRun.hostGoesLive("Night drive")[0];
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == liveId) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(LiveAppRun.waitFor(() -> room.get().getLiveModel() != null && room.get().getLiveModel().live_id == liveId));
        ShadowSettings.setCanDrawOverlays(true);
        room.get().onBackPressed();
        assertTrue("the live is not in a floating window", LiveAppRun.waitFor(() -> LiveFloatWindowManager.INSTANCE.isShowing()));

        LiveRouter2.resumeLiveRoom();
        Intent[] next = new Intent[1];
        assertTrue("resuming opened nothing", LiveAppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(LiveRoomActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
