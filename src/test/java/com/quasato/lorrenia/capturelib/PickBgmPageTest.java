package com.quasato.lorrenia.capturelib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrenia.baserecord.RecordTopicManager;
import com.lorrenia.common.view.CommonErrorView;
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel;
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity;
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background music page as the capture page opens it: the backend's tabs (sm/bgm/tabs) and the
 * first tab's songs; a tap plays a song, its "use" downloads the song's sound and lyric and opens
 * the trimmer (which a song added at the console, with the length of its sound, passes), and the
 * trimmed music goes back to the capture page as this page's result. A tab list
 * that fails to load shows the error view with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class PickBgmPageTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** The playing song's cover turns without end: frames run only as the test's clock moves. */
    @Before
    public void currentApp() {
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aSongPickedOnTheMusicPageGoesBackToTheCapturePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a song the operator adds at the console: 30 s of 8 kHz 8-bit sound, and a lyric
        byte[] sound = new byte[44 + 240000];
        new java.util.Random(5).nextBytes(sound);
        java.nio.ByteBuffer.wrap(sound).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 240000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(240000);
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        String part = "--standin-song\r\nContent-Disposition: form-data; name=";
        form.write((part + "\"name\"\r\n\r\nShoot to me\r\n" + part + "\"lyric\"; filename=\"me.lrc\"\r\n\r\n[00:01.00]la\r\n"
                + part + "\"audio\"; filename=\"me.wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes());
        form.write(sound);
        form.write("\r\n--standin-song--\r\n".getBytes());
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/standin/songs").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=standin-song");
        post.setDoOutput(true);
        post.getOutputStream().write(form.toByteArray());
        JsonObject song = com.google.gson.JsonParser.parseString(new String(post.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.get("instrumental").getAsString()),
                new ShadowMediaPlayer.MediaInfo(30_000, 10));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent open = new Intent(app, PickBgmActivity.class).putExtra("pick_from", "capture");
        PickBgmActivity page = Robolectric.buildActivity(PickBgmActivity.class, open).setup().get();
        View row = waitFor(() -> withText(page.getWindow().getDecorView(), "Shoot to me"));
        View songRow = row;
        while (!(songRow.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) songRow = (View) songRow.getParent();
        songRow.performClick(); // plays it; its "use" shows
        View finalRow = songRow;
        View use = waitFor(() -> finalRow.findViewById(R.id.h1).getVisibility() == View.VISIBLE ? finalRow.findViewById(R.id.N2) : null);
        use.performClick();

        Intent trim = waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !TrimmerRecordingActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(app).getNextStartedActivity();
            }
            return next;
        });
        CaptureAudioModel picked = trim.getParcelableExtra("key_bgm_model");
        assertEquals("Shoot to me", picked.getName());
        assertArrayEquals(sound, Files.readAllBytes(new File(picked.getPath()).toPath()));
        assertTrue(new File(picked.getLyricPath()).exists());

        // the trimmer: the shared player prepares the picked file (as a file: uri); its "next" answers with the range
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.fromFile(new File(picked.getPath())), null),
                new ShadowMediaPlayer.MediaInfo(30_000, 10));
        TrimmerRecordingActivity trimmer = Robolectric.buildActivity(TrimmerRecordingActivity.class, trim).setup().get();
        TextView end = trimmer.findViewById(R.id.tv_end_time);
        waitFor(() -> end.getText().length() > 0 ? end : null); // the range shows once the player is prepared
        trimmer.findViewById(R.id.tv_button_next).performClick();
        assertTrue(trimmer.isFinishing());
        shadowOf(page).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CaptureAudioModel result = shadowOf(page).getResultIntent().getParcelableExtra("extra_bgm_result");
        assertEquals(picked.getPath(), result.getPath());
        // the stand-in's plain lyric is not in the app's lyric format, so the range comes from the
        // prepared player: the first 5 s, kept one millisecond longer
        assertEquals(0, result.getStartTime());
        assertEquals(5001, result.getEndTime());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSongWithoutALyricIsTrimmedFromThePreparedPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getCacheDir(), "no_lyric.wav");
        Files.write(song.toPath(), new byte[1024]);
        CaptureAudioModel model = new CaptureAudioModel(song.getPath());
        model.setDuration(30_000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.fromFile(song), null),
                new ShadowMediaPlayer.MediaInfo(30_000, 10));
        Intent trim = new Intent(app, TrimmerRecordingActivity.class).putExtra("key_bgm_model", model);
        TrimmerRecordingActivity trimmer = Robolectric.buildActivity(TrimmerRecordingActivity.class, trim).setup().get();
        TextView end = trimmer.findViewById(R.id.tv_end_time);
        waitFor(() -> end.getText().length() > 0 ? end : null); // the range comes from the prepared player
        trimmer.findViewById(R.id.tv_button_next).performClick();
        assertTrue(trimmer.isFinishing());
        CaptureAudioModel result = shadowOf(trimmer).getResultIntent().getParcelableExtra("extra_bgm_result");
        assertEquals(5001, result.getEndTime());
    }

    @Test
    public void theTabsOfAnUnknownSongShowTheErrorViewWithItsRetry() throws Exception {
        // a capture for a song asks for that song's tabs; the backend knows no such song
        RecordTopicManager.INSTANCE.setCaptureSongId("404404");
        try {
            PickBgmActivity page = Robolectric.buildActivity(PickBgmActivity.class).setup().get();
            CommonErrorView error = waitFor(() -> {
                View v = page.findViewById(R.id.p3);
                // the spinner shows while the tabs load; the failure's message replaces it
                return v != null && v.findViewById(R.id.error_loading).getVisibility() == View.GONE ? (CommonErrorView) v : null;
            });
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.VISIBLE, error.findViewById(R.id.error_lyt).getVisibility());
            assertEquals(View.VISIBLE, error.findViewById(R.id.error_refresh).getVisibility());
        } finally {
            RecordTopicManager.INSTANCE.clear();
        }
    }

    interface Probe<T> {
        T get();
    }

    static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 250 && (found = probe.get()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull("the music page did not get there", found);
        return found;
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
