package com.lorrenia.ktvlib.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.SingCountDownActivity;
import com.lorrenia.ktvlib.SingTurnTest;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.quasato.app.model.GetUserSongResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My turn with the song's files: once my picked song is queued the room fetches its accompaniment and
 * lyric from the library and keeps them as my record, and "Sing" opens the sing view, whose recorder
 * plays that accompaniment (the audio engine's natives are the shadows' stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class SingMyTurnTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void myTurnPlaysTheFetchedAccompaniment() throws Exception {
        Standin.signUp("+91 90000 88866");
        SingCountDownActivity countDown = SingTurnTest.myTurn("Sunday songs");
        Standin.await("the song was not fetched", () -> KtvRoomManager.INSTANCE.getRoomState().getCurrentSongRecord() != null);
        GetUserSongResponse song = KtvRoomManager.INSTANCE.getRoomState().getCurrentSongResponse();
        SongRecordInfo record = KtvRoomManager.INSTANCE.getRoomState().getCurrentSongRecord();
        assertEquals(song.getInstrumentalPath(RuntimeEnvironment.getApplication()), record.getAudioInfo().getAudioBGM().getPath());
        assertEquals(44 + 32000, new File(record.getAudioInfo().getAudioBGM().getPath()).length());
        assertTrue("no lyric file", new File(song.getLyricPath(RuntimeEnvironment.getApplication())).isFile());

        sing(countDown);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** "Sing" on the countdown: returns the sing view once its recorder plays the accompaniment. */
    static PartySingFragment sing(SingCountDownActivity countDown) throws Exception {
        countDown.findViewById(R.id.Ae).performClick();
        Standin.await("the accompaniment does not play", () -> {
            PartySingFragment sing = find(SingTurnTest.party.getSupportFragmentManager(), PartySingFragment.class);
            return sing != null && sing.isRecordStart() && sing.getPartyController().getElapsedTime() > 0;
        });
        return find(SingTurnTest.party.getSupportFragmentManager(), PartySingFragment.class);
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
