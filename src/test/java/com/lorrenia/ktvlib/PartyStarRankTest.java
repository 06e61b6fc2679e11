package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lorrenia.ktvlib.fragment.PartyRankBaseFragment;
import com.lorrenia.ktvlib.fragment.PartyTopGifterDayFragment;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.PartyUserBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.bean.PartyRankingList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.route.core.Router;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job K8, a room's honours: the room's star page (route ^/parties/innerstarrank) lists the day's
 * top gifters of the room, by the coins of the gifts they sent in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyStarRankTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theRoomsTopGiftersAreRankedByTheirGifts() throws Exception {
        long host = Standin.signUp("+91 90000 88851");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Star stage";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        long small = Standin.signUp("+91 90000 88852");
        StandinBackend.startForApp().store().addCoins(small, 10);
        gift(host, roomId, 10);
        long big = Standin.signUp("+91 90000 88853");
        StandinBackend.startForApp().store().addCoins(big, 500);
        gift(host, roomId, 500);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/innerstarrank?roomId=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(PartyStarActivity.class, open).setup().get();
        Field adapter = PartyRankBaseFragment.class.getDeclaredField("mTypeAdapter");
        adapter.setAccessible(true);
        List<Long> shown = new ArrayList<>();
        Standin.await("the top gifters were not listed", () -> {
            PartyTopGifterDayFragment day = PartyGiftTest.find(page.getSupportFragmentManager().getFragments(), PartyTopGifterDayFragment.class);
            shown.clear();
            if (day != null && adapter.get(day) != null) {
                for (Object item : ((MultiTypeAdapter) adapter.get(day)).getItems()) {
                    if (item instanceof PartyRankingList.RankUserBean) {
                        shown.add(Long.parseLong(((PartyRankingList.RankUserBean) item).userInfo.userID));
                    }
                }
            }
            return shown.size() >= 2;
        });
        assertEquals(Arrays.asList(big, small), shown);
        // the room's rich users (ktv/get-gifter-list) are its givers too, most coins first
        List<Long> rich = new ArrayList<>();
        for (PartyUserBean u : ApiServiceProvider.INSTANCE.getService().getRichUserList(1, roomId).blockingFirst().getData().getItems()) {
            rich.add(Long.parseLong(u.getUser().userID));
        }
        assertEquals(Arrays.asList(big, small), rich);
    }

    /** A gifter the server lists without user info gets a row with a blank name; the list does not crash. */
    @Test
    public void aGifterListedWithoutUserInfoShowsABlankName() throws Exception {
        long host = Standin.signUp("+91 90000 88854");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Nameless stage";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
        long giver = Standin.signUp("+91 90000 88855");
        StandinBackend.startForApp().store().addCoins(giver, 10);
        gift(host, roomId, 10);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/innerstarrank?roomId=" + roomId));
        FragmentActivity page = Robolectric.buildActivity(PartyStarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Field adapter = PartyRankBaseFragment.class.getDeclaredField("mTypeAdapter");
        adapter.setAccessible(true);
        PartyTopGifterDayFragment[] day = new PartyTopGifterDayFragment[1];
        Standin.await("the top gifter was not listed", () -> {
            day[0] = PartyGiftTest.find(page.getSupportFragmentManager().getFragments(), PartyTopGifterDayFragment.class);
            return day[0] != null && adapter.get(day[0]) != null && !((MultiTypeAdapter) adapter.get(day[0])).getItems().isEmpty();
        });
        List<PartyRankingList.RankUserBean> items = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) adapter.get(day[0])).getItems()) {
            if (item instanceof PartyRankingList.RankUserBean) {
                items.add((PartyRankingList.RankUserBean) item);
            }
        }
        items.add(new Gson().fromJson("{\"rank_score\":\"7\",\"rank\":2}", PartyRankingList.RankUserBean.class));
        day[0].onDataChanged(items);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rowWithCoins(day[0].getView(), "7");
        assertTrue("the gifter without user info has no row", row != null);
        assertEquals("", ((TextView) row.findViewById(R.id.uj)).getText().toString());
    }

    /** The list row (the parent of the coin text) whose coin count reads coins. */
    private static View rowWithCoins(View view, String coins) {
        if (view instanceof TextView && view.getId() == R.id.Eh && coins.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && row.findViewById(R.id.uj) == null) {
                row = (View) row.getParent();
            }
            return row;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowWithCoins(((ViewGroup) view).getChildAt(i), coins);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** A gift sent in the party room by the signed-in user, as its gift panel sends it. */
    private static void gift(long to, long roomId, int price) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertEquals(0, LiveApi.INSTANCE.sendGiftDetailed(to, price == 500 ? 4 : 2, String.valueOf(roomId), 1, UUID.randomUUID().toString(),
                    null, 2, null, "ktv", 0, 0, 0, 1, null, null, null, price, 0, 0, 0, 0).blockingFirst().dm_error);
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
