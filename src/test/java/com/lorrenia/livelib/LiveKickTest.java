package com.lorrenia.livelib;

import android.widget.ListView;

import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;
import standin.backend.Store;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertTrue;

/**
 * Job L8: on air, the host long-presses a fan's chat line and kicks the fan out for an hour from
 * the user menu; the room gateway holds the kick for that hour.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveKickTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostKicksAFanOutForAnHour() throws Exception {
        Store.User fan = (Store.User) LiveUserMenu.onAir("+91 90000 55651")[1];
        long live = LiveRoomState.INSTANCE.getLiveId();
        ListView menu = LiveUserMenu.menuFor(fan);
        assertTrue(LiveUserMenu.tap(menu, 102, "Kick out for 1 hour"));
        LiveUserMenu.confirm(menu);
        assertTrue("the gateway did not kick the fan out", LiveAppRun.waitFor(() -> StandinGateway.current().banned(live, false).containsKey(fan.id)));
        long left = StandinGateway.current().banned(live, false).get(fan.id);
        assertTrue("not for an hour: " + left, left > 3500 && left <= 3600);

    }
}
