package com.lorrenia.livelib;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.livelib.beautify.LiveFilterDialogFragment;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.room.GlobalGatewayManager;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.login.EmailSignInScreensTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.backend.StandinBackend;
import standin.backend.Store;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job L3: a signed-up user goes live from the start-live page (the live room in its prepare mode,
 * through LiveRouter2.jumpToStartLive): the live is prepared, the beauty panel opens over the
 * camera preview, and once named, given a category and started, the hall lists it and the
 * broadcaster's room joins the live's room on the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGoLiveTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aPreparedLiveStartsAndTheHallListsIt() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55621");
        LiveRoomActivity room = LiveAppRun.startLivePage(main, "Evening ghazals").get();
        View prepare = room.findViewById(R.id.K8);
        prepare.findViewById(R.id.J3).performClick();
        assertTrue("the beauty panel did not open", LiveAppRun.waitFor(() ->
                room.getSupportFragmentManager().findFragmentByTag(LiveFilterDialogFragment.class.getSimpleName()) != null));

        prepare.findViewById(R.id.F8).performClick();
        assertTrue("the hall does not list the new live", LiveAppRun.waitFor(() -> {
            for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("1", 1, 20).blockingFirst().lives) {
                if ("Evening ghazals".equals(m.name) && String.valueOf(me).equals(m.creator.getUid())) return true;
            }
            return false;
        }));
        assertTrue("the broadcaster is not in the live's room", LiveAppRun.waitFor(() ->
                StandinGateway.current().members(room.getLiveModel().live_id).contains(me)));
    }

    /**
     * A broadcaster leaves the live's page while the live still holds the room gateway's
     * connection, signs out (the settings' sign-out), and another user signs in (the app's e-mail
     * sign-in) and goes live: the new live is joined under the new user.
     */
    @Test
    public void afterSignOutAndInAsAnotherTheNewLiveIsJoinedAsThem() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long first = LiveAppRun.signUp("+91 90000 55622");
        GlobalGatewayManager.INSTANCE.requestGatewayInfo(); // the party tab, where "go live" is, opens the gateway
        LiveAppRun.goLive(main, "Morning raga", first).pause().stop().destroy();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(com.horadrim.android.sargam.R.id.o8).performClick();
        RecyclerView[] choices = new RecyclerView[1];
        assertTrue("no sign-out dialog", LiveAppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) choices[0] = d.findViewById(com.lorrenia.common.R.id.recycler_view);
            }
            return choices[0] != null;
        }));
        choices[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices[0].layout(0, 0, 1080, choices[0].getMeasuredHeight());
        choices[0].findViewHolderForAdapterPosition(0).itemView.performClick(); // sign out
        assertTrue(LiveAppRun.waitFor(() -> !String.valueOf(first).equals(UserManager2.INSTANCE.getCurrentUserId())));

        Store.User second = StandinBackend.startForApp().store().createUser(false);
        second.email = "live" + second.id + "@example.com";
        second.password = "live-pass";
        EmailSignInScreensTest.signIn(second);
        LiveAppRun.goLive(main, "Evening raga", second.id);
        assertEquals(Collections.singletonList(second.id), StandinGateway.current().members(LiveRoomState.INSTANCE.getLiveId()));
    }

    /**
     * The host ends the live (back, "Leave this live?" OK): the hall no longer lists it and the
     * summary shows the live's figures (each its value and title, readable on its band) and its contribution list.
     */
    @Test
    public void theHostEndsTheLiveAndTheSummaryShows() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 55623");
        LiveRoomActivity room = LiveAppRun.goLive(main, "Tuesday Thumri", me).get();
        long live = LiveRoomState.INSTANCE.getLiveId();
        ShadowDialog.reset();
        room.onBackPressed();
        Dialog[] ask = new Dialog[1];
        assertTrue("no end dialog", LiveAppRun.waitFor(() -> (ask[0] = ShadowDialog.getLatestDialog()) != null && ask[0].isShowing()));
        ask[0].findViewById(R.id.btn_positive).performClick();

        View summary = room.findViewById(R.id.V3);
        assertTrue("the summary does not show", LiveAppRun.waitFor(() -> summary.isShown()
                && summary.findViewById(R.id.v0) != null && summary.findViewById(R.id.v0).isShown()));
        assertTrue("the live's time is not shown", LiveAppRun.waitFor(() -> hasText(summary.findViewById(R.id.p6), "\\d\\d:\\d\\d:\\d\\d")));
        for (int figure : new int[]{R.id.p6, R.id.f6, R.id.J6, R.id.H4}) { // time, starlight, viewers, new followers
            View item = summary.findViewById(figure);
            int band = ((ColorDrawable) item.getBackground()).getColor();
            for (int text : new int[]{R.id.U3, R.id.T3}) { // its value and its title
                TextView t = item.findViewById(text);
                assertTrue("a figure's text does not show", t.isShown() && t.getWidth() > 0 && t.length() > 0);
                assertTrue("a figure's text does not read on its band", ColorUtils.calculateContrast(t.getCurrentTextColor(), band) >= 4.5);
            }
        }
        assertTrue("no contribution list", summary.findViewById(R.id.B7).isShown());
        assertTrue("the hall still lists the live", LiveAppRun.waitFor(() ->
                LiveApiRepository.INSTANCE.fetchLiveCategoryData("1", 1, 20).blockingFirst().lives.stream().noneMatch(m -> m.live_id == live)));
        assertFalse(room.isFinishing());
    }

    private static boolean hasText(View v, String pattern) {
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(pattern)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), pattern)) return true;
            }
        }
        return false;
    }
}
