package com.lorrenia.quasato.mixrecord;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.recorder.recorderlib.RecordState;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record page itself: MixRecordActivity hosts the song recorder on the video engine, fetches the
 * song's files from the backend, records when its button is pressed and, at the song's end, hands the
 * recording to the edit page (the engines' natives are the shadows' stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPageTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** One second of 16-bit mono silence as a WAV file. */
    public static byte[] wav() {
        int samples = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    static SongRecordFragment openRecordPage(String songId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingDispatcher.startSongRecording(host, SingRecordTest.song(songId, "Record me"), 0, SingRecordTest.PAGE);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, next).setup().get();
        SongRecordFragment recorder = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongRecordFragment) recorder = (SongRecordFragment) f;
        }
        assertNotNull("the record page holds no song recorder", recorder);
        return recorder;
    }

    static RecordState settle(SongRecordFragment recorder) throws InterruptedException {
        for (int i = 0; i < 40 * 5; i++) {
            RecordState state = recorder.presenter().getRecorder();
            if (state == RecordState.READY || state == RecordState.ERROR) return state;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return recorder.presenter().getRecorder();
    }

    @Test
    public void aSongIsFetchedSungToItsEndAndHandedToTheEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject song = new JsonObject();
        song.addProperty("id", "rs1");
        song.addProperty("title", "Record me");
        String url = "http://127.0.0.1:" + backend.port() + "/standin/media/" + backend.store().putMedia(wav(), "audio/wav");
        song.addProperty("instrumental", url);
        backend.store().addSong(song);
        // the accompaniment lasts 31 s (what the device's media retriever reads from the file): past the
        // feedback tip that the recorder shows 30 s in
        GetUserSongResponse files = GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + url + "\",\"version\":1}}");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(files.getInstrumentalPath(app)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "31000");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        SongRecordFragment recorder = openRecordPage("rs1");
        assertEquals(RecordState.READY, settle(recorder));

        // the record button starts singing; at the song's end the recording goes to the edit page
        recorder.requireView().findViewById(com.lorrenia.recorder.recorderlib.R.id.pb_record).performClick();
        Intent edit = null;
        for (int i = 0; i < 200 && edit == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && SongEditActivity.class.getName().equals(next.getComponent().getClassName())) edit = next;
            }
        }
        assertNotNull("the recording did not reach the edit page", edit);
        SongRecordInfo info = edit.getParcelableExtra("extra_capture_info");
        assertEquals("rs1", info.getAudioInfo().getAudioBGM().getId());
        assertTrue("no recorded voice", new File(info.getAudioInfo().getAudioVocal().getPath()).length() > 44);
    }

    /** A console song allows a duet: its record page shows the solo/duet switch, and a tap makes the recording a duet invite. */
    @Test
    public void aConsoleSongsRecordPageSwitchesToADuetInvite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        String part = "--standin-song\r\nContent-Disposition: form-data; name=";
        form.write((part + "\"name\"\r\n\r\nTwo Voices\r\n" + part + "\"artist\"\r\n\r\nAda Reed\r\n" + part
                + "\"audio\"; filename=\"two.wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
        form.write(wav());
        form.write("\r\n--standin-song--\r\n".getBytes());
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/standin/songs").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
        post.setDoOutput(true);
        post.getOutputStream().write(form.toByteArray());
        JsonObject song = com.google.gson.JsonParser.parseString(new String(post.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
        GetUserSongResponse files = GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + song.get("instrumental").getAsString() + "\",\"version\":1}}");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(files.getInstrumentalPath(app)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);

        // the song's page (loaded from the server) and its sing button
        com.lorrenia.quasato.activity.SingSongDetailActivity songPage = Robolectric.buildActivity(com.lorrenia.quasato.activity.SingSongDetailActivity.class,
                new Intent(app, com.lorrenia.quasato.activity.SingSongDetailActivity.class).putExtra("songId", song.get("id").getAsString())).setup().get();
        for (int i = 0; i < 100 && com.lorrenia.quasato.sing.SingLibraryTest.find(songPage.getWindow().getDecorView(), "Ada Reed") == null; i++) {
            com.lorrenia.quasato.lofter.PostTextTest.idle();
        }
        songPage.findViewById(com.horadrim.android.sargam.R.id.lk).performClick();
        Intent record = null;
        for (int i = 0; i < 100 && record == null; i++) {
            com.lorrenia.quasato.lofter.PostTextTest.idle();
            record = shadowOf(songPage).getNextStartedActivity();
        }
        assertNotNull("singing opened no record page", record);
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, record).setup().get();
        SongRecordFragment recorder = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongRecordFragment) recorder = (SongRecordFragment) f;
        }
        assertEquals(RecordState.READY, settle(recorder));
        assertTrue(recorder.presenter().getRecordInfo().isSoloAudioMediaType());
        android.view.View duet = recorder.requireView().findViewById(com.lorrenia.recorder.recorderlib.R.id.iv_record_mode_switcher);
        assertTrue("the record page shows no solo/duet switch", duet.isShown() && duet.getWidth() > 0 && duet.getHeight() > 0);
        int[] at = new int[2];
        duet.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) { // a finger's tap, through what lies over it
            page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + duet.getWidth() / 2f, at[1] + duet.getHeight() / 2f, 0));
        }
        com.lorrenia.quasato.lofter.PostTextTest.idle();
        assertTrue("the switch did not make the recording a duet invite", recorder.presenter().getRecordInfo().isChorusInvite());
    }

    @Test
    public void aSongTheServerDoesNotKnowStopsWithAnError() throws Exception {
        SongRecordFragment recorder = openRecordPage("missing-song");
        assertEquals(RecordState.ERROR, settle(recorder));
    }

    /** A sung word longer than a lyric line is split over several lines, and every letter of it is shown. */
    @Test
    public void aWordLongerThanALyricLineKeepsAllItsLetters() {
        com.lorrenia.quasato.general.recorder.performance.LyricInfo lyric = com.lorrenia.quasato.general.recorder.performance.LyricInfo.fromJson(
                "{\"lyric\":[{\"start\":0,\"length\":3000,\"line\":[{\"start\":0,\"length\":3000,\"text\":\"Aaaaahhhh\"}]}]}");
        lyric.buildMultiLineForRecord(4);
        StringBuilder shown = new StringBuilder();
        for (com.lorrenia.quasato.general.recorder.performance.LyricInfo.LyricLine line : lyric.lyric.get(0).getLines()) {
            shown.append(line.getText());
        }
        assertEquals("Aaaaahhhh", shown.toString());
    }
}
