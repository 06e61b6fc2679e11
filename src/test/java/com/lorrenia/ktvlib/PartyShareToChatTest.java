package com.lorrenia.ktvlib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.ktvinterfacelib.KtvRouter;
import com.lorrenia.ktvlib.fragment.HistoryFragment;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a party to a chat: the chat's "parties" function opens my party history in share mode
 * (KtvRouter.launchPartyHistoryForShareToChat); a room picked there and confirmed comes back to the
 * chat as its share card (ChatShareBean).
 */
@RunWith(RobolectricTestRunner.class)
public class PartyShareToChatTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @After
    public void closeGateway() {
        new GatewayTest().closeGateway();
    }

    @Test
    public void aRoomFromMyHistoryIsSharedToTheChat() throws Exception {
        Standin.signUp("+91 90000 99999");
        GatewayTest.connectAsThePartyTabDoes();
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Karaoke club";
        JoinRoomRequest join = new JoinRoomRequest();
        join.roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        CompletableFuture<Object> joined = new CompletableFuture<>();
        KtvGatewayManager.getInstance().joinRoom(join, GatewayTest.into(joined));
        assertTrue(joined.get(10, TimeUnit.SECONDS) instanceof JoinRoomRes);

        // as the chat's "parties" function (ChatFunctionMiddleActivity) asks for it
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        KtvRouter.INSTANCE.launchPartyHistoryForShareToChat(chat, 1112);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1112, started.requestCode);
        Intent picker = started.intent;
        assertEquals(HistoryActivity.class.getName(), picker.getComponent().getClassName());
        FragmentActivity history = Robolectric.buildActivity(HistoryActivity.class, picker).setup().get();

        Standin.await("my history showed no room", () -> row(history) != null);
        row(history).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.btn_positive).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        ChatShareBean card = (ChatShareBean) shadowOf(history).getResultIntent().getParcelableExtra("key_chat_share_bean");
        assertEquals(String.valueOf(join.roomId), card.shareId);
        assertEquals("Karaoke club", card.shareTitle);
        assertTrue(history.isFinishing());
    }

    private static android.view.View row(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.fd);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
                return first == null ? null : first.itemView;
            }
        }
        return null;
    }
}
