package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;

import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My rooms (route ^/parties/myroom → RoomsActivity with RoomsFragment): the rooms I own are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomsPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void myRoomsListsTheRoomsIOwn() throws Exception {
        Standin.signUp("+91 90000 88844");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Tuesday choir";
        ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/myroom"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomsActivity.class.getName(), open.getComponent().getClassName());
        RoomsActivity page = Robolectric.buildActivity(RoomsActivity.class, open).setup().get();
        Standin.await("my rooms do not list my room", () -> PostTextTest.hasText(page.getWindow().getDecorView(), "Tuesday choir"));
    }

    /** The party tab's KTV feed lists a new room below its "My rooms" menu, and tapping its card enters it. */
    @Test
    public void theKtvFeedShowsMyNewRoomAndItsCardEntersIt() throws Exception {
        long me = Standin.signUp("+91 90000 88845");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Friday duets";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        androidx.fragment.app.FragmentActivity main = Robolectric.buildActivity(com.lorrenia.quasato.activity.MainActivity.class).setup().get();
        com.lorrenia.quasato.fragment.MainFragment host = (com.lorrenia.quasato.fragment.MainFragment)
                main.getSupportFragmentManager().findFragmentById(com.horadrim.android.sargam.R.id.bzb);
        com.google.android.material.tabs.TabLayout tabs = host.requireView().findViewById(com.horadrim.android.sargam.R.id.app_main_tab_layout);
        tabs.getTabAt(com.lorrenia.quasato.invite.MainTabIndexKt.getPartyIndex()).select();
        Standin.await("the KTV feed does not show my new room", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return PostTextTest.hasText(main.getWindow().getDecorView(), "Friday duets");
        });
        ((android.view.View) main.findViewById(R.id.room_card).getParent()).performClick();
        Intent enter = shadowOf(main).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), enter.getComponent().getClassName());
        Robolectric.buildActivity(PartyActivity.class, enter).setup();
        Standin.await("the room's card did not enter the room", () -> Standin.members(roomId).contains(me));
        com.lorrenia.ktvlib.room.KtvRoomManager.INSTANCE.exitRoom();
    }
}
