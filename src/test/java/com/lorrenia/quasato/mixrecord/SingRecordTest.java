package com.lorrenia.quasato.mixrecord;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.framework.log.page.PageSourceProvider;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.quasato.pay.VipRechargeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The way into recording: a song row's "Sing" (or a duet's "Join") goes through RecordingDispatcher and SongPlayGuard. */
@RunWith(RobolectricTestRunner.class)
public class SingRecordTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    static final PageSourceProvider PAGE = new PageSourceProvider() {
        @Override public String getCurrentPageName() { return "song_list"; }
        @Override public String getSourceName() { return "sing_tab"; }
    };

    static SongBean song(String id, String title) {
        SongBean s = new SongBean();
        s.id = id;
        s.title = title;
        return s;
    }

    private static SMMediaBean startedRecordPage() {
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page was started", next);
        assertEquals(MixRecordActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra(MixRecordActivity.KEY_MEDIA_BEAN);
    }

    @Test
    public void singOpensTheRecordPageWithTheSong() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingDispatcher.startSongRecording(host, song("s1", "A song"), 3, PAGE);
        SMMediaBean bean = startedRecordPage();
        assertEquals("s1", bean.getSongId());
        assertEquals("audio", bean.getMedia_type());
        assertEquals(3, bean.getIndex());
    }

    @Test
    public void joinOfADuetInviteOpensTheRecorderAsTheJoiningPart() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recordings r = new Recordings();
        r.song = song("s2", "Duet song");
        r.recording = new RecordingBean();
        r.recording.id = "r9";
        r.recording.media_type = "audio_collab_invite";
        RecordingDispatcher.startRecording(host, r, 0, PAGE);
        SMMediaBean bean = startedRecordPage();
        assertEquals("audio_collab_join", bean.getMedia_type());
        assertEquals("r9", bean.getSourceId());
        assertEquals("s2", bean.getSongId());
    }

    @Test
    public void aVipSongWithoutVipOrASongWithoutANameDoesNotOpenTheRecorder() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SongBean vip = song("s3", "VIP song");
        vip.is_vip = true;
        RecordingDispatcher.startSongRecording(host, vip, 0, PAGE);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipRechargeActivity.class.getName(), next.getComponent().getClassName());

        RecordingDispatcher.startSongRecording(host, song("s4", ""), 0, PAGE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull("no message about the broken song", ShadowDialog.getLatestDialog());
    }
}
