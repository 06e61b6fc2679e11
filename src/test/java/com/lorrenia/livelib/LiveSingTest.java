package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.download.RoomSongManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L6: on air with no song picked yet, the broadcaster taps "sing" in the room's drawer and the
 * song search opens to pick the song to sing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSingTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void singWithoutASongOpensTheSongSearch() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55641");
        ActivityController<LiveRoomActivity> room = LiveAppRun.goLive(main, "Sing along", me);
        room.get().findViewById(R.id.J1).performClick();
        assertTrue("the song search did not open", LiveAppRun.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(room.get()).getNextStartedActivity();
            return next != null && SearchActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /**
     * The room's songs download one after another: a song the library no longer has (its details
     * are refused) must not hold up the song added after it.
     */
    @Test
    public void aSongTheLibraryLacksDoesNotHoldUpTheNextSong() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55642");
        ActivityController<LiveRoomActivity> room = LiveAppRun.goLive(main, "Song queue", me);
        String known = addConsoleSong("Queue Song");
        Set<String> told = ConcurrentHashMap.newKeySet();
        RoomSongManager.SongProgressListener progress = (songId, percent) -> {
            if (songId != null) told.add(songId);
        };
        RoomSongManager.INSTANCE.addProgressListener(progress);
        try {
            SongList.Song gone = new SongList.Song();
            gone.id = "987654321";
            gone.title = "Gone Song";
            SongList.Song next = new SongList.Song();
            next.id = known;
            next.title = "Queue Song";
            RoomSongManager.INSTANCE.addSong(gone);
            RoomSongManager.INSTANCE.addSong(next);
            assertTrue("the song after the lacking one never started downloading",
                    LiveAppRun.waitFor(() -> told.contains(known)));
        } finally {
            RoomSongManager.INSTANCE.removeProgressListener(progress);
            // leaving the room empties its song list, as the next test expects
            room.pause().stop().destroy();
            RoomSongManager.INSTANCE.release();
        }
    }

    /** Adds a one-second song to the library as the operator's console does; returns its id. */
    private static String addConsoleSong(String name) throws Exception {
        byte[] wav = new byte[44 + 32000];
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 32000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        String b = "--standin-song\r\nContent-Disposition: form-data; name=";
        form.write((b + "\"name\"\r\n\r\n" + name + "\r\n" + b + "\"audio\"; filename=\"queue_song.wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
        form.write(wav);
        form.write(("\r\n" + b + "\"lyric\"; filename=\"queue_song.lrc\"\r\nContent-Type: text/plain\r\n\r\nQueue song lyric\r\n--standin-song--\r\n").getBytes());
        HttpURLConnection post = (HttpURLConnection) new URL(StandinBackend.startForApp().baseUrl() + "/standin/songs").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
        post.setDoOutput(true);
        post.getOutputStream().write(form.toByteArray());
        assertEquals(200, post.getResponseCode());
        String body = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
    }
}
