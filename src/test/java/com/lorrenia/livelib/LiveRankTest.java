package com.lorrenia.livelib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorrenia.live.network.LiveApi;
import com.lorrenia.livelib.component.LiveRankFirstComponent;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.rank.BaseLiveRankFragment;
import com.lorrenia.livelib.rank.LiveRankTotalFragment;
import com.lorrenia.livelib.rank.LiveRankingActivity;
import com.lorrenia.livelib.rank.contribution.LiveContributeRankFragment;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.livelib.room.LiveContributeRankActivity;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.quavarex.lego.LegoAdapter;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.UUID;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L9 in a live room: a viewer's gifts to the host count in the host's contribution ranking,
 * which the room's top bar (its coins button) opens, and in the live rankings (its ranking button).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void giftsSentCountInTheRoomsContributionRanking() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 66601");
        StandinBackend.startForApp().store().addCoins(me, 30);
        long[] hosted = LiveAppRun.hostGoesLive("Rank night");
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == hosted[0]) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Object[] top = new Object[1];
        assertTrue("the room shows no top bar", LiveAppRun.waitFor(() -> (top[0] = field(room.get(), "mLiveRoomUserDelegate")) != null));
        // the app's gift sender: 3 gifts of 10 coins to the host (its answer taken where it arrives)
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            LiveApi.INSTANCE.sendGiftDetailed(hosted[1], 2, String.valueOf(hosted[0]), 3, UUID.randomUUID().toString(),
                    null, 1, null, "live", 0, 0, 0, 1, null, null, null, 10, 0, 0, 0, 0).blockingFirst();
        } finally {
            RxAndroidPlugins.reset();
        }

        ((android.view.View) field(top[0], "taskContainer")).performClick();
        Intent[] next = new Intent[1];
        assertTrue("the coins button opened nothing", LiveAppRun.waitFor(() -> (next[0] = shadowOf(room.get()).getNextStartedActivity()) != null));
        assertEquals(LiveContributeRankActivity.class.getName(), next[0].getComponent().getClassName());
        LiveContributeRankActivity rank = Robolectric.buildActivity(LiveContributeRankActivity.class, next[0]).setup().get();
        Object[] first = new Object[1];
        assertTrue("the ranking lists no sender", LiveAppRun.waitFor(() -> (first[0] = firstRow(rank)) != null));
        LiveRankFirstComponent.Model row = (LiveRankFirstComponent.Model) first[0];
        assertEquals(String.valueOf(me), row.userBean.userInfo.userID);
        assertEquals("30", row.userBean.rankScore);

        // the top bar's ranking button: the day's broadcasters by coins received, senders by coins sent
        ((android.view.View) field(top[0], "rankContainer")).performClick();
        Intent ranking = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(LiveRankingActivity.class.getName(), ranking.getComponent().getClassName());
        LiveRankingActivity lists = Robolectric.buildActivity(LiveRankingActivity.class, ranking).setup().get();
        assertTrue("the live rankings do not list the host and the sender", LiveAppRun.waitFor(() ->
                rows(lists.getSupportFragmentManager()).containsAll(java.util.Arrays.asList(hosted[1] + ":30", me + ":30"))));
    }

    /** "user id:score" of the first row of each ranking list shown (the lists sit in tabs of tabs). */
    private static List<String> rows(androidx.fragment.app.FragmentManager fm) throws Exception {
        List<String> rows = new java.util.ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LiveRankTotalFragment) {
                Object first = firstRow(f);
                if (first != null) {
                    PartyRankingList.RankUserBean bean = ((LiveRankFirstComponent.Model) first).userBean;
                    rows.add(bean.userInfo.userID + ":" + bean.rankScore);
                }
            }
            if (f.isAdded()) rows.addAll(rows(f.getChildFragmentManager()));
        }
        return rows;
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Object firstRow(LiveContributeRankActivity rank) throws Exception {
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveContributeRankFragment && firstRow(f) != null) return firstRow(f);
        }
        return null;
    }

    private static Object firstRow(Fragment list) throws Exception {
        java.lang.reflect.Field a = BaseLiveRankFragment.class.getDeclaredField("adapter");
        a.setAccessible(true);
        List<Object> data = ((LegoAdapter) a.get(list)).getData();
        return data != null && !data.isEmpty() ? data.get(0) : null;
    }
}
