package com.lorrenia.livelib;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.pk.fragment.LivePkMenuDetailFragment;
import com.lorrenia.livelib.room.pk.fragment.LivePkMenuItemFragment;
import com.lorrenia.livelib.room.pk.fragment.LiveRandomPkMenuDetailFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveUserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;

/**
 * Job L4: on air, the broadcaster's PK menu offers random PK (today's round) and the lives to
 * invite: random PK puts the live in the match queue, the "all" page lists another live's host.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkMenuTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void randomPkQueuesTheLiveAndTheInvitePageListsOtherLives() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long other = LiveAppRun.hostGoesLive("Other stage")[1];
        long me = LiveAppRun.signUp("+91 90000 55641");
        LiveRoomActivity room = LiveAppRun.goLive(main, "PK menu night", me).get();
        FragmentManager fm = room.getSupportFragmentManager();
        room.findViewById(R.id.E1).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        assertTrue("the PK menu did not open", LiveAppRun.waitFor(() ->
                (menu[0] = (DialogFragment) fm.findFragmentByTag("DialogPkMenuFragment")) != null && menu[0].getView() != null));

        View random = menu[0].getView().findViewById(R.id.live_pk_random_enter);
        assertTrue("no random PK entry", random.getVisibility() == View.VISIBLE);
        random.performClick();
        Fragment[] detail = new Fragment[1];
        assertTrue("the random PK page did not open", LiveAppRun.waitFor(() ->
                (detail[0] = fm.findFragmentByTag(LiveRandomPkMenuDetailFragment.class.getSimpleName())) != null && detail[0].getView() != null));
        detail[0].getView().findViewById(R.id.g8).performClick();
        long liveId = room.getLiveModel().live_id;
        assertTrue("the live is not in the random PK queue", LiveAppRun.waitFor(() -> {
            for (JsonElement e : LiveAppRun.get("/standin/lives/random-pk").getAsJsonArray()) if (e.getAsLong() == liveId) return true;
            return false;
        }));

        menu[0].getView().findViewById(R.id.live_pk_friend_enter).performClick();
        assertTrue("the invite page does not list the other live's host", LiveAppRun.waitFor(() -> {
            Fragment page = fm.findFragmentByTag(LivePkMenuDetailFragment.class.getSimpleName());
            if (page == null || !page.isAdded()) return false;
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (!(f instanceof LivePkMenuItemFragment) || f.getView() == null) continue;
                RecyclerView list = f.getView().findViewById(R.id.x);
                if (list.getAdapter() == null) continue;
                java.lang.reflect.Field data = list.getAdapter().getClass().getDeclaredField("mData");
                data.setAccessible(true);
                for (LiveUserModel u : (List<LiveUserModel>) data.get(list.getAdapter())) if (String.valueOf(other).equals(u.getUid())) return true;
            }
            return false;
        }));
    }
}
