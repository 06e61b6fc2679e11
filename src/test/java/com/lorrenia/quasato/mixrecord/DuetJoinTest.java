package com.lorrenia.quasato.mixrecord;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.recorder.recorderlib.RecordState;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a duet: "Join" on an invite opens the record page as the joining part; the page asks the
 * backend for the song and (by a HEAD request) for the invite's recording, then is ready to sing.
 */
@RunWith(RobolectricTestRunner.class)
public class DuetJoinTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void joinOfAnInviteOpensTheRecordPageReadyInDuetMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String media = "http://127.0.0.1:" + backend.port() + "/standin/media/";
        JsonObject song = new JsonObject();
        song.addProperty("id", "ds1");
        song.addProperty("title", "Duet me");
        song.addProperty("instrumental", media + backend.store().putMedia(RecordPageTest.wav(), "audio/wav"));
        backend.store().addSong(song);
        GetUserSongResponse files = GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + song.get("instrumental").getAsString() + "\",\"version\":1}}");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(files.getInstrumentalPath(app)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);

        Recordings invite = new Recordings();
        invite.song = SingRecordTest.song("ds1", "Duet me");
        invite.recording = new RecordingBean();
        invite.recording.id = "inv1";
        invite.recording.media_type = "audio_collab_invite";
        invite.recording.media_url = media + backend.store().putMedia(RecordPageTest.wav(), "audio/wav");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingDispatcher.startRecording(host, invite, 0, SingRecordTest.PAGE);
        Intent next = shadowOf(app).getNextStartedActivity();
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, next).setup().get();
        SongRecordFragment recorder = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongRecordFragment) recorder = (SongRecordFragment) f;
        }
        assertEquals(RecordState.READY, RecordPageTest.settle(recorder));
        assertTrue("not recording as the duet's joining part", recorder.presenter().getRecordInfo().isAudioChorusJoin());
    }
}
