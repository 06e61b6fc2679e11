package com.lorrenia.ktvlib;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A party (KTV) room has its player while I am in it; minimised to the floating window, the
 * window's X leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyFloatWindowCloseTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void closingTheFloatingWindowLeavesTheRoom() throws Exception {
        long me = Standin.signUp("+91 90000 77878");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Window seat";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        ActivityController<PartyActivity> party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Standin.await("the party room was not joined", () -> Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom()
                && KtvRoomManager.INSTANCE.getModeController() != null);

        View screen = party.get().getWindow().getDecorView(); // a phone-sized screen: the room's header shows expanded
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ShadowSettings.setCanDrawOverlays(true);
        party.get().onBackPressed();
        Standin.await("back did not leave the room's screen", () -> party.get().isFinishing());
        party.pause().stop().destroy();
        assertTrue("left the room on minimising", Standin.members(roomId).contains(me));

        View close = null;
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View v : windows.getViews()) {
            if (close == null) close = v.findViewById(R.id.iv_close);
        }
        assertNotNull("no floating window", close);
        close.performClick();
        Standin.await("closing the floating window kept me in the room", () -> !Standin.members(roomId).contains(me));
        assertTrue(!KtvRoomManager.INSTANCE.isInRoom() && KtvRoomManager.INSTANCE.getModeController() == null);
    }
}
