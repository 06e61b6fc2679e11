package com.lorrenia.livelib;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.live.model.RankModel;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.live.activity.GiftRankActivity;
import com.lorrenia.quasato.profile.contract.GiftRankPresenter;
import com.lorrenia.quasato.profile.starlight.activity.ProfileGiftRankActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L9 outside the live rooms: a recording's gift ranking (sm://giftranking, GiftRankActivity)
 * ranks the fans by the coins each gave that recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingGiftRankTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void recordingGiftRankListsOnlyThatRecordingsFans() throws Exception {
        MainActivity main = start("+91 90000 66605");
        String[] fan = fan(), other = fan(), singer = fan();
        gift(fan[0], singer[1], "rec-7001", 3, 10);
        gift(other[0], singer[1], "rec-7002", 9, 10);
        RankModel shown = open(main, "sm://giftranking?recordingId=rec-7001&userId=" + singer[1], GiftRankActivity.class);
        assertEquals(1, shown.lists.size());
        assertEquals(fan[1], shown.lists.get(0).uid);
        assertEquals(30, shown.lists.get(0).starlight);
    }

    /** A singer's gift ranking as the profile opens it lists the fan who gave, under the page's own title when the answer names none. */
    @Test
    public void profileGiftRankListsTheGiversUnderItsTitle() throws Exception {
        MainActivity main = start("+91 90000 66606");
        String[] fan = fan(), singer = fan();
        gift(fan[0], singer[1], "rec-7003", 2, 10);
        ActivityJumpUtil.openProfileGiftRank(main, singer[1], GiftRankPresenter.Companion.getTYPE_RECEIVE());
        ProfileGiftRankActivity page = Robolectric.buildActivity(ProfileGiftRankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        java.lang.reflect.Field f = ProfileGiftRankActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        for (int i = 0; i < 200 && (f.get(page) == null || ((RecyclerView.Adapter<?>) f.get(page)).getItemCount() == 0); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(150);
        }
        assertEquals(1, ((RecyclerView.Adapter<?>) f.get(page)).getItemCount());
        assertEquals(page.getString(R.string.profile_gift_rank_title), String.valueOf(((Toolbar) page.findViewById(R.id.cbv)).getTitle()));
    }

    private static MainActivity start(String phone) throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp(phone);
        return main;
    }

    private static RankModel open(MainActivity main, String link, Class<? extends Activity> page) throws Exception {
        assertTrue(LinkRouter.INSTANCE.openRoute(main, link, null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(link + " opened nothing", next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        Activity shownPage = Robolectric.buildActivity(page, next).setup().get();
        java.lang.reflect.Field f = page.getDeclaredField("mRankModel");
        f.setAccessible(true);
        for (int i = 0; i < 40 * 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            RankModel model = (RankModel) f.get(shownPage);
            if (model != null && model.lists != null && !model.lists.isEmpty()) return model;
            Thread.sleep(150);
        }
        throw new AssertionError(link + " shows no ranking");
    }

    /** A fan on another phone: {token, user id}. */
    private static String[] fan() throws Exception {
        JsonObject auth = BroadcasterLevelTest.post(null, "sm/anonymous", "{}").getAsJsonObject("auth");
        return new String[]{auth.get("oauth_key").getAsString(), auth.get("user_id").getAsString()};
    }

    /** Gifts of 10 coins (Microphones) from a fan who was given the coins for them. */
    private static void gift(String token, String to, String work, int count, int price) throws Exception {
        BroadcasterLevelTest.giveCoins(token, count * price);
        BroadcasterLevelTest.post(token, "money/gift/sendgift", "{\"request_id\":\"" + System.nanoTime() + "\",\"touid\":\"" + to
                + "\",\"gift_id\":\"2\",\"count\":\"" + count + "\",\"current_price\":" + price + ",\"work_id\":\"" + work + "\"}");
    }
}
