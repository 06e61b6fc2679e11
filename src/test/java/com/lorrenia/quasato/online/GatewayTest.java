package com.lorrenia.quasato.online;

import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.gateway.callback.GatewayCallback;
import com.lorrenia.quasato.online.gateway.callback.GatewayMessageHandler;
import com.lorrenia.quasato.online.gateway.request.KtvGatewayManager;
import com.lorrenia.quasato.online.room.GlobalGatewayManager;
import com.lorrenia.quasato.online.room.gateway.GatewayManager;
import com.lorrenia.quasato.online.smgateway.bean.JoinRoomRequest;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.gateway.Gateway;
import app.gateway.GatewayClient;
import app.gateway.listener.DataListener;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The room socket gateway as the party tab starts it (GlobalGatewayManager.requestGatewayInfo):
 * the backend names the gateway, the client connects, logs in with protobuf, beats, and the ktv
 * requests (KtvGatewayManager) join a room, chat, and receive what another member says.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /** The party tab asks for the gateway each time it shows (BaseEntertainmentFragment.onPrimary). */
    public static void connectAsThePartyTabDoes() throws Exception {
        new GatewayTest().closeGateway(); // a connection an earlier test left, of another user
        GlobalGatewayManager.INSTANCE.requestGatewayInfo();
        Standin.await("the gateway client did not log in", () -> {
            GatewayClient client = GatewayManager.INSTANCE.getCurrentClient();
            return client != null && client.isLoggedIn();
        });
    }

    /** The gateway objects outlive a test: the connection is closed, as a sign-out closes it. */
    @After
    public void closeGateway() {
        GatewayManager.INSTANCE.disconnect(GlobalGatewayManager.INSTANCE);
        GlobalGatewayManager.INSTANCE.onClosed();
        KtvGatewayManager.getInstance().setKtvToken("");
    }

    public static <T extends SMGatewayResponse> GatewayCallback<T> into(CompletableFuture<Object> result) {
        return new GatewayCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result.complete(response);
            }

            @Override
            public void onError(int code, String msg) {
                result.complete(code);
            }
        };
    }

    @Test
    public void partyTabConnectsLogsInBeatsJoinsAndChats() throws Exception {
        long me = Standin.signUp("+91 90000 11111");
        connectAsThePartyTabDoes();
        Standin.await("no heartbeat reached the gateway", () -> Standin.heartbeats(me) > 0);

        BaseRoomBean room = new BaseRoomBean();
        room.name = "Friday karaoke";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        // the room binds its own handler to the shared client, as a ktv room server does
        CompletableFuture<RoomMessageCommand> heard = new CompletableFuture<>();
        GatewayManager.INSTANCE.rebindGatewayCallback(new TestRoom(roomId, heard));

        JoinRoomRequest join = new JoinRoomRequest();
        join.roomId = roomId;
        join.userNick = UserManager2.INSTANCE.getStageName();
        CompletableFuture<Object> joined = new CompletableFuture<>();
        KtvGatewayManager.getInstance().joinRoom(join, into(joined));
        JoinRoomRes res = (JoinRoomRes) joined.get(10, TimeUnit.SECONDS);
        assertFalse(res.token.isEmpty());
        assertEquals(0, res.onlineUser); // the others in the room: none
        assertEquals(Collections.singletonList(me), Standin.members(roomId));

        CompletableFuture<Object> sent = new CompletableFuture<>();
        KtvGatewayManager.getInstance().sendChat(0, "hello room", null, into(sent));
        assertTrue(sent.get(10, TimeUnit.SECONDS) instanceof SMGatewayResponse);
        assertEquals(Collections.singletonList(me + ": hello room"), Standin.chat(roomId));

        // another member speaks: the gateway pushes it to this client
        Standin.say(roomId, 4242L, "Asha", "welcome!");
        RoomMessageCommand command = heard.get(10, TimeUnit.SECONDS);
        assertEquals(4242L, command.fromUid);
        assertEquals("welcome!", command.chatContent);
    }

    @Test
    public void aRefusedJoinLeavesNoRoomTokenAndAFailedLoginNoHeartbeat() throws Exception {
        long me = Standin.signUp("+91 90000 22222");
        connectAsThePartyTabDoes();
        KtvGatewayManager ktv = KtvGatewayManager.getInstance();
        JoinRoomRequest join = new JoinRoomRequest();
        join.roomId = 999999L;
        CompletableFuture<Object> joined = new CompletableFuture<>();
        ktv.joinRoom(join, into(joined));
        assertEquals(404, joined.get(10, TimeUnit.SECONDS));
        CompletableFuture<Object> sent = new CompletableFuture<>();
        ktv.sendChat(0, "anyone?", null, into(sent));
        assertEquals(410, sent.get(10, TimeUnit.SECONDS));

        // the next login carries a secret the backend never issued: refused, and no beat goes out
        closeGateway();
        UserPrefs.INSTANCE.setOauthSecret("forged");
        int beats = Standin.heartbeats(me);
        GlobalGatewayManager.INSTANCE.requestGatewayInfo();
        Standin.await("no client was opened", () -> GatewayManager.INSTANCE.getCurrentClient() != null);
        Thread.sleep(1500);
        assertFalse(GatewayManager.INSTANCE.getCurrentClient().isLoggedIn());
        assertEquals(beats, Standin.heartbeats(me));
    }

    @Test
    public void songsQueueInOrderOncePerSingerAndQuittingTakesOneBack() throws Exception {
        long me = Standin.signUp("+91 90000 12121");
        connectAsThePartyTabDoes();
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Queue night";
        JoinRoomRequest join = new JoinRoomRequest();
        join.roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        KtvGatewayManager ktv = KtvGatewayManager.getInstance();
        CompletableFuture<Object> joined = new CompletableFuture<>();
        ktv.joinRoom(join, into(joined));
        assertTrue(joined.get(10, TimeUnit.SECONDS) instanceof JoinRoomRes);

        List<Object> answers = new ArrayList<>();
        for (long song : new long[]{301, 302, 301}) {
            CompletableFuture<Object> queued = new CompletableFuture<>();
            ktv.joinQueue(song, 180, "Song " + song, 0, 0, null, into(queued));
            answers.add(queued.get(10, TimeUnit.SECONDS));
        }
        assertTrue(answers.get(0) instanceof SMGatewayResponse);
        assertTrue(answers.get(1) instanceof SMGatewayResponse);
        assertEquals(409, answers.get(2)); // the same song by the same singer once only
        GetQueueRes queue = queue(ktv);
        assertEquals(301L, queue.singer.song_id); // the first song is the turn: its singer, not a queued item
        assertEquals(1, queue.queueItems.size());
        assertEquals(302L, queue.queueItems.get(0).song_id);
        assertEquals(me, queue.queueItems.get(0).uid);

        CompletableFuture<Object> quit = new CompletableFuture<>();
        ktv.quitQueue(queue.queueItems.get(0), into(quit));
        assertTrue(quit.get(10, TimeUnit.SECONDS) instanceof SMGatewayResponse);
        assertTrue(queue(ktv).queueItems.isEmpty());
    }

    /** With no room token (client info cleared, as KtvRoomManager.updateClientInfo(null) does), the clock sync still goes out. */
    @Test
    public void theClockSyncGoesOutWithoutARoomToken() throws Exception {
        Standin.signUp("+91 90000 13131");
        connectAsThePartyTabDoes();
        KtvGatewayManager ktv = KtvGatewayManager.getInstance();
        ktv.setKtvToken(null);
        CompletableFuture<Object> time = new CompletableFuture<>();
        ktv.getServerTime(into(time));
        assertTrue(time.get(10, TimeUnit.SECONDS) instanceof SMGatewayResponse);
    }

    /** The gateway facade answers whether the app is logged in from the held client. */
    @Test
    public void theFacadeSaysLoggedInWhileTheClientIs() throws Exception {
        Standin.signUp("+91 90000 14141");
        connectAsThePartyTabDoes();
        assertTrue(Gateway.isLoggedIn());
        closeGateway();
        assertFalse(Gateway.isLoggedIn());
    }

    private static GetQueueRes queue(KtvGatewayManager ktv) throws Exception {
        CompletableFuture<Object> got = new CompletableFuture<>();
        ktv.getQueue(into(got));
        return (GetQueueRes) got.get(10, TimeUnit.SECONDS);
    }

    /** A room's message handler, the way KtvRoomServer extends the app's base. */
    static final class TestRoom extends GatewayMessageHandler implements GatewayManager.RoomServer {
        private final long roomId;
        private final CompletableFuture<RoomMessageCommand> heard;
        private String token;

        TestRoom(long roomId, CompletableFuture<RoomMessageCommand> heard) {
            this.roomId = roomId;
            this.heard = heard;
        }

        @Override
        protected long getRoomId() {
            return roomId;
        }

        @Override
        protected int getRoomType() {
            return 0;
        }

        @Override
        protected void onRoomChat(RoomMessageCommand command) {
            heard.complete(command);
        }

        @Override
        public String getRoomToken() {
            return token;
        }

        @Override
        public void setRoomToken(String value) {
            token = value;
        }

        @Override
        public DataListener getCallback() {
            return this;
        }

        @Override
        public void onReconnect() {
        }

        @Override
        public void onGatewayLogout(int code, String data) {
        }

        @Override
        public void onFailure(int code, String data) {
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onLoginSucceed() {
        }
    }
}
