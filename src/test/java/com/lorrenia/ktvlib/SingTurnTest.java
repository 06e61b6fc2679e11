package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.search.dialog.SongPickHelper;
import com.lorrenia.framework.log.model.LogRecordBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import app.route.core.Router;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Singing from the queue in a party room: a song picked in the jukebox (opened by the room's sing
 * button; SongPickHelper posts it to the room) joins the room's queue on the gateway; in an empty
 * queue it is the next turn, so the room's refreshed queue names me its singer and the sing
 * countdown opens. "Sing" there tells the gateway my turn began (SingGiveUpTest: cancelling gives
 * it up).
 */
@RunWith(RobolectricTestRunner.class)
public class SingTurnTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aPickedSongIsMyTurnToSing() throws Exception {
        long me = Standin.signUp("+91 90000 88888");
        SingCountDownActivity countDown = myTurn("Friday songs");
        Singer singer = KtvRoomManager.INSTANCE.getRoomState().getSinger();
        assertEquals(me, singer.uid);
        assertEquals(4401L, singer.song_id);
        assertEquals("Blue Hour", singer.song_name);

        // "Sing" on the countdown: the gateway is told my turn began, so the room's queue shows me singing
        countDown.findViewById(R.id.Ae).performClick();
        Standin.await("the gateway was not told I sing", () -> Singer.isSingerSinging(KtvRoomManager.INSTANCE.getRoomState().getSinger()));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The party room myTurn opened. */
    public static PartyActivity party;

    /** Puts song 4401 ("Blue Hour", 200 s) in the backend's library: its accompaniment (a second of silence) and a lyric file. */
    static void addSong(StandinBackend backend) {
        byte[] wav = new byte[44 + 32000];
        java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 32000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        String media = "http://127.0.0.1:" + backend.port() + "/standin/media/";
        JsonObject song = new JsonObject();
        song.addProperty("id", "4401");
        song.addProperty("title", "Blue Hour");
        song.addProperty("duration", 200);
        song.addProperty("instrumental", media + backend.store().putMedia(wav, "audio/wav") + "/blue_hour.wav");
        song.addProperty("lyric_url", media + backend.store().putMedia("Blue hour lyric".getBytes(), "text/plain") + "/blue_hour.lrc");
        backend.store().addSong(song);
    }

    /**
     * Opens a new party room, picks a song (4401, in the library) in its jukebox's order tab (the
     * library's newest songs) and returns the sing countdown of my turn.
     */
    public static SingCountDownActivity myTurn(String roomName) throws Exception {
        addSong(StandinBackend.startForApp());
        JukeboxActivity jukebox = openJukebox(roomName);
        View screen = jukebox.getWindow().getDecorView();
        Standin.await("the jukebox lists no song to pick", () -> screen.findViewById(R.id.btn_sing) != null);
        screen.findViewById(R.id.btn_sing).performClick();
        if (SongPickHelper.dialog != null) { // with chorus on, the picker asks how: solo first
            SongPickHelper.dialog.getListView().performItemClick(null, 0, 0);
        }
        assertTrue("the jukebox stays open after the pick", jukebox.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        Standin.await("my turn did not come", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SingCountDownActivity.class.getName());
        });
        return Robolectric.buildActivity(SingCountDownActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Opens a new party room and picks song songId ("Blue Hour", 200 s) in its jukebox. */
    public static void pick(String roomName, String songId) throws Exception {
        JukeboxActivity jukebox = openJukebox(roomName);
        Recordings picked = new Recordings();
        picked.song = new SongBean();
        picked.song.id = songId;
        picked.song.title = "Blue Hour";
        picked.song.duration = 200;
        SongPickHelper.showRecordingOptions(jukebox, picked, 0, new LogRecordBean("search_result", "", -1));
        if (SongPickHelper.dialog != null) { // with chorus on, the picker asks how: solo first
            SongPickHelper.dialog.getListView().performItemClick(null, 0, 0);
        }
    }

    /** Opens a new party room and its jukebox (the room's sing button). */
    static JukeboxActivity openJukebox(String roomName) throws Exception {
        BaseRoomBean room = new BaseRoomBean();
        room.name = roomName;
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        party = Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the party room was not joined", () -> KtvRoomManager.INSTANCE.isInRoom());

        // the room's sing button opens the jukebox, where the song is picked
        party.findViewById(R.id.i2).performClick();
        return Robolectric.buildActivity(JukeboxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
