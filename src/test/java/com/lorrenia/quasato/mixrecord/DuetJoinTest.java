package com.lorrenia.quasato.mixrecord;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.chat.ChatJoinCollaborationActivity;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTask;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.lorrenia.recorder.recorderlib.RecordState;
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorderinterfacelib.model.SongRecordChorusInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /**
     * A console song's duet invite, started from its page's Collabs tab and sung to the song's end, is
     * published (the edit page matches the voice's length to the song's, which the server gives), and a
     * second account's join link opens the record page on it as the joining part.
     */
    @Test
    public void aConsoleSongsInviteSungToItsEndIsStoredAndASecondAccountJoinsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        ByteBuffer wav = ByteBuffer.allocate(44 + 1280000).order(ByteOrder.LITTLE_ENDIAN); // 40 s of 16 kHz mono silence
        wav.put("RIFF".getBytes()).putInt(36 + 1280000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(1280000);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        String part = "--standin-song\r\nContent-Disposition: form-data; name=";
        form.write((part + "\"name\"\r\n\r\nLong Duet\r\n" + part + "\"audio\"; filename=\"duet.wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
        form.write(wav.array());
        form.write("\r\n--standin-song--\r\n".getBytes());
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "/standin/songs").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
        post.setDoOutput(true);
        post.getOutputStream().write(form.toByteArray());
        JsonObject song = JsonParser.parseString(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        GetUserSongResponse files = GetUserSongResponse.fromJsonString("{\"instrumental\":{\"url\":\"" + song.get("instrumental").getAsString() + "\",\"version\":1}}");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(files.getInstrumentalPath(app)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        Store.User inviter = backend.store().createUser(false), joiner = backend.store().createUser(false);
        inviter.phone = "+4437" + (8000000 + inviter.id);
        joiner.phone = "+4437" + (8000000 + joiner.id);
        PostTextTest.signIn(inviter, "duet-pass-1");

        // the song's page, its Collabs tab, and "No collabs yet" starts an invite
        SingSongDetailActivity songPage = Robolectric.buildActivity(SingSongDetailActivity.class,
                new Intent(app, SingSongDetailActivity.class).putExtra("songId", song.get("id").getAsString())).setup().visible().get();
        View tab = null;
        for (int i = 0; i < 100 && tab == null; i++) {
            PostTextTest.idle();
            tab = SingLibraryTest.find(songPage.getWindow().getDecorView(), "Collabs");
        }
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        View start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            PostTextTest.idle();
            start = SingLibraryTest.find(songPage.getWindow().getDecorView(), "No collabs yet");
        }
        start.performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            PostTextTest.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the Collabs tab's start opened no record page", next);
        SongRecordFragment recorder = recorder(next);
        assertEquals(RecordState.READY, RecordPageTest.settle(recorder));
        assertTrue(recorder.presenter().getRecordInfo().isChorusInvite());
        recorder.requireView().findViewById(com.lorrenia.recorder.recorderlib.R.id.pb_record).performClick();
        Intent edit = null;
        for (int i = 0; i < 200 && edit == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (SongEditActivity.class.getName().equals(started.getComponent().getClassName())) edit = started;
            }
        }
        assertNotNull("the invite did not reach the edit page", edit);
        Robolectric.buildActivity(SongEditActivity.class, edit).setup().get().findViewById(com.lorrenia.recorder.recorderlib.R.id.tvNext).performClick();
        Intent publish = null;
        for (int i = 0; i < 20 && (publish == null || publish.getComponent() == null); i++) {
            PostTextTest.idle();
            publish = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the invite sung to its end was not handed on to publishing", publish);
        Robolectric.buildService(BackgroundService.class, publish).create().startCommand(0, 1);
        PublishTask task = PublishTaskManager.getInstance().getTask(publish.getLongExtra("publish_id", -1));
        for (int i = 0; i < 500 && task.state != PublishState.STATE_PUBLISH_SUCCESS && task.state != PublishState.STATE_PUBLISH_FAILED; i++) PostTextTest.idle();
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, task.state);
        Store.Work invite = backend.store().works().stream().filter(w -> w.ownerId == inviter.id).findFirst().get();
        assertEquals("audio_collab_invite", invite.item.getAsJsonObject("recording").get("media_type").getAsString());

        // the second account's join link opens the record page on the invite, ready to sing
        PostTextTest.signIn(joiner, "duet-pass-2");
        assertTrue(Router.INSTANCE.open(app, "sm://joincollab?recordingId=" + invite.id));
        ChatJoinCollaborationActivity link = Robolectric.buildActivity(ChatJoinCollaborationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent join = null;
        for (int i = 0; i < 150 && join == null; i++) {
            PostTextTest.idle();
            join = shadowOf(link).getNextStartedActivity();
        }
        SongRecordFragment joining = recorder(join);
        assertEquals(RecordState.READY, RecordPageTest.settle(joining));
        assertTrue(joining.presenter().getRecordInfo().isAudioChorusJoin());
    }

    /** A duet's chorus info keeps its play list when it is parcelled to be passed between screens. */
    @Test
    public void aDuetsPlayListSurvivesBeingParcelled() {
        SongRecordChorusInfo chorus = new SongRecordChorusInfo(7L, Arrays.asList(1, 2, 1));
        Parcel parcel = Parcel.obtain();
        chorus.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(Arrays.asList(1, 2, 1), SongRecordChorusInfo.CREATOR.createFromParcel(parcel).getPlayList());
        parcel.recycle();
    }

    /** The song recorder of the record page the intent opens. */
    private static SongRecordFragment recorder(Intent open) {
        assertEquals(MixRecordActivity.class.getName(), open.getComponent().getClassName());
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, open).setup().get();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongRecordFragment) return (SongRecordFragment) f;
        }
        throw new AssertionError("the record page holds no song recorder");
    }
}
