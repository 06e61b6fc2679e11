package com.quasato.lorrenia.capturelib;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrenia.quasato.ffmpeg.service.FFmpegService;
import com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface;
import com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback;
import com.lorrenia.quasato.general.event.PostTweetEvent;
import com.lorrenia.quasato.general.publish.JobManager;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.lofter.post.activity.CapturePostActivity;
import com.lorrenia.framework.recorder.RecorderRouter;
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;
import com.lorrenia.quasato.publish.tweet.DraftPublishTask;
import com.lorrenia.quasato.uploader.task.UploadManager;
import com.quasato.lorrenia.capturelib.capture.ui.CaptureFragment;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditFragment;
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel;
import com.quasato.lorrenia.capturelib.synthesis.CaptureSynthesizer;
import com.quasato.lorrenia.capturelib.synthesis.SynthesisParams;
import com.quasato.lorrenia.capturelib.synthesis.SynthesisResult;
import com.quasato.lorrenia.capturelib.convert2.CaptureModelConverter;
import com.quasato.lorrenia.capturelib.media.LyricSentence;
import com.quasato.lorrenia.capturelib.media.MediaUtils;
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel;
import com.quasato.lorrenia.capturefacade.bean.CapturePlaceholderInfo;
import com.quasato.lorrenia.capturefacade.bean.CaptureTemplateInfo;
import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.model.TextElement;

