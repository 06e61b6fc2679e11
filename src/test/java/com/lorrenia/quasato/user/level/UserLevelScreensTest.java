package com.lorrenia.quasato.user.level;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.level.reward.DecorationRewardComponent;
import com.lorrenia.quasato.user.level.reward.LevelRewardActivity;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The level page shows the account's level from its experience and the privileges it unlocks;
 * its rewards row opens the rewards page, where the avatar frame (a level-2 reward) is switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLevelScreensTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void levelPageAndAvatarFrameReward() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (8000000 + user.id);
        user.password = "level-pass";
        backend.store().addExp(user.id, 350); // level 3: 300 reached, 600 next
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "level-pass", null)).subscribe();
        waitUntil(() -> user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        ViewGroup privileges = page.findViewById(R.id.layout_level_item);
        waitUntil(() -> privileges.getChildCount() > 0);
        assertEquals(3, privileges.getChildCount());
        TextView next = page.findViewById(R.id.tv_level_info_desc);
        assertTrue(next.getText().toString(), next.getText().toString().startsWith("250 more experience to level 4"));

        page.findViewById(R.id.rl_reward).performClick();
        Intent toRewards = shadowOf(page).getNextStartedActivity();
        LevelRewardActivity rewards = Robolectric.buildActivity(LevelRewardActivity.class, toRewards).setup().get();
        RecyclerView list = rewards.findViewById(R.id.w1);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        CheckBox frame = null;
        for (int i = 0; i < list.getChildCount() && frame == null; i++) {
            frame = list.getChildAt(i).findViewById(R.id.q);
        }
        assertNotNull("no avatar frame row", frame);
        frame.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.c2).performClick();
        waitUntil(() -> rewardShown(rewards));
    }

    /** The rewards list, read again from the backend, has the frame switched on. */
    private static boolean rewardShown(LevelRewardActivity rewards) {
        shadowOf(Looper.getMainLooper()).idle();
        return com.lorrenia.quasato.user.network.ApiServiceHolder.INSTANCE.getService().getRewardInfo()
                .blockingFirst().stream().anyMatch(r -> "decoration".equals(r.getType()) && r.isActivated());
    }

    /** A rewards row scrolled onto another reward, switched on, asks nothing about either reward. */
    @Test
    public void rowReusedForAnotherRewardAsksNothing() {
        List<DecorationRewardComponent.Model> asked = new ArrayList<>();
        DecorationRewardComponent rows = new DecorationRewardComponent((active, model) -> asked.add(model));
        DecorationRewardComponent.ViewHolder row = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        rows.bindModel(row, new DecorationRewardComponent.Model("", false, "Avatar frame", "Level 2"));
        rows.bindModel(row, new DecorationRewardComponent.Model("", true, "Chat bubble", "Level 5"));
        assertEquals(0, asked.size());
    }
}
