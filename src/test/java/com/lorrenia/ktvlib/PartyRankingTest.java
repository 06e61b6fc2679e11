package com.lorrenia.ktvlib;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.fragment.PartyHonorRoomFragment;
import com.lorrenia.ktvlib.view.PartyTopRoomItemHeadView;
import com.lorrenia.live.network.LiveApi;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData;
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorRoomListBean;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.party.activity.PartyRankHomeActivity;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
 * Job K8, the party rankings: the party home's rank button opens the honour pages, whose room
 * page (the fame wall) ranks the rooms by the coins of the gifts sent in them today.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRankingTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theFameWallRanksRoomsByTheirGifts() throws Exception {
        long host = Standin.signUp("+91 90000 88831");
        long quiet = room("Quiet corner"), loud = room("Loud stage");
        StandinBackend.startForApp().store().addCoins(Standin.signUp("+91 90000 88832"), 510);
        gift(host, quiet, 2, 10); // a Microphone
        gift(host, loud, 4, 500); // a Crown

        Application app = RuntimeEnvironment.getApplication();
        PartyRankHomeActivity.Companion.start(app);
        FragmentActivity page = Robolectric.buildActivity(PartyRankHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<Long> shown = new ArrayList<>();
        Standin.await("the fame wall showed no rooms", () -> {
            PartyHonorRoomFragment wall = PartyGiftTest.find(page.getSupportFragmentManager().getFragments(), PartyHonorRoomFragment.class);
            RecyclerView list = wall == null || wall.getView() == null ? null : list(wall.getView());
            shown.clear();
            if (list != null) {
                for (Object item : ((LegoAdapter) list.getAdapter()).getData()) {
                    if (item instanceof PartyHonorRoomListBean) {
                        for (PartyRankRoomData room : ((PartyHonorRoomListBean) item).getList()) shown.add(room.getRoomInfo().roomId);
                    }
                }
            }
            return shown.size() >= 2;
        });
        assertEquals(Arrays.asList(loud, quiet), shown);
    }

    /** The room star ranking (route ^/party_star_rank) shows the top rooms side by side in its head row. */
    @Test
    public void theStarRankingShowsTheTopRoomsInItsHead() throws Exception {
        long host = Standin.signUp("+91 90000 88833");
        long top = room("Top stage");
        StandinBackend.startForApp().store().addCoins(Standin.signUp("+91 90000 88834"), 500);
        gift(host, top, 4, 500);

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_star_rank"));
        FragmentActivity page = Robolectric.buildActivity(PartyStarRoomRankActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<String> names = new ArrayList<>();
        Standin.await("the star ranking showed no top room", () -> {
            names.clear();
            heads(page.getWindow().getDecorView(), names);
            return names.contains("Top stage");
        });
    }

    /** The room names shown by the head row's places. */
    private static void heads(View view, List<String> names) {
        if (view instanceof PartyTopRoomItemHeadView) {
            names.add(((TextView) view.findViewById(R.id.Tc)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                heads(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static long room(String name) {
        BaseRoomBean room = new BaseRoomBean();
        room.name = name;
        return ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;
    }

    /** A gift sent in a party room as its gift panel sends it. */
    private static void gift(long to, long roomId, int giftId, int price) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertEquals(0, LiveApi.INSTANCE.sendGiftDetailed(to, giftId, String.valueOf(roomId), 1, UUID.randomUUID().toString(), null, 2,
                    null, "ktv", 0, 0, 0, 1, null, null, null, price, 0, 0, 0, 0).blockingFirst().dm_error);
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LegoAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
