package com.lorrenia.ktvlib;

import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.turntable.CreateTurntableRequest;
import com.lorrenia.quasato.online.smgateway.bean.turntable.TurntableStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;

/**
 * Job K7's turntable in a voice-chat room: the host's create panel (its OK sends the room's
 * turntable create with the entry fee, the players and whether the host plays) makes the gateway
 * start a turntable that waits for players, and the room takes it from the gateway's notice; a room
 * runs one turntable at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTurntableTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostsTurntableWaitsForPlayers() throws Exception {
        long me = Standin.signUp("+91 90000 88841");
        MultiVoiceSeatTest.openVoiceRoom("Lucky wheel");

        CreateTurntableRequest request = new CreateTurntableRequest();
        request.gold = 100;
        request.countLimit = 4;
        request.isWithMe = true;
        KtvRoomManager.INSTANCE.createTurntable(request).subscribe(r -> { }, e -> { });
        Standin.await("the room shows no turntable", () -> KtvRoomManager.INSTANCE.getRoomState().getTurntableStatus() != null);
        TurntableStatus turntable = KtvRoomManager.INSTANCE.getRoomState().getTurntableStatus();
        assertEquals(TurntableStatus.STATUS_PREPARE, turntable.status);
        assertEquals(100, turntable.gold);
        assertEquals(4, turntable.countLimit);
        assertEquals(me, turntable.gameUsers.get(0).uid);

        // one turntable a room at a time: a second one is refused, the first stays
        Throwable[] refused = new Throwable[1];
        KtvRoomManager.INSTANCE.createTurntable(request).subscribe(r -> { }, e -> refused[0] = e);
        Standin.await("a second turntable was not refused", () -> refused[0] != null);
        assertEquals(turntable.turntableId, KtvRoomManager.INSTANCE.getRoomState().getTurntableStatus().turntableId);
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
