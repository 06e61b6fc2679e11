package com.lorrenia.ktvlib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lorrenia.ktvlib.element.PartyGiftChallengeStartElement;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.GiftChallengeConfigBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeInfo;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job K6's gift challenge: while a song is sung in the room, its owner opens the challenge page by
 * its route (^/parties/giftchallenge), sets the target score and starts the challenge; the room's
 * challenge config on the backend is then open with that score.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyGiftChallengeTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theOwnerSetsAScoreAndStartsTheChallenge() throws Exception {
        Standin.signUp("+91 90000 88821");
        // a challenge runs on a song being sung: my room, my turn, and "Sing"
        SingTurnTest.myTurn("Challenge night").findViewById(R.id.Ae).performClick();
        Standin.await("the song did not start", () -> Singer.isSingerSinging(KtvRoomManager.INSTANCE.getRoomState().getSinger()));
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/giftchallenge?room_id=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftChallengeManagerActivity.class.getName(), open.getComponent().getClassName());
        GiftChallengeManagerActivity page = Robolectric.buildActivity(GiftChallengeManagerActivity.class, open).setup().get();
        Standin.await("the challenge page did not load", () -> page.findViewById(R.id.F0) != null && page.findViewById(R.id.F0).isEnabled());

        page.findViewById(R.id.F0).performClick(); // the target score row: its dialog
        Dialog score = ShadowDialog.getLatestDialog();
        ((EditText) score.findViewById(R.id.P1)).setText("300");
        score.findViewById(R.id.p1).performClick();
        page.findViewById(R.id.H0).performClick(); // start

        Standin.await("the challenge was not started", () -> {
            GiftChallengeConfigBean.ConfigItem config = config(roomId);
            return config.getOpenType() == 1 && config.getChallengeScore() == 300;
        });
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The room's "challenge started" banner, announced twice while it shows, still goes away 3 seconds later. */
    @Test
    public void theChallengeBannerAnnouncedTwiceStillHidesAfterThreeSeconds() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        PartyGiftChallengeStartElement banner = new PartyGiftChallengeStartElement(room);
        room.setContentView(banner);
        Singer singer = new Singer();
        singer.uid = 88831;
        singer.userName = "Asha";
        GiftChallengeInfo challenge = new GiftChallengeInfo();
        challenge.challengeTime = 60;
        challenge.challengeScore = 300;
        View content = banner.findViewById(R.id.B2);

        banner.show(singer, challenge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        banner.show(singer, challenge);
        assertEquals("the banner does not show", View.VISIBLE, content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        banner.show(singer, challenge); // the same challenge announced again while it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("the banner stays up", View.GONE, content.getVisibility());
    }

    private static GiftChallengeConfigBean.ConfigItem config(long roomId) {
        return ApiServiceProvider.INSTANCE.getService().pullChallengeConfig(roomId, 0).blockingFirst().data.getConfig();
    }
}
