package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorrenia.baserecord.view.CountDownView;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.ffmpeg.service.FFmpegService;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.quasato.lorrenia.capturelib.capture.CapturePropsView;
import com.quasato.lorrenia.capturelib.capture.ui.CaptureFragment;
import com.quasato.lorrenia.capturelib.capture.ui.presenter.PropsPresenter;
import com.quasato.lorrenia.capturelib.capture.ui.view.CaptureRecordButton;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera page: the record page in capture mode hosts the capture fragment on the video engine,
 * a tap on its record button starts a clip after the count down, and its done button hands the clip to
 * the edit page (natives: the shadows' stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class CapturePageTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Before
    public void signIn() throws Exception {
        // the capture link is for signed-in users
        Store.User user = backend.store().createUser(false);
        user.phone = "+4426" + (7000000 + user.id);
        PostTextTest.signIn(user, "capture-pass-2");
    }

    /**
     * Opens the capture page from the app's capture link (a signed-in user's; its mode, 0, means
     * either: the page opens for video) and taps its record button until a clip records.
     */
    static CaptureFragment recordingCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        assertTrue(LinkRouter.INSTANCE.openUrl(app, DeepLinkUtils.Companion.getCaptureUrl(false), null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        MixRecordActivity page = Robolectric.buildActivity(MixRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CaptureFragment camera = (CaptureFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CaptureFragment).findFirst().orElse(null);
        assertNotNull("the capture page holds no camera", camera);
        // a tap on the record button starts a clip
        CaptureRecordButton button = camera.requireView().findViewById(R.id.u1);
        tap(button);
        for (int i = 0; i < 250 && button.getStatus() != 2; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // after the page's count down the clip records on the engines' stand-ins
        assertEquals(2, button.getStatus());
        return camera;
    }

    static void tap(CaptureRecordButton button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void theCapturePageRecordsAClipWhenItsButtonIsTapped() {
        assertTrue(recordingCamera().presenter().isRecording());
    }

    @Test
    public void aCountDownThatRunsOutIsNotAlsoReportedAsCancelled() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView countDown = new CountDownView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(countDown);
        countDown.setCountSecond(1);
        List<String> heard = new ArrayList<>();
        countDown.setTimeEndListener(new CountDownView.TimeEndListener() {
            @Override public void onCountdownEnd() { heard.add("end"); }
            @Override public void onCancel() { heard.add("cancel"); }
        });
        countDown.startCountdown();
        for (int i = 0; i < 50 && !heard.contains("end"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("end"), heard);
    }

    @Test
    public void thePropsPresenterWithItsDialogClosedHandsOutAPropsView() {
        // with no props dialog attached, the presenter's view is a do-nothing props view
        CapturePropsView view = new PropsPresenter().getView();
        assertNotNull(view);
        view.showError(new Exception("no props"));
    }

    @Test
    public void doneAfterAClipHandsItToTheEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the clip's segments are joined by the ffmpeg service (its engine: the shadow's stand-in)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FFmpegService.class),
                Robolectric.setupService(FFmpegService.class).onBind(null));
        CaptureFragment camera = recordingCamera();
        // shot in two takes (a tap pauses, the next records on), longer than the shortest clip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CaptureRecordButton button = camera.requireView().findViewById(R.id.u1);
        tap(button);
        Thread.sleep(500);
        tap(button);
        for (int i = 0; i < 250 && button.getStatus() != 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        camera.requireView().findViewById(R.id.a0).performClick();
        Intent edit = null;
        for (int i = 0; i < 200 && edit == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && CaptureEditActivity.class.getName().equals(next.getComponent().getClassName())) edit = next;
            }
        }
        assertNotNull("the clip did not reach the edit page", edit);
        CaptureInfo info = edit.getParcelableExtra("extra_capture_info");
        assertTrue("no recorded clip", new File(info.getVideoInfo().getOriginVideoOutputFilePath()).length() > 0);
        assertEquals(2, info.getVideoPaths().size());
        for (String take : info.getVideoPaths()) assertTrue("a take was lost", new File(take).length() > 0);
    }
}
