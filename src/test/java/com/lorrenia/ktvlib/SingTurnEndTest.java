package com.lorrenia.ktvlib;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.lorrenia.ktvlib.fragment.BaseViewerFragment;
import com.lorrenia.ktvlib.fragment.SingMyTurnTest;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.search.dialog.SongPickHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A party turn ends when its song does (SingTurnTest: the turn begins). */
@RunWith(RobolectricTestRunner.class)
public class SingTurnEndTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /**
     * A song the operator added through the console (its accompaniment file, no length) is sung
     * as long as that file plays: the gateway's turn takes its length (3 s), and my turn ends in the
     * room's finish dialog, over the sing page (a song without pitch notes), which still redraws.
     * The app never reports that end: the gateway ends the turn once the song's length has passed
     * and tells the room, so my room no longer has me singing and a member who joins later sees no singer.
     */
    @Test
    public void aConsoleSongsTurnEndsWithItsAccompaniment() throws Exception {
        Standin.signUp("+91 90000 88889");
        byte[] wav = new byte[44 + 96000];
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 96000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(96000);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        String b = "--standin-song\r\nContent-Disposition: form-data; name=";
        form.write((b + "\"name\"\r\n\r\nShort Hour\r\n" + b + "\"audio\"; filename=\"short_hour.wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
        form.write(wav);
        form.write(("\r\n" + b + "\"lyric\"; filename=\"short_hour.lrc\"\r\nContent-Type: text/plain\r\n\r\nShort hour lyric\r\n--standin-song--\r\n").getBytes());
        HttpURLConnection post = (HttpURLConnection) new URL(StandinBackend.startForApp().baseUrl() + "/standin/songs").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
        post.setDoOutput(true);
        post.getOutputStream().write(form.toByteArray());
        assertEquals(200, post.getResponseCode());

        JukeboxActivity jukebox = SingTurnTest.openJukebox("Short songs");
        Standin.await("the jukebox lists no song to pick", () -> jukebox.getWindow().getDecorView().findViewById(R.id.btn_sing) != null);
        jukebox.getWindow().getDecorView().findViewById(R.id.btn_sing).performClick();
        if (SongPickHelper.dialog != null) {
            SongPickHelper.dialog.getListView().performItemClick(null, 0, 0);
        }
        Application app = RuntimeEnvironment.getApplication();
        Standin.await("my turn did not come", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SingCountDownActivity.class.getName());
        });
        SingCountDownActivity countDown = Robolectric.buildActivity(SingCountDownActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("my turn is not the console's song", () -> {
            Singer singer = KtvRoomManager.INSTANCE.getRoomState().getSinger();
            return singer != null && "Short Hour".equals(singer.song_name);
        });
        assertEquals(3, KtvRoomManager.INSTANCE.getRoomState().getSinger().duration);

        countDown.findViewById(R.id.Ae).performClick();
        Standin.await("the turn did not end with its accompaniment", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.j0) != null;
        });
        View page = SingTurnTest.party.getWindow().getDecorView();
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));

        Standin.await("the room still has me singing", () -> !KtvRoomManager.INSTANCE.getRoomState().isMeInMic());
        long roomId = KtvRoomManager.INSTANCE.getRoomState().getRoom().id;
        KtvRoomManager.INSTANCE.exitRoom();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Standin.await("a member who joined later sees the ended turn's singer", () ->
                KtvRoomManager.INSTANCE.getRoomState().getQueueResponse() != null && KtvRoomManager.INSTANCE.getRoomState().getSinger() == null);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /**
     * Another member's turn, seen from my page in her room: her song waits ("… is singing now"); once she
     * reports singing, the gateway tells the room, so my stage has her singing (her name, avatar and Follow,
     * as I don't follow her; her lyric line, and her time left counting down from the time she has sung);
     * when her song is over, the last in the queue, the stage shows no one beside the empty queue.
     */
    @Test
    public void anotherMembersTurnIsSeenFromStartToEnd() throws Exception {
        Standin.signUp("+91 90000 88890");
        Store.User her = StandinBackend.startForApp().store().createUser(false);
        ActivityController<PartyActivity> page = roomWithHerSong("Her songs", her, 4406, "Ten Seconds", 10);
        PartyActivity party = page.get();
        View[] stage = new View[1];
        Standin.await("her turn does not wait on my stage", () -> {
            BaseViewerFragment viewer = SingMyTurnTest.find(party.getSupportFragmentManager(), BaseViewerFragment.class);
            stage[0] = viewer == null ? null : viewer.getView();
            return stage[0] != null && Singer.isSingerInit(KtvRoomManager.INSTANCE.getRoomState().getSinger())
                    && stage[0].findViewById(R.id.dc).getVisibility() == View.VISIBLE;
        });
        queue(KtvRoomManager.INSTANCE.getRoomState().getRoom().id, "{\"uid\":" + her.id + ",\"singing_id\":" + KtvRoomManager.INSTANCE.getRoomState().getSinger().singing_id + ",\"status\":1}");

        Standin.await("my stage keeps her at her turn's start", () -> Singer.isSingerSinging(KtvRoomManager.INSTANCE.getRoomState().getSinger())
                && stage[0].findViewById(R.id.B3).getVisibility() == View.VISIBLE && stage[0].findViewById(R.id.dc).getVisibility() != View.VISIBLE);
        Standin.await("my stage does not name her with her avatar, Follow and lyric line", () ->
                stage[0].findViewById(R.id.j3) instanceof ViewAnimator && ((ViewAnimator) stage[0].findViewById(R.id.j3)).getDisplayedChild() == 1
                && stage[0].findViewById(R.id.Z2).isShown() && her.stageName.equals(((TextView) stage[0].findViewById(R.id.y3)).getText().toString())
                && stage[0].findViewById(R.id.p3).isShown() && stage[0].findViewById(R.id.qb).isShown());
        String[] left = new String[1];
        Standin.await("her time left does not show on my stage", () -> !(left[0] = ((TextView) stage[0].findViewById(R.id.B3)).getText().toString()).isEmpty());
        Standin.await("her time left stands still on my stage", () ->
                ((TextView) stage[0].findViewById(R.id.B3)).getText().toString().compareTo(left[0]) < 0);
        Standin.await("my stage keeps her turn after it ended", () -> KtvRoomManager.INSTANCE.getRoomState().getSinger() == null
                && party.findViewById(R.id.Ob).getVisibility() == View.VISIBLE
                && stage[0].findViewById(R.id.B3).getVisibility() != View.VISIBLE && stage[0].findViewById(R.id.dc).getVisibility() != View.VISIBLE
                && ((ViewAnimator) stage[0].findViewById(R.id.j3)).getDisplayedChild() == 0);
        KtvRoomManager.INSTANCE.exitRoom();
        page.pause().stop().destroy(); // its presenter hears the room's events no more
    }

    /** The turn of a member I follow: my stage names her and, once the backend says I follow her, offers no Follow. */
    @Test
    public void aFollowedMembersTurnOffersNoFollow() throws Exception {
        long me = Standin.signUp("+91 90000 88891");
        Store.User her = StandinBackend.startForApp().store().createUser(false);
        StandinBackend.startForApp().store().follow(me, her.id);
        ActivityController<PartyActivity> page = roomWithHerSong("Songs I follow", her, 4406, "Ten Seconds", 10);
        Standin.await("her turn does not wait", () -> Singer.isSingerInit(KtvRoomManager.INSTANCE.getRoomState().getSinger()));
        queue(KtvRoomManager.INSTANCE.getRoomState().getRoom().id, "{\"uid\":" + her.id + ",\"singing_id\":" + KtvRoomManager.INSTANCE.getRoomState().getSinger().singing_id + ",\"status\":1}");
        View stage = SingMyTurnTest.find(page.get().getSupportFragmentManager(), BaseViewerFragment.class).getView();
        Standin.await("my stage does not name her", () -> her.stageName.equals(((TextView) stage.findViewById(R.id.y3)).getText().toString())
                && stage.findViewById(R.id.y3).isShown());
        // named, the stage asks the backend (once per singer) whether I follow her; Follow shows unless I do
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("my stage offers Follow for her, whom I follow", stage.findViewById(R.id.p3).isShown());
        KtvRoomManager.INSTANCE.exitRoom();
        page.pause().stop().destroy();
    }

    /** A room I make, her song the only one queued, open on my phone. */
    static ActivityController<PartyActivity> roomWithHerSong(String name, Store.User her, long songId, String song, int duration) throws Exception {
        BaseRoomBean created = new BaseRoomBean();
        created.name = name;
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(created).blockingFirst().room.id;
        queue(roomId, "{\"uid\":" + her.id + ",\"nick\":\"" + her.stageName + "\",\"song_id\":" + songId + ",\"song_name\":\"" + song + "\",\"duration\":" + duration + "}");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        return Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Another member (not this app) queues a song in a room or reports on her turn, as her own requests would. */
    static void queue(long roomId, String body) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(StandinBackend.startForApp().baseUrl() + "/standin/rooms/" + roomId + "/queue").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        post.getOutputStream().write(body.getBytes());
        assertEquals(200, post.getResponseCode());
    }
}
