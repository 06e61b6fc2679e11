package com.lorrenia.ktvlib;

import android.os.Looper;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.event.SingerUpdateEvent;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;


import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * The countdown turned (rotated) and "Sing" pressed on the new one: my turn begins, and the first
     * screen's countdown, closed with it, gives nothing up when its time runs out.
     */
    @Test
    public void aRotatedCountdownGivesUpNothing() throws Exception {
        List<Integer> posted = new ArrayList<>();
        Disposable heard = RxEventBus.getInstance().observe(SingerUpdateEvent.class).subscribe(e -> posted.add(e.getStatus()));
        ActivityController<SingCountDownActivity> screen = Robolectric.buildActivity(SingCountDownActivity.class).setup();
        SingCountDownActivity first = screen.get();
        screen.recreate();
        screen.get().findViewById(R.id.Ae).performClick();
        for (int i = 0; i < 160; i++) { // the countdown's 15 s, and a second more
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        heard.dispose();
        assertEquals("the closed countdown gave my turn up", List.of(Singer.SingCommand.SINGING), posted);
        assertTrue("the first countdown is still open", first.isDestroyed());
    }
}
