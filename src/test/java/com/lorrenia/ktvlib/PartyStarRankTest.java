package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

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
