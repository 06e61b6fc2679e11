package com.lorrenia.ktvlib.fragment;

import android.app.Dialog;

import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.SingTurnTest;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;

/**
 * A queued song whose files the library can't give (an unknown song) is not sung: the room tells me it
 * could not be fetched and takes me out of the queue, so the turn passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SongFetchErrorTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aSongTheLibraryLacksTakesMeOutOfTheQueue() throws Exception {
        Standin.signUp("+91 90000 88867");
        SingTurnTest.pick("Lost songs", "4409");
        Standin.await("the failed fetch left me queued or showed nothing", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing()
                    && PostTextTest.hasText(shown.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.ktv_ca))
                    && !KtvRoomManager.INSTANCE.getRoomState().isMeInQueue()
                    && !Singer.isSingerActive(KtvRoomManager.INSTANCE.getRoomState().getSinger());
        });
        KtvRoomManager.INSTANCE.exitRoom();
    }
}
