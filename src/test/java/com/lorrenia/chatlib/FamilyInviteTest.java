package com.lorrenia.chatlib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean;
import com.lorrenia.chatlib.bean.invite.FamilyInviteEntrance;
import com.lorrenia.chatlib.invite.FamilyInviteDetailActivity;
import com.lorrenia.chatlib.invite.FamilyInviteListActivity;
import com.lorrenia.chatlib.network.ChatApiHolder;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A family member invites the user (as their profile's invite button does); the inbox shows the
 * invitations entry, which opens the list; the invitation's card joins the family that asks others
 * to apply, at once, by its invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyInviteTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void anInvitationFromTheInboxJoinsTheFamily() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String family = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Choir Corner\",\"join_type\":1}").get("family_id").getAsString();
        ChatTestSupport.post(backend, "family/invite", owner.token, "{\"target_user_id\":\"" + me + "\",\"text\":\"Come sing\"}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView inbox = ChatTestSupport.inboxListing(host, FamilyInviteEntrance.class);
        ChatTestSupport.clickItem(inbox, FamilyInviteEntrance.class);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyInviteListActivity.class.getName(), open.getComponent().getClassName());
        FamilyInviteListActivity list = Robolectric.buildActivity(FamilyInviteListActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> {
            RecyclerView invites = ChatTestSupport.findView(list.getWindow().getDecorView(), RecyclerView.class);
            return invites != null && invites.getAdapter() != null && invites.getAdapter().getItemCount() > 0;
        });
        ChatTestSupport.clickItem(ChatTestSupport.findView(list.getWindow().getDecorView(), RecyclerView.class), FamilyInviteInfoBean.class);

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FamilyInviteDetailActivity.class.getName(), detail.getComponent().getClassName());
        FamilyInviteDetailActivity card = Robolectric.buildActivity(FamilyInviteDetailActivity.class, detail).setup().get();
        RecyclerView cards = ChatTestSupport.findView(card.getWindow().getDecorView(), RecyclerView.class);
        ChatTestSupport.waitFor(() -> cards.getAdapter().getItemCount() > 0);
        ChatTestSupport.itemView(cards, FamilyInviteInfoBean.class).findViewById(R.id.bottom_button).performClick();
        ChatTestSupport.waitFor(card::isFinishing);

        JsonObject members = ChatTestSupport.get(backend, "family/members?family_id=" + family, owner.token);
        assertEquals(2, members.getAsJsonArray("items").size());
    }

    /** Ignoring an invitation from its page closes the page, and the invitation leaves the user's list. */
    @Test
    public void anIgnoredInvitationIsGone() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        ChatTestSupport.post(backend, "family/create", owner.token, "{\"title\":\"Quiet Quartet\",\"join_type\":1}");
        ChatTestSupport.post(backend, "family/invite", owner.token, "{\"target_user_id\":\"" + me + "\",\"text\":\"Join us\"}");

        FamilyInviteInfoBean invite = null; // as the invitation list loads it
        for (FamilyInviteInfoBean i : ChatApiHolder.INSTANCE.getApi().getInviteListFirst(20).blockingFirst().items) {
            if (i.getFamily().getName().equals("Quiet Quartet")) invite = i;
        }
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyInviteDetailActivity.Companion.start(list, invite);
        FamilyInviteDetailActivity card = Robolectric.buildActivity(FamilyInviteDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.tv_ignore).performClick();
        ChatTestSupport.waitFor(card::isFinishing);
        for (FamilyInviteInfoBean i : ChatApiHolder.INSTANCE.getApi().getInviteListFirst(20).blockingFirst().items) {
            assertNotEquals("Quiet Quartet", i.getFamily().getName());
        }
    }
}
