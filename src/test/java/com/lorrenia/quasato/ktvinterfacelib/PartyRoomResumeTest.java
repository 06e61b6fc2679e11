package com.lorrenia.quasato.ktvinterfacelib;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorrenia.ktvlib.PartyActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resuming a party room (KtvRouter.resumePartyRoom, as the lock screen does while the room's screen
 * is behind it): the running screen (launch mode singleTask) takes the intent and comes back on the
 * room, still joined on the gateway. A member allowed to draw over other apps then leaves the room's
 * screen with "back" into its floating window and stays in the room once the screen is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomResumeTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void resumeBringsBackTheRoomAndBackMinimisesIt() throws Exception {
        long me = Standin.signUp("+91 90000 77777");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Late night duets";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        ActivityController<PartyActivity> party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Standin.await("the party room was not joined", () -> Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom());
        assertEquals(Collections.singletonList(me), Standin.members(roomId));

        party.pause().stop(); // the screen goes behind the lock screen, whose party card resumes it
        KtvRouter.INSTANCE.resumePartyRoom();
        Standin.await("resuming opened nothing", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent resumed = shadowOf(app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), resumed.getComponent().getClassName());
        party.newIntent(resumed).restart().resume();
        Standin.await("the resumed screen shows another room", () -> KtvRouter.INSTANCE.isLoginPartyRoom() && KtvRouter.INSTANCE.getRoomId() == roomId);
        assertEquals("left the room on resuming", Collections.singletonList(me), Standin.members(roomId));

        View screen = party.get().getWindow().getDecorView(); // a phone-sized screen: the room's header shows expanded
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ShadowSettings.setCanDrawOverlays(true);
        party.get().onBackPressed();
        Standin.await("back did not leave the room's screen", () -> party.get().isFinishing());
        party.pause().stop().destroy(); // as Android ends a finished screen
        assertTrue("left the room", KtvRoomManager.INSTANCE.isInRoom() && Standin.members(roomId).contains(me));
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
