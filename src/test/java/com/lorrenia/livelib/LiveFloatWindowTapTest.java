package com.lorrenia.livelib;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.floatwindow.LiveFloatWindowManager;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L10: a signed-up viewer minimises a live to the floating window (overlay allowed) and taps the
 * window: the live room opens again with the same live, the viewer still in its room on the gateway and
 * the host's chat reaching it (the intent is parcelled as a device does). A class of its own: the window
 * starts the room from App.INSTANCE, the first Application of the JVM, so a second test in one JVM sees
 * no started room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFloatWindowTapTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingTheFloatingWindowReopensTheLiveWithTheViewerInIt() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 66911");
        long[] host = LiveAppRun.hostGoesLive("Window raga");
        long liveId = host[0];
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == liveId) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        StandinGateway gateway = StandinGateway.current();
        assertTrue("the viewer never joined the live", LiveAppRun.waitFor(() -> gateway.members(liveId).contains(me)));
        ShadowSettings.setCanDrawOverlays(true);
        room.get().onBackPressed();
        assertTrue("the live is not in a floating window", LiveAppRun.waitFor(() -> LiveFloatWindowManager.INSTANCE.isShowing() && room.get().isFinishing()));
        room.pause().stop().destroy();
        assertTrue("minimising left the live", gateway.members(liveId).contains(me));

        View video = null;
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.video_frame) != null && v.findViewById(R.id.video_frame).isShown()) video = v.findViewById(R.id.video_frame);
        }
        assertNotNull("no floating window", video);
        assertTrue(video.getLayoutParams().width > 0 && video.getLayoutParams().height > 0);
        video.performClick();
        Intent[] next = new Intent[1];
        assertTrue("tapping the floating window opened nothing", LiveAppRun.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        android.os.Parcel parcel = android.os.Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        sent.setExtrasClassLoader(LiveModel.class.getClassLoader());
        ActivityController<LiveRoomActivity> back = Robolectric.buildActivity(LiveRoomActivity.class, sent).setup();
        assertTrue("the reopened room has not the live", LiveAppRun.waitFor(() -> back.get().getLiveModel() != null
                && back.get().getLiveModel().live_id == liveId && !LiveFloatWindowManager.INSTANCE.isShowing()));
        assertTrue("the viewer is no longer in the live", gateway.members(liveId).contains(me));
        gateway.say(liveId, host[1], "Host", "Welcome back");
        assertTrue("the host's message does not reach the reopened room", LiveAppRun.waitFor(() -> {
            if (field(back.get(), "mLiveRoomChatDelegate") == null) return false;
            for (RoomChatMsgBean m : (List<RoomChatMsgBean>) field(field(field(back.get(), "mLiveRoomChatDelegate"), "chatAdapter"), "mDataList")) {
                if ("Welcome back".equals(m.chatContent)) return true;
            }
            return false;
        }));
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
