package com.lorrenia.quasato.youtube;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.playlist.model.CreatePlayListBody;
import com.lorrenia.quasato.playlist.model.PlayListDetailModel;
import com.lorrenia.quasato.youtube.model.YoutubeSyncAddBody;
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * YouTube sync (a playlist page's "sync from YouTube"): the form takes the chosen song and the
 * video link and asks the server to bring the video into my playlist; the sync detail page opens
 * and the sync is listed with my syncs (the stand-in server reaches no YouTube: the job fails there).
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeSyncTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aLinkIsSentToSyncIntoMyPlaylist() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4447" + (7000000 + me.id);
        PostTextTest.signIn(me, "youtube-pass-1");
        PlayListDetailModel list = QuasaToApplication.getApplicationComponent().getApiClient().api()
                .createPlayList(new CreatePlayListBody("Covers", 0)).blockingFirst();

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YoutubePublishActivity.Companion.start(host, list.getPlayListId());
        YoutubePublishActivity page = Robolectric.buildActivity(YoutubePublishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.a0y).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SearchSong song = new SearchSong();
        song.id = "song-31";
        song.title = "Moon River";
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(YoutubeSearchSongActivity.KEY_RESULT_SONG, song));
        ((EditText) page.findViewById(R.id.a65)).setText("https://www.youtube.com/watch?v=abc123");
        ((CheckBox) page.findViewById(R.id.s5)).setChecked(true);
        page.findViewById(R.id.n7).performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            PostTextTest.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the sync detail page was not opened", next);
        assertEquals(YoutubeSyncDetailActivity.class.getName(), next.getComponent().getClassName());
        List<YoutubeSyncDetail> syncs = QuasaToApplication.getApplicationComponent().getApiClient().api().getYoutubeSyncList().blockingFirst().getItems();
        assertEquals(1, syncs.size());
        assertEquals("Moon River", syncs.get(0).getSongName());
        assertEquals(Long.valueOf(list.getPlayListId()), syncs.get(0).getPlaylistId());
    }

    @Test
    public void aSyncThatFailsAtTheSameProgressShowsTheFailure() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4447" + (7100000 + me.id);
        PostTextTest.signIn(me, "youtube-pass-2");
        PlayListDetailModel list = QuasaToApplication.getApplicationComponent().getApiClient().api()
                .createPlayList(new CreatePlayListBody("Duets", 0)).blockingFirst();
        YoutubeSyncDetail sync = QuasaToApplication.getApplicationComponent().getApiClient().api()
                .addYoutubeSync(new YoutubeSyncAddBody(list.getPlayListId(), "Moon River", "https://youtu.be/abc123", "song-31")).blockingFirst();
        // the page opens on the job while it still runs at 0%; the server then reports it failed at 0%
        sync.setStatus(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YoutubeSyncDetailActivity.class)
                .putExtra(YoutubeSyncDetailActivity.KEY_YOUTUBE_SYNC_MODEL, sync);
        YoutubeSyncDetailActivity page = Robolectric.buildActivity(YoutubeSyncDetailActivity.class, open).setup().get();
        View failed = page.findViewById(R.id.bq1);
        for (int i = 0; i < 30 && failed.getVisibility() != View.VISIBLE; i++) PostTextTest.idle();
        assertEquals("the failed sync was not shown", View.VISIBLE, failed.getVisibility());
    }
}
