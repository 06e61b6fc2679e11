package com.lorrenia.livelib;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.framework.utils.LinkRouter;
import androidx.fragment.app.Fragment;

import com.lorrenia.livelib.adapter.LiveBroadcasterLevelTaskAdapter;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;
import com.lorrenia.livelib.bean.LiveStartRequest;
import com.lorrenia.livelib.level.BroadcasterLevelActivity;
import com.lorrenia.livelib.level.BroadcasterLevelTaskActivity;
import com.lorrenia.livelib.level.BroadcasterLevelTaskFragment;
import com.lorrenia.livelib.network.ApiService;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job L7: the broadcaster level page (route sm://broadcasterlevel) shows the experience the user's
 * received gifts earned: 120 coins pass level 2's 100 and count towards level 3's 500. The starter
 * tasks page (sm://broadcasterleveltask) follows the user's lives and the fans who sent gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcasterLevelTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void levelPageShowsTheExpOfGiftsReceived() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 66602");
        // a fan on another phone sends 12 gifts of 10 coins
        String fan = post(null, "sm/anonymous", "{}").getAsJsonObject("auth").get("oauth_key").getAsString();
        giveCoins(fan, 120);
        post(fan, "money/gift/sendgift", "{\"request_id\":\"r1\",\"touid\":\"" + me + "\",\"gift_id\":\"2\",\"count\":\"12\",\"current_price\":10}");

        assertTrue(LinkRouter.INSTANCE.openRoute(main, "sm://broadcasterlevel", null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BroadcasterLevelActivity.class.getName(), next.getComponent().getClassName());
        BroadcasterLevelActivity page = Robolectric.buildActivity(BroadcasterLevelActivity.class, next).setup().get();
        TextView exp = page.findViewById(R.id.txt_exp);
        assertTrue("the page shows no exp from the gifts", LiveAppRun.waitFor(() -> "120/500".contentEquals(exp.getText())));
        assertEquals("2", ((TextView) page.findViewById(R.id.txt_level)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void starterTasksFollowTheLivesAndFansGifts() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        long me = LiveAppRun.signUp("+91 90000 66606");
        ApiService api = LiveApiRepository.INSTANCE.getApiService();
        LiveModel live = api.livePrepare("First live", "phone", "maker", "cpu", 720, 1280, "zego", "android", "14", "test", null).blockingFirst().getData();
        api.liveStart(new LiveStartRequest(live.live_id, "First live", "", 0, 0, "", 1, 720, 1280, 0)).blockingFirst();
        String fan = post(null, "sm/anonymous", "{}").getAsJsonObject("auth").get("oauth_key").getAsString();
        giveCoins(fan, 10);
        post(fan, "money/gift/sendgift", "{\"request_id\":\"r2\",\"touid\":\"" + me + "\",\"gift_id\":\"2\",\"count\":\"1\",\"current_price\":10}");

        assertTrue(LinkRouter.INSTANCE.openRoute(main, "sm://broadcasterleveltask", null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BroadcasterLevelTaskActivity.class.getName(), next.getComponent().getClassName());
        BroadcasterLevelTaskActivity page = Robolectric.buildActivity(BroadcasterLevelTaskActivity.class, next).setup().get();
        List<LiveLevelTaskBean.LevelTask>[] tasks = new List[1];
        assertTrue("the page lists no tasks", LiveAppRun.waitFor(() -> (tasks[0] = shownTasks(page)) != null));
        assertEquals("1", tasks[0].get(0).complete);
        assertEquals("0", tasks[0].get(1).complete);
        assertEquals("1/3", tasks[0].get(1).cur + "/" + tasks[0].get(1).total);
    }

    @SuppressWarnings("unchecked")
    private static List<LiveLevelTaskBean.LevelTask> shownTasks(BroadcasterLevelTaskActivity page) throws Exception {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof BroadcasterLevelTaskFragment)) continue;
            Field a = BroadcasterLevelTaskFragment.class.getDeclaredField("mLevelTaskAdapter");
            a.setAccessible(true);
            Field d = LiveBroadcasterLevelTaskAdapter.class.getDeclaredField("mData");
            d.setAccessible(true);
            List<LiveLevelTaskBean.LevelTask> data = a.get(f) == null ? null : (List<LiveLevelTaskBean.LevelTask>) d.get(a.get(f));
            return data == null || data.isEmpty() ? null : data;
        }
        return null;
    }

    /** Gives the account of this token coins to send gifts with (a new account holds none). */
    static void giveCoins(String token, long coins) throws Exception {
        standin.backend.Store store = StandinBackend.startForApp().store();
        store.addCoins(store.userByToken(token).id, coins);
    }

    static JsonObject post(String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/api/v17/android/sargam/en/phone/xhdpi/" + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) c.setRequestProperty("accessToken", token);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
