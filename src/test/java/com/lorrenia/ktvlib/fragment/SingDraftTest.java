package com.lorrenia.ktvlib.fragment;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.SingTurnTest;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A solo song sung to its end (over a minute) ends in the room's finish dialog, which offers to keep my
 * performance as a draft ("Save", with my song's record); a short or missing record gets "Delete" instead.
 * "Save" stores the draft where the drafts page reads it, though the song has no lyric lines here.
 */
@RunWith(RobolectricTestRunner.class)
public class SingDraftTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aSongSungToItsEndOffersToKeepADraft() throws Exception {
        Standin.signUp("+91 90000 88855");
        SingMyTurnTest.sing(SingTurnTest.myTurn("Monday songs"));
        Dialog finish = null;
        for (int i = 0; i < 150 && finish == null; i++) { // the song lasts 200 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && shown.findViewById(R.id.j0) != null) finish = shown;
        }
        assertTrue("the song did not end in the finish dialog", finish != null);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.Z9), ((TextView) finish.findViewById(R.id.j0)).getText().toString());

        // "Save": the performance is kept as a draft where the drafts page reads it
        finish.findViewById(R.id.j0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<MyRecordings> drafts = RecordingRepository.getInstance().listUserRecordings(UserManager2.INSTANCE.getCurrentUserId());
        assertEquals(1, drafts.size());
        assertEquals("4401", drafts.get(0).getSongId());
        assertEquals("save", drafts.get(0).getPublishType());
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
