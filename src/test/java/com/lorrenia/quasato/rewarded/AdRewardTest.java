package com.lorrenia.quasato.rewarded;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.ad.R;
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rewarded ad watched to its end (here the test's own call stands for the ad's "reward earned",
 * as the hidden-visitors list answers it) opens the reward dialog, which claims the coins from the
 * backend; the first three a day pay, the fourth shows the backend's refusal instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRewardTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void watchedAdsEarnCoinsThreeTimesADay() throws Exception {
        String before = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.signInRegistered(backend, "+91 98555 66778");
        ChatTestSupport.waitFor(() -> !java.util.Objects.equals(before, UserManager2.INSTANCE.getCurrentUserId()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger closed = new AtomicInteger();
        for (int watched = 1; watched <= 4; watched++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("key", "visitor-reward-unit");
            DialogRewardFragment.Companion.show(host, "notification_visitor", null, closed::incrementAndGet, params);
            shadowOf(Looper.getMainLooper()).idle();
            DialogRewardFragment dialog = (DialogRewardFragment) host.getSupportFragmentManager()
                    .findFragmentByTag(DialogRewardFragment.class.getSimpleName());
            View root = dialog.requireView();
            ChatTestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return root.findViewById(R.id.loading_view).getVisibility() == View.GONE;
            });
            String title = ((TextView) root.findViewById(R.id.tv_title)).getText().toString();
            if (watched <= 3) {
                assertEquals("Thanks for watching! (" + watched + "/3 today)", title);
                assertEquals("+10", ((TextView) root.findViewById(R.id.tv_present)).getText().toString());
            } else {
                assertEquals(View.GONE, root.findViewById(R.id.rl_money_container).getVisibility());
                assertEquals("You have used today's 3 ad rewards. Come back tomorrow!", title);
            }
            root.findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(watched, closed.get());
        }
    }
}
