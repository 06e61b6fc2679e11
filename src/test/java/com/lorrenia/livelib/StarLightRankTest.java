package com.lorrenia.livelib;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorrenia.live.model.StarModel;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.activity.StarLightRankActivity;
import com.lorrenia.quasato.live.adapter.StarLightAdapter;
import com.lorrenia.quasato.message.notify.DeepLinkRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star-light ranking (sm://starranking, as the message page's ranking notices open
 * it) lists the users by the coins of the gifts they received, the user who got most first.
 */
@RunWith(RobolectricTestRunner.class)
public class StarLightRankTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRankingListsTheUsersByStarlight() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 66802");
        JsonObject fan = BroadcasterLevelTest.post(null, "sm/anonymous", "{}").getAsJsonObject("auth");
        BroadcasterLevelTest.giveCoins(fan.get("oauth_key").getAsString(), 50);
        BroadcasterLevelTest.post(fan.get("oauth_key").getAsString(), "money/gift/sendgift",
                "{\"request_id\":\"s1\",\"touid\":\"" + me + "\",\"gift_id\":\"2\",\"count\":\"5\",\"current_price\":10}");

        DeepLinkRouter.INSTANCE.openStarRanking(main, String.valueOf(me), 1, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StarLightRankActivity.class.getName(), next.getComponent().getClassName());
        StarLightRankActivity page = Robolectric.buildActivity(StarLightRankActivity.class, next).setup().get();
        assertTrue("the ranking shows no rows", LiveAppRun.waitFor(() -> page.getStarLightAdapter().getItemCount() > 0));
        java.lang.reflect.Field rows = StarLightAdapter.class.getDeclaredField("mData");
        rows.setAccessible(true);
        assertEquals(String.valueOf(me), ((List<StarModel>) rows.get(page.getStarLightAdapter())).get(0).uid);
    }
}
