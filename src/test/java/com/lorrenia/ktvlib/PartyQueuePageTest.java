package com.lorrenia.ktvlib;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.SingMyTurnTest;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room's queue page (the page left of the stage): the song being sung heads it, the songs after it wait. */
@RunWith(RobolectricTestRunner.class)
public class PartyQueuePageTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /**
     * Another member's turn, the only song, shows once on my queue page with none waiting; once she
     * gives it up the page has nobody; the tip says who may sing in an open room.
     */
    @Test
    public void theSungSongShowsOnceAndNoneWait() throws Exception {
        Standin.signUp("+91 90000 88891");
        Store.User her = StandinBackend.startForApp().store().createUser(false);
        ActivityController<PartyActivity> page = SingTurnEndTest.roomWithHerSong("Queue page", her, 4407, "Long Night", 200);
        PartyActivity party = page.get();
        Standin.await("her turn did not come", () -> Singer.isSingerInit(KtvRoomManager.INSTANCE.getRoomState().getSinger())
                && KtvRoomManager.INSTANCE.getRoomState().getSinger().uid == her.id && party.findViewById(R.id.H3) != null);
        ((ViewPager) party.findViewById(R.id.H3)).setCurrentItem(0); // swiped to the queue page
        View queuePage = SingMyTurnTest.find(party.getSupportFragmentManager(), PartySingerQueueFragment.class).getView();
        Standin.await("the queue page does not show her song", () -> rowsSaying(queuePage.findViewById(R.id.Ic), "Long Night") > 0);
        assertEquals(1, rowsSaying(queuePage.findViewById(R.id.Ic), "Long Night"));
        assertTrue("the singer's row is dark on the dark page", Color.luminance(((TextView) queuePage.findViewById(R.id.yg)).getCurrentTextColor()) > 0.5f);
        assertEquals("Queue (0)", ((TextView) queuePage.findViewById(R.id.Hc)).getText().toString());
        assertEquals("Anyone in this room can sing", ((TextView) queuePage.findViewById(R.id.Fc)).getText().toString());

        SingTurnEndTest.queue(KtvRoomManager.INSTANCE.getRoomState().getRoom().id, "{\"uid\":" + her.id + ",\"singing_id\":" + KtvRoomManager.INSTANCE.getRoomState().getSinger().singing_id + ",\"status\":3}");
        Standin.await("her given-up song stays on the queue page", () -> rowsSaying(queuePage.findViewById(R.id.Ic), "Long Night") == 0);
        assertEquals("Queue (0)", ((TextView) queuePage.findViewById(R.id.Hc)).getText().toString());
        KtvRoomManager.INSTANCE.exitRoom();
        page.pause().stop().destroy();
    }

    /** I end my song early on the sing page: my turn ends at the gateway and her song, queued after mine, becomes the turn. */
    @Test
    public void endingMySongEarlyPassesTheTurnToHerSong() throws Exception {
        Standin.signUp("+91 90000 88892");
        Store.User her = StandinBackend.startForApp().store().createUser(false);
        SingCountDownActivity countDown = SingTurnTest.myTurn("Early end");
        SingTurnEndTest.queue(KtvRoomManager.INSTANCE.getRoomState().getRoom().id,
                "{\"uid\":" + her.id + ",\"nick\":\"" + her.stageName + "\",\"song_id\":4407,\"song_name\":\"Long Night\",\"duration\":200}");
        countDown.findViewById(R.id.Ae).performClick();
        View page = SingTurnTest.party.getWindow().getDecorView();
        Standin.await("the sing page did not open", () -> page.findViewById(R.id.ye) != null && page.findViewById(R.id.ye).isShown());
        page.findViewById(R.id.ye).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // "end the song?"
        Standin.await("my ended turn kept her song waiting", () -> Singer.isSingerInit(KtvRoomManager.INSTANCE.getRoomState().getSinger())
                && KtvRoomManager.INSTANCE.getRoomState().getSinger().uid == her.id);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /**
     * Back in the room (the gateway's ready replay, as after a reconnect) the room asks for its queue again:
     * her song, queued while my page showed none, is the turn.
     */
    @Test
    public void backInTheRoomTheQueueIsAskedAgain() throws Exception {
        Standin.signUp("+91 90000 88893");
        Store.User her = StandinBackend.startForApp().store().createUser(false);
        BaseRoomBean created = new BaseRoomBean();
        created.name = "Back again";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(created).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        ActivityController<PartyActivity> page = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Standin.await("the room and its empty queue were not shown", () -> KtvRoomManager.INSTANCE.isInRoom()
                && KtvRoomManager.INSTANCE.getRoomState().getRoomExtra() != null && KtvRoomManager.INSTANCE.getRoomState().getQueueResponse() != null);
        Thread.sleep(1000); // the queue asked as the room's info loaded is answered
        SingTurnEndTest.queue(roomId, "{\"uid\":" + her.id + ",\"nick\":\"" + her.stageName + "\",\"song_id\":4407,\"song_name\":\"Long Night\",\"duration\":200}");

        KtvRoomManager.INSTANCE.reconnectRoom();
        Standin.await("back in the room, her song is not the turn", () -> Singer.isSingerInit(KtvRoomManager.INSTANCE.getRoomState().getSinger())
                && KtvRoomManager.INSTANCE.getRoomState().getSinger().uid == her.id);
        KtvRoomManager.INSTANCE.exitRoom();
        page.pause().stop().destroy();
    }

    private static int rowsSaying(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        }
        int rows = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows += rowsSaying(((ViewGroup) view).getChildAt(i), text);
        }
        return rows;
    }
}
