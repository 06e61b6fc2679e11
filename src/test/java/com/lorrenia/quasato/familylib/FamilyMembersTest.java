package com.lorrenia.quasato.familylib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F4: sm://family/members opens the member list of a family, with the members the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void memberListShowsTheFamilysMembers() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 22334"); // the link asks a guest to sign in first
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        backend.store().user(owner.id).stageName = "Founder Fay";
        String id = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Fay's Family\",\"slogan\":\"All welcome\",\"join_type\":2}").get("family_id").getAsString();

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/members?id=" + id, null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(FamilyMembersActivity.class.getName(), open.getComponent().getClassName());
        FamilyMembersActivity members = Robolectric.buildActivity(FamilyMembersActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(members.getWindow().getDecorView(), "Founder Fay"));
    }
}
