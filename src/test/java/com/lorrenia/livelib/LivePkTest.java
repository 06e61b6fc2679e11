package com.lorrenia.livelib;

import androidx.fragment.app.Fragment;

import com.lorrenia.livelib.bean.PkNotifyBean;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.DialogPkMenuFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetPkStatusRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job L4: on air, the broadcaster taps the PK button of the room's drawer and the PK menu opens. */
@RunWith(RobolectricTestRunner.class)
public class LivePkTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void thePkButtonOpensThePkMenu() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55631");
        ActivityController<LiveRoomActivity> room = LiveAppRun.goLive(main, "PK night", me);
        room.get().findViewById(R.id.E1).performClick();
        assertTrue("the PK menu did not open", LiveAppRun.waitFor(() -> {
            for (Fragment f : room.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogPkMenuFragment && f.isAdded()) return true;
            }
            return false;
        }));
    }

    /** A PK's status (punish from 400 s to stop at 500 s) gives a punish stage of 100 s. */
    @Test
    public void aPkStatusGivesThePunishLength() {
        GetPkStatusRes status = new GetPkStatusRes();
        status.pk_id = "pk1";
        status.pk_status = GetPkStatusRes.PKStatus.PUNISH;
        status.invite_user_info = new UserInfo(1, "a");
        status.beinvite_user_info = new UserInfo(2, "b");
        status.start_time = 100;
        status.punish_time = 400;
        status.stop_time = 500;
        assertEquals(100, new PkNotifyBean().transformerPkStatus(status).getPunishDuration());
    }
}
