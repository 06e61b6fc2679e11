package com.lorrenia.livelib;

import android.content.Intent;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.livelib.event.LiveUserItem;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.dialog.LiveUserInfoDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.online.cache.UserInfoCache;

import com.lorrenia.quasato.reported.ReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L8: on air, the host reports a fan from the user menu: the report page opens for that user. */
@RunWith(RobolectricTestRunner.class)
public class LiveReportUserTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theHostReportsAFan() throws Exception {
        Store.User fan = (Store.User) LiveUserMenu.onAir("+91 90000 55653")[1];
        assertTrue(LiveUserMenu.tap(LiveUserMenu.menuFor(fan), 103, null));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getExtras().toString(), report.getExtras().toString().contains(fan.idString()));
    }

    /** A signed-up viewer in someone's live taps "Report" on another viewer's card: the report page opens, not the host's user menu. */
    @Test
    public void aViewersReportOnACardOpensTheReportPage() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp("+91 90000 55654");
        long liveId = LiveAppRun.hostGoesLive("Evening bhajans")[0];
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == liveId) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue("the room did not load", LiveAppRun.waitFor(() -> LiveUserMenu.field(room, "mLiveRoomChatDelegate") != null));
        Store.User other = StandinBackend.startForApp().store().createUser(false);

        RxEventBus.getInstance().post(new LiveUserItem(UserInfoCache.getInstance().getOrCreateUserInfo(other.id, other.stageName)));
        LiveUserInfoDialogFragment[] card = new LiveUserInfoDialogFragment[1];
        assertTrue("no card with Report", LiveAppRun.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveUserInfoDialogFragment && f.getView() != null) card[0] = (LiveUserInfoDialogFragment) f;
            }
            return card[0] != null && card[0].mTxtManage.isShown() && "Report".contentEquals(card[0].mTxtManage.getText());
        }));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowDialog.reset();
        card[0].mTxtManage.performClick();
        LiveAppRun.waitFor(() -> true);
        assertNull("a user menu opened for a viewer", ShadowDialog.getLatestDialog());
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report == null ? null : report.getComponent().getClassName());
    }
}
