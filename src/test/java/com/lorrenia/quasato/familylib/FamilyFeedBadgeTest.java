package com.lorrenia.quasato.familylib;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.fragment.MainFragment;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;

/**
 * The family feed's entry on the home screen: when the user's family members have published
 * works the user has not seen, the moment tab counts them (family/moment/new); opening the family
 * feed (family/moment/feed) marks them seen.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyFeedBadgeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theMomentTabCountsNewWorksOfTheFamily() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 70008");
        ChatTestSupport.Peer member = ChatTestSupport.peer(backend);
        String family = ChatTestSupport.post(backend, "family/create", member.token,
                "{\"title\":\"Feed Family\",\"join_type\":2}").get("family_id").getAsString();
        AtomicBoolean joined = new AtomicBoolean();
        FamilyServiceLocator.joinFamily(family, false, () -> joined.set(true));
        ChatTestSupport.waitFor(joined::get);
        backend.store().addWork(Long.parseLong(member.id), "recording", new JsonObject());
        backend.store().addWork(Long.parseLong(member.id), "recording", new JsonObject());

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        MainFragment host = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.bzb);
        TabLayout tabs = host.requireView().findViewById(R.id.app_main_tab_layout);
        View moment = tabs.getTabAt(MainTabIndexKt.indexOfId(0)).getCustomView();
        TextView count = moment.findViewById(R.id.app_main_tab_count);
        ChatTestSupport.waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());

        // opening the family feed marks the works seen: nothing new is left to count
        String me = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        assertEquals(2, ChatTestSupport.get(backend, "family/moment/feed?family_id=" + family, me).getAsJsonArray("items").size());
        assertEquals(0, ChatTestSupport.get(backend, "family/moment/new?feed_type=0", me).get("unread_num").getAsInt());
    }
}
