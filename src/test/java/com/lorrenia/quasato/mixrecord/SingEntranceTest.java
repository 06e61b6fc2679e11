package com.lorrenia.quasato.mixrecord;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.recorder.recorderlib.RecordState;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sing entrance (MixRecordActivity with mix_record_type 1 and no song) opens the song picker first. */
@RunWith(RobolectricTestRunner.class)
public class SingEntranceTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** The sing entrance opens with no song: a song picked from the library is sung to its end and edited once. */
    @Test
    public void theSingEntrancePicksASongThatIsSungToTheEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject song = new JsonObject();
        song.addProperty("id", "rs3");
        song.addProperty("title", "Pick me");
        String url = "http://127.0.0.1:" + backend.port() + "/standin/media/" + backend.store().putMedia(RecordPageTest.wav(), "audio/wav");
        song.addProperty("instrumental", url);
        backend.store().addSong(song);
        GetUserSongResponse files = GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + url + "\",\"version\":1}}");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(files.getInstrumentalPath(app)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        Intent entrance = new Intent(app, MixRecordActivity.class).putExtra(MixRecordActivity.MIX_RECORD_TYPE, "1");
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, entrance).setup().get();
        SongRecordFragment recorder = (SongRecordFragment) page.getSupportFragmentManager().findFragmentById(com.horadrim.android.sargam.R.id.a8x);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        page.findViewById(com.lorrenia.recorder.recorderlib.R.id.tv_sing_use).performClick();
        assertEquals(RecordState.READY, RecordPageTest.settle(recorder));
        recorder.requireView().findViewById(com.lorrenia.recorder.recorderlib.R.id.pb_record).performClick();
        int edits = 0;
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && SongEditActivity.class.getName().equals(next.getComponent().getClassName())) edits++;
            }
        }
        assertEquals("the recording did not reach the edit page once", 1, edits);
    }
}
