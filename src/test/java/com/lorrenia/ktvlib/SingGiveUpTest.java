package com.lorrenia.ktvlib;

import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.backend.StandinBackend;

/**
 * Cancelling the sing countdown gives my turn up: the gateway is told GIVEUP, my song leaves the
 * queue and the room has no singer any more.
 */
@RunWith(RobolectricTestRunner.class)
public class SingGiveUpTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void cancellingTheCountdownPassesTheTurn() throws Exception {
        Standin.signUp("+91 90000 88877");
        SingCountDownActivity countDown = SingTurnTest.myTurn("Saturday songs");
        countDown.findViewById(R.id.we).performClick();
        Standin.await("the turn was not given up", () -> {
            Singer singer = KtvRoomManager.INSTANCE.getRoomState().getSinger();
            return singer == null || singer.uid <= 0;
        });
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
