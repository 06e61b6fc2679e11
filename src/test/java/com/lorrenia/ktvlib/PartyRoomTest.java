package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.bean.MessageCommentBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A party room opened by its link (route ^/party_room, as share links and the lock screen open
 * it): PartyActivity loads the room, and the room server joins it on the room gateway; the room's
 * chat (KTV mode) shows my line and what another member says.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theRoomLinkOpensThePartyRoomAndJoinsIt() throws Exception {
        long me = Standin.signUp("+91 90000 66666");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Sunday unplugged";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), open.getComponent().getClassName());
        PartyActivity party = Robolectric.buildActivity(PartyActivity.class, open).setup().get();

        Standin.await("the party room was not joined", () ->
                Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom());
        assertEquals(Collections.singletonList(me), Standin.members(roomId));
        assertEquals(roomId, KtvRoomManager.INSTANCE.getRoomBean().id);

        // the room's chat: my line goes out and shows in the room, and so does what another member says
        View screen = party.getWindow().getDecorView();
        Standin.await("the room has no chat input", () -> screen.findViewById(R.id.edit_text) != null);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("Hello everyone");
        screen.findViewById(R.id.container).performClick();
        Standin.await("my chat did not reach the room", () -> Standin.chat(roomId).contains(me + ": Hello everyone"));
        Standin.await("my chat does not show in the room", () -> PostTextTest.hasText(screen, "Hello everyone"));
        Standin.say(roomId, 4242L, "Asha", "Welcome in!");
        MultiTypeAdapter chat = (MultiTypeAdapter) ((RecyclerView) screen.findViewById(R.id.oj)).getAdapter();
        Standin.await("the pushed chat does not show in the room's chat list", () -> chat.getItems().stream().anyMatch(item ->
                item instanceof MessageCommentBean && "Welcome in!".equals(((MessageCommentBean) item).message)));

        // who is in the room: the viewer count opens the room's online list, which shows me
        screen.findViewById(R.id.C3).performClick();
        Standin.await("the online list does not show me", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && PostTextTest.hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Singer" + me));
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
