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
}
