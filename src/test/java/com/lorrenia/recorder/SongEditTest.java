package com.lorrenia.recorder;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.album.AlbumActivity;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.mixrecord.RecordPageTest;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.PublishState;
import com.lorrenia.quasato.publish.upload.PublishTask;
import com.lorrenia.quasato.publish.upload.PublishTaskManager;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditBaseFragment;
import com.lorrenia.recorderinterfacelib.model.SongRecordAudioModel;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;

import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Preview and edit a finished recording: the recorder's preview step hands its SongRecordInfo to
 * SongEditActivity, whose "next" hands the recording on to publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class SongEditTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theEditPageShowsTheRecordingAndHandsItOnToPublishing() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4422" + (7000000 + user.id);
        user.password = "edit-pass-1";
        AtomicBoolean signedIn = new AtomicBoolean();
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, user.password, null))
                .subscribe(r -> signedIn.set(true));
        for (int i = 0; i < 250 && !signedIn.get(); i++) idle();
        assertTrue("sign-in failed", signedIn.get());

        Application app = RuntimeEnvironment.getApplication();
        SongRecordInfo info = take("record_1", "s1", "A song");
        Intent intent = new Intent(app, SongEditActivity.class).putExtra("extra_capture_info", info);

        SongEditActivity page = Robolectric.buildActivity(SongEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SongEditBaseFragment));

        page.findViewById(com.lorrenia.recorder.recorderlib.R.id.tvNext).performClick();
        for (int i = 0; i < 20; i++) idle();
        // publishing: the recording is kept in the recordings table and handed to the publish service
        Intent publish = shadowOf(app).getNextStartedService();
        // the advertising id lookup binds the Play services' own service (no component) on the way
        while (publish != null && publish.getComponent() == null) publish = shadowOf(app).getNextStartedService();
        assertNotNull("nothing was handed on to publishing", publish);
        assertEquals(BackgroundService.class.getName(), publish.getComponent().getClassName());
        MyRecordings row = RecordingRepository.getInstance().findRecordingById(publish.getLongExtra("publish_id", -1));
        assertNotNull(row);
        assertEquals("s1", row.getSongId());

        // the publish service mixes the voice into the accompaniment, and the mix is uploaded as the work's file
        Robolectric.buildService(BackgroundService.class, publish).create().startCommand(0, 1);
        PublishTask task = PublishTaskManager.getInstance().getTask(row.getId());
        for (int i = 0; i < 500 && task.state != PublishState.STATE_PUBLISH_SUCCESS && task.state != PublishState.STATE_PUBLISH_FAILED; i++) idle();
        assertEquals(PublishState.STATE_PUBLISH_SUCCESS, task.state);
        Store.Work work = backend.store().works().stream().filter(w -> w.ownerId == user.id).findFirst().orElse(null);
        assertNotNull("no work was created", work);
        try (InputStream in = new URL(work.item.getAsJsonObject("recording").get("media_url").getAsString()).openStream()) {
            assertTrue("the mix was not uploaded", in.readAllBytes().length >= 44100 * 4);
        }
    }

    @Test
    public void aRecordingShorterThanTheMinimumIsNotHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "record_short");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        SongBean song = new SongBean();
        song.id = "s2";
        song.title = "Short song";
        SongRecordInfo info = new SongRecordInfo(dir.getPath(), SongRecordInfo.TYPE_AUDIO,
                new SMMediaBean().setSong(song).setMediaType("audio"));
        info.getAudioInfo().getAudioVocal().setEndTime(2_000);
        SongEditActivity page = Robolectric.buildActivity(SongEditActivity.class,
                new Intent(app, SongEditActivity.class).putExtra("extra_capture_info", info)).setup().get();
        page.findViewById(com.lorrenia.recorder.recorderlib.R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull("the singer is not told why", ShadowDialog.getLatestDialog());
    }

    @Test
    public void slideshowOpensTheAlbumPicker() throws Exception {
        SongEditActivity page = openNewTake("record_slides");
        View slideshow = page.findViewById(com.lorrenia.recorder.recorderlib.R.id.llSlideShow);
        assertTrue("no Slideshow to tap", slideshow.isShown() && slideshow.getWidth() > 0 && slideshow.getHeight() > 0);
        slideshow.performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("Slideshow opened nothing", album);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getParcelableExtra("param_extra") instanceof AlbumExtra);
    }

    @Test
    public void volumeOpensTheVolumePanel() throws Exception {
        SongEditActivity page = openNewTake("record_volume");
        View volume = page.findViewById(com.lorrenia.recorder.recorderlib.R.id.llChangeVolume);
        assertTrue("no Volume to tap", volume.isShown() && volume.getWidth() > 0 && volume.getHeight() > 0);
        SongEditBaseFragment edit = (SongEditBaseFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SongEditBaseFragment).findFirst().orElse(null);
        assertFalse(edit.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseRecordEffectDialogFragment));
        volume.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Volume opened nothing", edit.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseRecordEffectDialogFragment));
    }

    @Test
    public void backOnANewTakeAsksBeforeDroppingIt() throws Exception {
        SongEditActivity page = openNewTake("record_back");
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("back asks nothing", ask != null && ask.isShowing());
        assertFalse("back dropped the take without asking", page.isFinishing());
        ask.findViewById(com.lorrenia.common.R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Cancel left the page", page.isFinishing());

        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** A finished take in that folder, its voice and its accompaniment as the recorder leaves them (a second of each). */
    public static SongRecordInfo take(String dirName, String id, String title) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), dirName);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        SongBean song = new SongBean();
        song.id = id;
        song.title = title;
        SongRecordInfo info = new SongRecordInfo(dir.getPath(), SongRecordInfo.TYPE_AUDIO, new SMMediaBean().setSong(song).setMediaType("audio"));
        info.getAudioInfo().getAudioVocal().setEndTime(60_000);
        Files.write(Paths.get(info.getAudioInfo().getAudioVocal().getPath()), RecordPageTest.wav());
        SongRecordAudioModel accompaniment = new SongRecordAudioModel(new File(dir, "accompaniment.wav").getPath());
        Files.write(Paths.get(accompaniment.getPath()), RecordPageTest.wav());
        accompaniment.setEndTime(1000);
        info.getAudioInfo().setAudioBGM(accompaniment);
        return info;
    }

    /** A new take ("Moth Lantern", a second of voice) on the song edit page, as the recorder hands it on. */
    private static SongEditActivity openNewTake(String dirName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), dirName);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        SongBean song = new SongBean();
        song.id = "s3";
        song.title = "Moth Lantern";
        SongRecordInfo info = new SongRecordInfo(dir.getPath(), SongRecordInfo.TYPE_AUDIO,
                new SMMediaBean().setSong(song).setMediaType("audio"));
        info.getAudioInfo().getAudioVocal().setEndTime(60_000);
        Files.write(Paths.get(info.getAudioInfo().getAudioVocal().getPath()), RecordPageTest.wav());
        SongEditActivity page = Robolectric.buildActivity(SongEditActivity.class,
                new Intent(app, SongEditActivity.class).putExtra("extra_capture_info", info)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }
}
