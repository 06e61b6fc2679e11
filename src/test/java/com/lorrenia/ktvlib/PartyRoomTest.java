package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;

import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A party room opened by its link (route ^/party_room, as share links and the lock screen open
 * it): PartyActivity loads the room, and the room server joins it on the room gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theRoomLinkOpensThePartyRoomAndJoinsIt() throws Exception {
        long me = Standin.signUp("+91 90000 66666");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Sunday unplugged";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(PartyActivity.class, open).setup();

        Standin.await("the party room was not joined", () ->
                Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom());
        assertEquals(Collections.singletonList(me), Standin.members(roomId));
        assertEquals(roomId, KtvRoomManager.INSTANCE.getRoomBean().id);
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
