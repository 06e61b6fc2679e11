package com.lorrenia.quasato.share;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.share.model.FriendModel;
import com.lorrenia.quasato.vocalchallengeinterface.bean.VocalChallengeInviteData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting friends to a vocal challenge: the page lists my friends, a ticked one gets the invite. */
@RunWith(RobolectricTestRunner.class)
public class InviteVocalChallengeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aTickedFriendIsInvited() throws Exception {
        Store store = backend.store();
        Store.User me = store.createUser(false);
        me.phone = "+4433" + (7000000 + me.id);
        Store.User friend = store.createUser(false);
        friend.stageName = "Vocal Friend " + friend.id;
        Store.User followed = store.createUser(false);
        followed.stageName = "Only Followed " + followed.id;
        store.follow(me.id, friend.id);
        store.follow(friend.id, me.id);
        store.follow(me.id, followed.id);
        PostTextTest.signIn(me, "vocal-pass-1");
        com.lorrenia.framework.App.INSTANCE = RuntimeEnvironment.getApplication();

        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, InviteVocalChallengeActivity.class)
                .putExtra("key_vocal_challenge_invite_data", new VocalChallengeInviteData("c1", "High notes", null, "sm://vocal/c1"));
        InviteVocalChallengeActivity page = Robolectric.buildActivity(InviteVocalChallengeActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        Standin.await("the friend is not listed", () -> PostTextTest.hasText(root, friend.stageName));
        assertTrue("a user who does not follow back is listed", !PostTextTest.hasText(root, followed.stageName));

        List<View> ticks = new ArrayList<>();
        collectTicks(root, ticks);
        assertEquals(1, ticks.size());
        ticks.get(0).performClick();
        PostTextTest.idle();
        root.findViewById(R.id.btn_invite).performClick();
        PostTextTest.idle();

        assertTrue("the page stays after inviting", page.isFinishing());
        List<FriendModel> recent = ShareFriendCache.INSTANCE.loadRecentFriends();
        assertEquals(friend.idString(), recent.get(0).id);
    }

    /** The row ticks: the views holding their friend item under R.id.bal. */
    private static void collectTicks(View view, List<View> out) {
        if (view.getTag(R.id.bal) != null) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTicks(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
