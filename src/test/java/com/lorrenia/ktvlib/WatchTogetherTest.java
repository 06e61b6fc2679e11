package com.lorrenia.ktvlib;

import com.lorrenia.ktvlib.fragment.YouTubePlayerFragment;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.RoomExtraBean;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

/**
 * Job K7, watching videos together in a voice-chat room: the room's details (a room without a
 * guardian) reach the room state, so the room is known to support watching together; the room's
 * watch-video action (event 780001) asks the gateway to open it, and the gateway's notice to the
 * room's members (watch_video_notify, op_open) puts the video player in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTogetherTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void watchingTogetherOpensThePlayerInTheRoom() throws Exception {
        Standin.signUp("+91 90000 66601");
        MultiVoiceSeatTest.openVoiceRoom("Movie night");
        Standin.await("the room's details did not reach the room state", () -> {
            RoomExtraBean extra = KtvRoomManager.INSTANCE.getRoomState().getRoomExtra();
            return extra != null && extra.watchVideoSupport;
        });

        KtvRoomManager.INSTANCE.getListener().sendMessage(780001, null);
        Standin.await("the video player did not open", () -> PartyGiftTest.find(
                MultiVoiceSeatTest.current.getSupportFragmentManager().getFragments(), YouTubePlayerFragment.class) != null);
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
