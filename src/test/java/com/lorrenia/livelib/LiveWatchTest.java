package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L2: a viewer opens a live from the hall (the card's LiveNavigator.openLiveRoom): the room
 * shows that live and sets up its chat and gifts; a share link (sm://playlive) opens a live by its
 * host. The stream itself plays up to the stream SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void hallCardOpensTheLiveAndTheViewerJoinsItsRoom() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long liveId = LiveAppRun.hostGoesLive("Morning ragas")[0];
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == liveId) live = m;
        }
        assertNotNull("the hall does not list the live", live);
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next).setup();
        // the room is the live's, its data (chat, gifts, gateway) set up once the player has started
        assertTrue("the room's chat and gifts were not set up", LiveAppRun.waitFor(() -> room.get() != null && field(room.get(), "mLiveRoomChatDelegate") != null));
        assertEquals(liveId, LiveRoomState.INSTANCE.getLiveModel().live_id);
        assertEquals("Morning ragas", LiveRoomState.INSTANCE.getLiveModel().name);
        assertNotNull(field(room.get(), "mLiveRoomGiftDelegate"));
    }

    /** At the list's end, the 60 s poll checks the prefetched page too, but leaves it out of the swipe list until a swipe takes it. */
    @Test
    public void thePollDoesNotAddThePrefetchedPageToTheSwipeList() throws Exception {
        LiveModel a = new LiveModel(), b = new LiveModel(), c = new LiveModel();
        a.live_id = 901; b.live_id = 902; c.live_id = 903;
        Object swipe = new com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null, null);
        set(swipe, "liveList", new java.util.ArrayList<>(java.util.Arrays.asList(a, b)));
        set(swipe, "nextPageData", java.util.Collections.singletonList(c));
        set(swipe, "reverse", true);
        LiveRoomState.INSTANCE.updateLiveModel(b);
        Class<?> poll = Class.forName("com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate$PollTask");
        ((Runnable) poll.getDeclaredConstructor(swipe.getClass()).newInstance(swipe)).run();
        assertEquals(2, ((java.util.List<?>) field(swipe, "liveList")).size());
    }

    /** At either end of the list, the swipe preview shows the prefetched live that the swipe then opens. */
    @Test
    public void theSwipePreviewAtTheListEndsShowsTheLiveTheSwipeOpens() throws Exception {
        LiveModel a = new LiveModel(), b = new LiveModel(), c = new LiveModel(), d = new LiveModel();
        a.live_id = 911; b.live_id = 912; c.live_id = 913; d.live_id = 914;
        com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate swipe = new com.lorrenia.livelib.room.call.LiveRoomVerticalSwitchDelegate(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null, null);
        set(swipe, "liveList", new java.util.ArrayList<>(java.util.Arrays.asList(a, b)));
        set(swipe, "nextPageData", java.util.Arrays.asList(c, d));
        LiveRoomState.INSTANCE.updateLiveModel(b);
        assertEquals(913, swipe.getNextLive().live_id);
        LiveRoomState.INSTANCE.updateLiveModel(a);
        assertEquals(914, swipe.getPrevLive().live_id);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void playliveLinkOpensTheLiveOfItsHost() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long[] live = LiveAppRun.hostGoesLive("Late show");
        long liveId = live[0], host = live[1];
        assertTrue(LinkRouter.INSTANCE.openRoute(main, "sm://playlive?uid=" + host + "&liveId=" + liveId, null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LiveRoomActivity.class, next).setup();
        assertTrue("the room did not load the host's live", LiveAppRun.waitFor(() ->
                LiveRoomState.INSTANCE.getLiveModel() != null && LiveRoomState.INSTANCE.getLiveModel().live_id == liveId));
    }
}
