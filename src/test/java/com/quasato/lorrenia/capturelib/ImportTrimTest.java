package com.quasato.lorrenia.capturelib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quasato.lorrenia.capturefacade.CaptureFacade;
import com.quasato.lorrenia.capturelib.media.TrimVideoUtils;
import com.quasato.lorrenia.capturelib.trimmer.TrimCallback;
import com.quasato.lorrenia.capturelib.trimmer.TrimmerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Import a video from the album and trim it: the album result goes through CaptureFacade.trimVideo
 * to the trimmer; the trim itself is the ffmpeg engine's (media part).
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTrimTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Test
    public void aPickedVideoOpensTheTrimmer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "picked.mp4");
        assertTrue(video.createNewFile() || video.exists());
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(CaptureFacade.trimVideo(album, video.getPath(), false, "album", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TrimmerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("path"));

        TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(trimmer.isFinishing());

        // the picked clip has no length: "next" refuses to trim it and stays on the trimmer
        trimmer.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the trimmer said nothing", ShadowToast.getLatestToast());
        assertEquals(trimmer.getString(R.string.trim_video_too_short, 3), text(ShadowToast.getLatestToast().getView()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOversizedVideoIsRefusedAndAnEmptyRangeIsNotTrimmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File big = new File(app.getCacheDir(), "big.mp4");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(big, "rw")) {
            f.setLength(151L * 1024 * 1024); // sparse: over the 150 MiB limit
        }
        kotlin.Pair<Boolean, String> usable = CaptureFacade.isVideoUsable(big.getPath());
        assertFalse(usable.getFirst());
        assertEquals(app.getString(R.string.video_exceeds_limit), usable.getSecond());
        assertTrue(big.delete());

        StringBuilder calls = new StringBuilder();
        TrimVideoUtils.trimVideo(big.getPath(), new File(app.getCacheDir(), "out.mp4").getPath(),
                new File(app.getCacheDir(), "out.m4a").getPath(), 1000, 1000, false, new TrimCallback() {
                    @Override public void onStartTrim() { calls.append("start "); }
                    @Override public void onTrimFailed() { calls.append("failed"); }
                    @Override public void onTrimSuccess(String videoPath, String audioPath) { calls.append("success"); }
                });
        assertEquals("start failed", calls.toString());
    }

    /** The app's toasts carry their own layout: the text of its first non-empty TextView. */
    static String text(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
