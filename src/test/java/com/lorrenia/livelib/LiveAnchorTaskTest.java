package com.lorrenia.livelib;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorrenia.livelib.bean.LiveAnchorTaskGifterBean;
import com.lorrenia.livelib.bean.LiveAnchorTaskRewardBean;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveRoomActivity;
import com.lorrenia.livelib.room.component.AnchorTaskGifterComponent;
import com.lorrenia.livelib.room.fragment.AnchorTaskDialogFragment;
import com.lorrenia.livelib.room.fragment.AnchorTaskRewardDialogFragment;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.live.model.LiveModel;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A broadcaster's task of the day in the live room's top bar. Gifts of 30 coins from a
 * fan count towards the first level's 100; the task button opens the dialog with the progress and
 * the fan among the day's gifters.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTaskTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void theTaskDialogShowsTheDaysProgressAndGifters() throws Exception {
        MainActivity main = LiveAppRun.startMain().get();
        LiveAppRun.signUp("+91 90000 66801");
        long[] hosted = LiveAppRun.hostGoesLive("Task night");
        JsonObject fan = BroadcasterLevelTest.post(null, "sm/anonymous", "{}").getAsJsonObject("auth");
        BroadcasterLevelTest.giveCoins(fan.get("oauth_key").getAsString(), 30);
        BroadcasterLevelTest.post(fan.get("oauth_key").getAsString(), "money/gift/sendgift", "{\"request_id\":\"t1\",\"touid\":\"" + hosted[1] + "\",\"gift_id\":\"2\",\"count\":\"3\",\"current_price\":10}");
        LiveModel live = null;
        for (LiveModel m : LiveApiRepository.INSTANCE.fetchLiveCategoryData("0", 1, 20).blockingFirst().lives) {
            if (m.live_id == hosted[0]) live = m;
        }
        LiveNavigator.openLiveRoom(main, live, "0", null, "live_hall");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Object[] top = new Object[1];
        assertTrue("the room shows no top bar", LiveAppRun.waitFor(() -> (top[0] = field(room.get(), "mLiveRoomUserDelegate")) != null));
        View taskButton = (View) field(top[0], "anchorTaskView");
        TextView progress = taskButton.findViewById(R.id.t6);
        assertTrue("the top bar shows no task", LiveAppRun.waitFor(() -> taskButton.getVisibility() == View.VISIBLE && "30/100".contentEquals(progress.getText())));

        taskButton.performClick();
        AnchorTaskDialogFragment[] dialog = new AnchorTaskDialogFragment[1];
        assertTrue("the task dialog did not open", LiveAppRun.waitFor(() -> (dialog[0] = (AnchorTaskDialogFragment) room.get()
                .getSupportFragmentManager().findFragmentByTag(AnchorTaskDialogFragment.class.getSimpleName())) != null && dialog[0].getView() != null));
        View page = dialog[0].getView();
        assertEquals("30/100", ((TextView) page.findViewById(R.id.tv_experience)).getText().toString());
        assertEquals("Today's live task", ((TextView) page.findViewById(R.id.live_tv_anchor_task_title)).getText().toString());
        RecyclerView gifters = page.findViewById(R.id.rclv_gifter);
        LiveAnchorTaskGifterBean first = ((AnchorTaskGifterComponent.Model) ((LegoAdapter) gifters.getAdapter()).getData().get(0)).getGifter();
        assertEquals(fan.get("user_id").getAsString() + ":30", first.getUserId() + ":" + first.getTodayIntegral());
    }

    /** The reward dialog shows its task's rewards again after the page is recreated (a rotation). */
    @Test
    public void theRewardDialogKeepsItsRewardsAcrossARotation() throws Exception {
        ActivityController<androidx.appcompat.app.AppCompatActivity> page = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        AnchorTaskRewardDialogFragment.newInstance(new LiveAnchorTaskRewardBean("Level 1", "Reach 100", null))
                .show(page.get().getSupportFragmentManager(), "reward");
        page.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View shown = page.get().getSupportFragmentManager().findFragmentByTag("reward").getView();
        assertEquals("Level 1", ((TextView) shown.findViewById(R.id.live_tv_anchor_task_title)).getText().toString());
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
