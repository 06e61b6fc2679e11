package com.lorrenia.quasato.roomcard;

import android.content.Intent;
import android.widget.TextView;

import com.horadrim.android.sargam.R;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.GatewayTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party room card over the home page (PartyRoomCardManager, observing MainActivity): after a
 * stay on the home page it shows a room people sing in (the backend's party invitation), and its
 * button opens that party room.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomCardTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @After
    public void closeGateway() {
        new GatewayTest().closeGateway();
    }

    @Test
    public void theHomePageOffersARoomPeopleSingInAndItsButtonOpensIt() throws Exception {
        Standin.signUp("+91 90000 88881"); // a host who sings in their room
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Sunday ghazals";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        GatewayTest.connectAsThePartyTabDoes();
        JoinRoomRequest join = new JoinRoomRequest();
        join.roomId = roomId;
        CompletableFuture<Object> joined = new CompletableFuture<>();
        KtvGatewayManager.getInstance().joinRoom(join, GatewayTest.into(joined));
        assertTrue(joined.get(10, TimeUnit.SECONDS) instanceof JoinRoomRes);

        Standin.signUp("+91 90000 88882"); // me, on the home page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Standin.await("no room card", () -> main.findViewById(R.id.cot) != null);
        assertEquals("Sunday ghazals", ((TextView) main.findViewById(R.id.cou)).getText().toString());
        main.findViewById(R.id.cot).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(roomId), open.getStringExtra("roomId"));
    }
}
