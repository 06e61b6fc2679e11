package com.lorrenia.quasato.ktv;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.horadrim.android.sargam.R;
import com.lorrenia.ktvlib.utils.RouterHelper;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.fragment.RoomSearchSongFragment;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room's owner picks the songs of its jukebox: the jukebox's "add" (RouterHelper.launchSearchEditSong,
 * the app's /launchSearchEditSong route) opens the song search for the room (RoomSearchSongFragment);
 * a song found there is added to the room on the backend and its row shows it added.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSongPickTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theOwnerFindsASongAndAddsItToTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Standin.signUp("+91 90000 66666");
        JsonObject song = new JsonObject();
        song.addProperty("id", "k1");
        song.addProperty("title", "Moonharbor Waltz");
        song.addProperty("artist", "Lio Brand");
        backend.store().addSong(song);
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Waltz night";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        RouterHelper.launchSearchEditSong(app, new RoomEditSongBean(roomId, new ArrayList<>()));
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        page.goSearch("moonharbor", SearchActivity.SEARCH_SOURCE_SEARCH_KEY);
        Fragment found = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        assertEquals(RoomSearchSongFragment.class, found.getClass());
        Standin.await("the search listed no song", () -> found.requireView().findViewById(R.id.by5) != null);
        assertEquals("Lio Brand", ((TextView) found.requireView().findViewById(R.id.du3)).getText().toString());

        found.requireView().findViewById(R.id.by5).performClick();
        Standin.await("the song was not added to the room", () -> roomSongs(roomId).contains("\"k1\""));
        Standin.await("the row does not show the song added", () -> found.requireView().findViewById(R.id.d_r).isSelected());
    }

    /** The room's jukebox songs on the backend, as JSON. */
    private static String roomSongs(long roomId) throws Exception {
        try (InputStream in = new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + roomId).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("songs").toString();
        }
    }
}
