package com.lorrenia.recorder;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.db2.LatencyManager;
import com.lorrenia.quasato.general.db2.LatencyRepository;
import com.lorrenia.recorder.recorderlib.presenter.SongEditPresenter;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditActivity;
import com.lorrenia.recorder.recorderlib.preview.ui.SongEditBaseFragment;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.recorderinterfacelib.model.SongRecordMixAudioInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Latency calibration: the edit page's automatic latency test keeps the measured latency on the
 * device and reports it; the app's latency fetch at start then brings the device's latency back.
 */
@RunWith(RobolectricTestRunner.class)
public class LatencyCalibrationTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    @Test
    public void aMeasuredLatencyIsKeptReportedAndServedBackForThisDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "record_latency");
        dir.mkdirs();
        SongBean song = new SongBean();
        song.id = "s7";
        song.title = "Latency song";
        SongRecordInfo info = new SongRecordInfo(dir.getPath(), SongRecordInfo.TYPE_AUDIO,
                new SMMediaBean().setSong(song).setMediaType("audio"));
        SongEditActivity page = Robolectric.buildActivity(SongEditActivity.class,
                new Intent(app, SongEditActivity.class).putExtra("extra_capture_info", info)).setup().get();
        SongEditBaseFragment edit = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongEditBaseFragment) edit = (SongEditBaseFragment) f;
        }
        assertNotNull(edit);

        edit.onAutoLatencyClicked(edit.requireView());
        // the engine's tester measures and reports its result to the presenter
        ((SongEditPresenter) edit.presenter()).onResult(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SongRecordMixAudioInfo a = info.getAudioInfo();
        int type = a.getAudioAdaptationType(), rate = a.getSampleRate(), channels = a.getRecorderChannelCount(),
                stream = a.getInputStreamType();
        LatencyRepository latencies = LatencyRepository.getInstance();
        int played = -9999;
        for (int i = 0; i < 150 && played == -9999; i++) {
            Thread.sleep(100);
            if (latencies.getRecordingLatency(type, rate, channels, stream, false) != 120) continue;
            LatencyManager.getInstance().fetchLatency().blockingFirst();
            played = latencies.getPlaybackLatency(type, rate, channels, stream, false);
        }
        assertEquals(120, latencies.getRecordingLatency(type, rate, channels, stream, false));
        // the server's latency is applied negated, as the playback offset
        assertEquals(-120, played);
    }
}
