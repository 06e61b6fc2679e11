package com.lorrenia.quasato.familylib;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.familylib.component.FamilySearchComponent;
import com.lorrenia.quasato.familylib.ui.FamilySearchFragment;
import com.lorrenia.quasato.message.activity.FamilyApplyMessageActivity;
import com.lorrenia.quasato.message.component.system.ApplyJoinFamilyComponent;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Joining a family through FamilyServiceLocator.joinFamily (as the recommend dialog and the
 * family cards call it): an open family takes the user in, and a user already in a family joins no
 * other; one that asks to apply takes an applicant in once its owner agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** Another user makes a family; returns its id. */
    static String familyOf(ChatTestSupport.Peer owner, String name, int joinType) throws Exception {
        return ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"" + name + "\",\"slogan\":\"We sing at night\",\"join_type\":" + joinType + "}")
                .get("family_id").getAsString();
    }

    /** The role of the signed-in user among the family's members, 0 when not a member. */
    static int myRole(ChatTestSupport.Peer asker, String familyId) throws Exception {
        JsonArray items = ChatTestSupport.get(backend, "family/members?family_id=" + familyId, asker.token).getAsJsonArray("items");
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject();
            if (m.getAsJsonObject("user").get("id").getAsString().equals(UserManager2.INSTANCE.getCurrentUserId())) {
                return m.getAsJsonObject("role").get("role_id").getAsInt();
            }
        }
        return 0;
    }

    private static boolean join(String familyId) throws Exception {
        AtomicBoolean joined = new AtomicBoolean();
        FamilyServiceLocator.joinFamily(familyId, false, () -> joined.set(true));
        // the call reports success through onNext only: wait until the backend has answered
        for (int i = 0; i < 150 && !joined.get(); i++) {
            ChatTestSupport.waitFor(() -> true);
            Thread.sleep(50);
        }
        return joined.get();
    }

    @Test
    public void joiningAnOpenFamilyMakesTheUserAMember() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = familyOf(owner, "Night Singers", 2);

        assertEquals(true, join(id));
        assertEquals(1, myRole(owner, id));
        assertEquals(2, ChatTestSupport.get(backend, "family/info?family_id=" + id, owner.token)
                .getAsJsonObject("family").get("member_num").getAsInt());

        // already in a family: another one does not take the user
        String other = familyOf(ChatTestSupport.peer(backend), "Morning Choir", 2);
        assertFalse(join(other));
        assertEquals(0, myRole(owner, other));
    }

    /**
     * A family that asks to apply: an applicant waits until the owner agrees on the owner's page of
     * applications (opened as the family page opens it); then the applicant is a member.
     */
    @Test
    public void anApplicantJoinsOnceTheOwnerAgrees() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98444 10101");
        Store.User me = backend.store().userByPhone("+91 98444 10101");
        String token = backend.store().signIn(me).token;
        String id = ChatTestSupport.post(backend, "family/create", token, "{\"title\":\"Quiet Harbour\",\"join_type\":1}")
                .get("family_id").getAsString();
        ChatTestSupport.Peer applicant = ChatTestSupport.peer(backend);
        ChatTestSupport.get(backend, "family/join?family_id=" + id, applicant.token);
        assertEquals(1, ChatTestSupport.get(backend, "family/info?family_id=" + id, token).getAsJsonObject("family").get("member_num").getAsInt());

        Intent intent = new Intent().putExtra("sub_page", 0).putExtra("roleId", 30);
        FamilyApplyMessageActivity page = Robolectric.buildActivity(FamilyApplyMessageActivity.class, intent).setup().get();
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        ChatTestSupport.waitFor(() -> {
            // the page's first tab lists the applications to join
            Fragment join = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.efn + ":0");
            if (join != null && join.getView() != null) list.set(ChatTestSupport.findView(join.getView(), RecyclerView.class));
            return list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getItemCount() > 0;
        });
        View row = ChatTestSupport.itemView(list.get(), ApplyJoinFamilyComponent.ApplyItem.class);
        TextView accept = row.findViewById(R.id.nw);
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        ChatTestSupport.waitFor(() -> ChatTestSupport.get(backend, "family/info?family_id=" + id, token).getAsJsonObject("family").get("member_num").getAsInt() == 2);
    }

    /** A member who has only the join tab, sent to the exit page, lands on the join tab with its batch button. */
    @Test
    public void theJoinTabKeepsItsBatchButtonWhenTheExitPageIsAsked() throws Exception {
        ChatTestSupport.signInAsGuest();
        Intent intent = new Intent().putExtra("sub_page", 1).putExtra("roleId", 20);
        FamilyApplyMessageActivity page = Robolectric.buildActivity(FamilyApplyMessageActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.aki).getVisibility());
    }

    /** Applying from a search row turns its Join into Applied. */
    @Test
    public void aSearchRowShowsTheApplication() throws Exception {
        ChatTestSupport.signInAsGuest();
        familyOf(ChatTestSupport.peer(backend), "Harbour Lights", 1);
        FamilySearchActivity page = Robolectric.buildActivity(FamilySearchActivity.class).setup().get();
        FamilySearchFragment search = (FamilySearchFragment) page.getSupportFragmentManager().findFragmentById(R.id.family_search_fragment);
        search.presenter().joinFamily("Harbour");
        RecyclerView list = ChatTestSupport.findView(search.getView(), RecyclerView.class);
        ChatTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ChatTestSupport.itemView(list, FamilySearchComponent.FamilyItemModel.class).findViewById(R.id.L).performClick();
        ChatTestSupport.waitFor(() -> "Applied".contentEquals(((TextView) ChatTestSupport.itemView(list,
                FamilySearchComponent.FamilyItemModel.class).findViewById(R.id.L)).getText()));
    }
}
