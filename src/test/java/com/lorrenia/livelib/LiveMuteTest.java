package com.lorrenia.livelib;

import android.widget.ListView;

import com.lorrenia.livelib.bean.RoomChatMsgBean;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.general.view.dialog.DialogItem;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job L8: on air, the host mutes a fan for ten minutes from the user menu; the room gateway holds
 * the mute and tells the room, the host's chat shows the notice, and the fan's menu now offers to
 * unmute instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMuteTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostMutesAFanAndTheRoomIsTold() throws Exception {
        Object[] onAir = LiveUserMenu.onAir("+91 90000 55652");
        LiveRoomActivity room = (LiveRoomActivity) onAir[0];
        Store.User fan = (Store.User) onAir[1];
        long live = LiveRoomState.INSTANCE.getLiveId();
        ListView menu = LiveUserMenu.menuFor(fan);
        assertTrue(LiveUserMenu.tap(menu, 104, "Mute for 10 minutes"));
        LiveUserMenu.confirm(menu);
        assertTrue("the gateway did not mute the fan", LiveAppRun.waitFor(() -> StandinGateway.current().banned(live, true).containsKey(fan.id)));
        assertTrue("the host's chat does not tell of the mute", LiveAppRun.waitFor(() -> {
            Object adapter = LiveUserMenu.field(LiveUserMenu.field(room, "mLiveRoomChatDelegate"), "chatAdapter");
            for (RoomChatMsgBean m : (List<RoomChatMsgBean>) LiveUserMenu.field(adapter, "mDataList")) if (m.chatType == 200) return true;
            return false;
        }));
        ListView again = LiveUserMenu.menuFor(fan);
        assertFalse("the menu still offers to mute", LiveUserMenu.tap(again, 104, null));
        assertTrue("the menu does not offer to unmute", LiveUserMenu.tap(again, 105, null));
    }
}
