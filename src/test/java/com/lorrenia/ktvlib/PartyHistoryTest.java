package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.component.PartySingleRowComponent;
import com.lorrenia.ktvlib.fragment.HistoryFragment;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.GatewayTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.quavarex.lego.LegoAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.route.core.Router;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My party history (route ^/parties/history → HistoryActivity, its history tab): the rooms I
 * joined, most recent first.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyHistoryTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @After
    public void closeGateway() {
        new GatewayTest().closeGateway();
    }

    @Test
    public void historyListsTheRoomsIJoinedNewestFirst() throws Exception {
        Standin.signUp("+91 90000 88888");
        GatewayTest.connectAsThePartyTabDoes();
        List<Long> joined = new ArrayList<>();
        for (String name : new String[]{"Jazz corner", "Folk evening"}) {
            BaseRoomBean room = new BaseRoomBean();
            room.name = name;
            JoinRoomRequest join = new JoinRoomRequest();
            join.roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
            CompletableFuture<Object> res = new CompletableFuture<>();
            KtvGatewayManager.getInstance().joinRoom(join, GatewayTest.into(res));
            assertTrue(res.get(10, TimeUnit.SECONDS) instanceof JoinRoomRes);
            joined.add(0, join.roomId);
        }

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/history"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
        List<Long> shown = new ArrayList<>();
        Standin.await("the history showed no rooms", () -> {
            shown.clear();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof HistoryFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.fd);
                    for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
                        if (item instanceof PartySingleRowComponent.Model) shown.add(((PartySingleRowComponent.Model) item).roomId);
                    }
                }
            }
            return shown.size() >= 2;
        });
        assertEquals(joined, shown);
    }
}
