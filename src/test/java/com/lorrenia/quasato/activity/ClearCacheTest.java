package com.lorrenia.quasato.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.utils.MediaFileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clear cache: the recordings' row shows what the recordings folder holds; clearing it asks
 * first, and only a confirmed clear deletes the files.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Before
    public void thisTestsApplication() {
        // App.INSTANCE is set once per JVM; each Robolectric test has its own application and folders
        App.INSTANCE = RuntimeEnvironment.getApplication();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100); // the clearing runs on a background thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void clearingRecordingsAsksFirstAndDeletesOnlyWhenConfirmed() throws Exception {
        File dir = new File(MediaFileUtils.getRecordDirectory(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        File recording = new File(dir, "clear_cache_test.m4a");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[2048]);
        }
        ClearCacheActivity screen = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.dns);
        assertEquals("2 KB", size.getText().toString().replace(".0", "").toUpperCase());

        screen.findViewById(R.id.cnz).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.lorrenia.common.R.id.btn_negative).performClick();
        settle();
        assertTrue("cancel kept the recording", recording.exists());

        screen.findViewById(R.id.cnz).performClick();
        settle();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.lorrenia.common.R.id.btn_positive).performClick();
        settle();
        assertFalse("confirm deleted the recording", recording.exists());
        assertTrue(dir.exists());
        assertTrue(size.getText().toString().startsWith("0"));
    }

    /** Signed out, the drafts page lists none; tapping Clear there leaves it open, not crashed. */
    @Test
    public void clearingDraftsWhenSignedOutKeepsTheDraftsPage() {
        ClearRecordingCacheActivity drafts = Robolectric.buildActivity(ClearRecordingCacheActivity.class).setup().get();
        TextView clear = drafts.findViewById(R.id.dbv);
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drafts.isFinishing());
        assertTrue(clear.getText().toString().contains("0"));
    }
}