import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit a shot clip and post it: the camera page (opened from the app's capture link) hands the clip to
 * CaptureEditActivity, whose "next" keeps it as a draft and hands the post to the home page, where the
 * send job composes the clip (the engines' stand-ins), uploads it and posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureEditTest {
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
    public void aClipShotFromTheCaptureLinkIsEditedAndPosted() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4423" + (7000000 + user.id);
        user.password = "capture-pass-1";
        AtomicBoolean signedIn = new AtomicBoolean();
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, user.password, null))
                .subscribe(r -> signedIn.set(true));
        for (int i = 0; i < 250 && !signedIn.get(); i++) idle();
        assertTrue("sign-in failed", signedIn.get());

        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService the services' own binders only when told which ones
        PostTextTest.bindSendService();
        // the ffmpeg service as on a quick device: each command has ended (and said so) before exeCmd returns
        IFFmpegCmdAidlInterface service = (IFFmpegCmdAidlInterface) Robolectric.setupService(FFmpegService.class).onBind(null);
        Semaphore ended = new Semaphore(0);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FFmpegService.class), new IFFmpegCmdAidlInterface.Stub() {
            @Override public void init() throws RemoteException { service.init(); }
            @Override public void registerCallback(IFFmpegLogcatCallback callback) throws RemoteException {
                service.registerCallback(new IFFmpegLogcatCallback.Stub() {
                    @Override public void complete(boolean result) throws RemoteException { callback.complete(result); ended.release(); }
                    @Override public void logcatCallback(String msg) throws RemoteException { callback.logcatCallback(msg); }
                });
            }
            @Override public void unRegisterCallback() throws RemoteException { service.unRegisterCallback(); }
            @Override public boolean exeCmd(String cmd) throws RemoteException {
                boolean queued = service.exeCmd(cmd);
                try { return queued && ended.tryAcquire(60, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
            @Override public void release() throws RemoteException { service.release(); }
        });
        ActivityController<MainActivity> main = null;
        // several shots in a row: each reaches its edit page and is posted
        for (int shot = 1; shot <= 3; shot++) {
            CaptureFragment camera = CapturePageTest.recordingCamera();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            camera.requireView().findViewById(R.id.a0).performClick();
            Intent intent = null;
            for (int i = 0; i < 200 && intent == null; i++) {
                idle();
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (CaptureEditActivity.class.getName().equals(next.getComponent().getClassName())) intent = next;
                }
            }
            assertNotNull("shot " + shot + " did not reach the edit page", intent);
            CaptureEditActivity page = Robolectric.buildActivity(CaptureEditActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(page.isFinishing());
            assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CaptureEditFragment));

            // "next": the clip is kept as a capture draft inside a post draft, and the post goes out from the home page
            page.findViewById(R.id.tv_next).performClick();
            Intent home = null;
            for (int i = 0; i < 150 && home == null; i++) {
                idle();
                home = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("shot " + shot + " was not handed on to publishing", home);
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("publish_tweet", home.getAction());
            PostTweetEvent event = home.getParcelableExtra("publish_event");
            DraftPublishTask job = (DraftPublishTask) JobManager.INSTANCE.getJobById(event.getJobId());
            // the home page is singleTask: a later post reaches the open one
            if (main == null) main = Robolectric.buildActivity(MainActivity.class, home).setup();
            else main.newIntent(home);
            for (int i = 0; i < 300 && backend.store().workCount(user.id) < shot; i++) idle();
            assertEquals("shot " + shot + " was never posted", shot, backend.store().workCount(user.id));
            Store.Work work = backend.store().works().stream().filter(w -> w.ownerId == user.id).findFirst().get();
            assertEquals("video", work.item.getAsJsonObject("sm").get("sm_type").getAsString());
            // the composed clip was uploaded to the object store under the path the uploader chose
            String path = UploadManager.INSTANCE.getUploadUrl(job.getDraft().getContent().getVideos().get(0).getUploadDbId());
            Store.Media clip = backend.store().media(backend.store().mediaAt(path));
            assertNotNull("the clip was not uploaded", clip);
            assertTrue(clip.bytes.length > 0);
            assertTrue("the post does not name its clip", work.item.getAsJsonObject("sm").getAsJsonArray("videos").get(0)
                    .getAsJsonObject().get("media_url").getAsString().endsWith("/" + backend.store().mediaAt(path)));
        }
    }

    /** A shot video handed on to posting (the recorder's route) opens the post page, not the edit page again. */
    @Test
    public void aShotVideoHandedOnToPostingOpensThePostPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "capture_post");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        RecorderRouter.jump2PicassoActivity(host, new CaptureInfo(dir.getPath()));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CapturePostActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLyricComposeOfAClipWithoutAVideoTrackEndsWithAnError() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lyric_compose");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File song = new File(dir, "song.wav"); // 1 s of silence, 44.1 kHz 16-bit stereo
        Files.write(song.toPath(), java.nio.ByteBuffer.allocate(44 + 176400).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + 176400).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(44100).putInt(176400).putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(176400).array());
        File clip = new File(dir, "clip.mp4");
        Files.write(clip.toPath(), "no video track".getBytes());
        CaptureAudioModel bgm = new CaptureAudioModel(song.getPath());
        bgm.setSelected(true);
        bgm.setEndTime(1000);
        bgm.setLyricPath(new File(dir, "song.lrc").getPath());
        Files.write(new File(bgm.getLyricPath()).toPath(), "[00:00.50]la\n".getBytes());
        SynthesisParams params = new SynthesisParams();
        params.setCacheDir(dir.getPath());
        params.setAudioModel(bgm);
        params.setWideRatioEnabled(true);
        params.setWidth(144);
        params.setHeight(320);
        params.setDuration(1000);
        params.setVideoPath(clip.getPath());
        params.setOutputPath(new File(dir, "out.mp4").getPath());
        FutureTask<SynthesisResult> compose = new FutureTask<>(() -> new CaptureSynthesizer(params).execute(null));
        Thread worker = new Thread(compose);
        worker.setDaemon(true);
        worker.start();
        // the lyric render cannot open the clip: the compose ends with that error instead of waiting forever
        SynthesisResult result = compose.get(60, TimeUnit.SECONDS);
        assertFalse(result.isReady());
        assertNotNull(result.getError());
    }

    /** The lyric render shows the last line from its start until its end. */
    @Test
    public void theLastLyricLineShowsUntilItEnds() {
        LyricSentence first = new LyricSentence();
        first.setStartTime(0);
        first.setDuration(1000);
        first.setText("one");
        LyricSentence last = new LyricSentence();
        last.setStartTime(1000);
        last.setDuration(2000);
        last.setText("two");
        List<TextElement> shown = MediaUtils.INSTANCE.getSentencesAtTimestamp(Arrays.asList(first, last), 2500, 0);
        assertEquals(1, shown.size());
        assertEquals("two", shown.get(0).getText());
    }

    /** A group compose puts the default image only into the template slots nobody filled. */
    @Test
    public void aGroupComposeGivesTheDefaultImageOnlyToEmptySlots() {
        CaptureGroupModel group = new CaptureGroupModel(1L, "/template");
        group.setTemplateInfo(new CaptureTemplateInfo(null, "video", 0, null, 720, 1280, 30, Arrays.asList(
                new CapturePlaceholderInfo(1, "video", 0, false, 0, 0, 360, 640, null),
                new CapturePlaceholderInfo(2, "video", 0, false, 360, 0, 360, 640, null))));
        CaptureAudioModel clip = new CaptureAudioModel("/clip.mp4");
        clip.setId(1);
        clip.setSelected(true);
        group.getMaterialList().add(clip);
        TemplateConfig config = CaptureModelConverter.INSTANCE.toProjectConfig(group, false, true);
        assertEquals(2, config.materials.size());
        assertEquals(1, config.materials.get(0).placeholderNumber);
        assertEquals("/clip.mp4", config.materials.get(0).path);
        assertEquals(2, config.materials.get(1).placeholderNumber);
    }
}
