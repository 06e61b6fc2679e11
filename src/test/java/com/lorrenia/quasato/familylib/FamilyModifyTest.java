package com.lorrenia.quasato.familylib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.familylib.ui.FamilyModifyFragment;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner opens sm://family/info (FamilyModifyActivity) for their family and renames it; the
 * backend keeps the new name and the page shows it. A member who is not the owner may not rename it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyModifyTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void ownerRenamesTheFamilyFromItsInfoPage() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98111 77881"); // the link asks a guest to sign in first
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Old Name");
        made.setSlogan("Hello");
        String id = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/info?id=" + id, null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(FamilyModifyActivity.class.getName(), open.getComponent().getClassName());
        FamilyModifyActivity page = Robolectric.buildActivity(FamilyModifyActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(page.getWindow().getDecorView(), "Old Name"));

        FamilyModifyFragment form = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyModifyFragment) form = (FamilyModifyFragment) f;
        }
        assertNotNull(form);
        form.saveName("New Name"); // what the name editor's confirm hands on
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(page.getWindow().getDecorView(), "New Name"));
        assertEquals("New Name", ChatTestSupport.get(backend, "family/search?text=new", ChatTestSupport.peer(backend).token)
                .getAsJsonArray("items").get(0).getAsJsonObject().get("family_name").getAsString());
    }

    @Test
    public void ownerDisbandsTheFamily() throws Exception {
        signIn(backend, "+91 98111 77882");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Short Lived");
        String id = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();
        ChatTestSupport.Peer ben = ChatTestSupport.peer(backend);
        ChatTestSupport.get(backend, "family/join?family_id=" + id, ben.token);

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/info?id=" + id, null);
        FamilyModifyActivity page = Robolectric.buildActivity(FamilyModifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(page.getWindow().getDecorView(), "Disband family"));
        android.view.View disband = page.findViewById(R.id.txt_exit);
        assertTrue("Disband family is not shown", disband.isShown() && disband.getWidth() > 0 && disband.getHeight() > 0);
        disband.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.btn_positive).performClick();

        ChatTestSupport.waitFor(page::isFinishing);
        assertEquals(0, ChatTestSupport.get(backend, "family/search?text=short", ben.token).getAsJsonArray("items").size());
        assertTrue(ChatTestSupport.get(backend, "family/privileges", ben.token).entrySet().isEmpty());
    }

    @Test
    public void memberLeavesTheFamily() throws Exception {
        signIn(backend, "+91 98111 77883");
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Open Doors\",\"join_type\":2}").get("family_id").getAsString();
        FamilyJoinApi.INSTANCE.getApiService().joinFamily(id, null, null).blockingFirst();

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/info?id=" + id, null);
        FamilyModifyActivity page = Robolectric.buildActivity(FamilyModifyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> FamilyHomeTest.shows(page.getWindow().getDecorView(), "Leave family"));
        android.view.View leave = page.findViewById(R.id.txt_exit);
        assertTrue("Leave family is not shown", leave.isShown() && leave.getWidth() > 0 && leave.getHeight() > 0);
        leave.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(FamilyHomeTest.shows(ask.getWindow().getDecorView(), "Leave the family?"));
        ask.findViewById(com.lorrenia.common.R.id.btn_negative).performClick(); // its Confirm

        ChatTestSupport.waitFor(page::isFinishing);
        assertEquals(1, ChatTestSupport.get(backend, "family/members?family_id=" + id, owner.token).getAsJsonArray("items").size());
    }

    /** Signs in as a new user, and waits until the app has left the user of an earlier test. */
    static void signIn(StandinBackend backend, String phone) throws Exception {
        String before = UserManager2.INSTANCE.getCurrentUserId();
        ChatTestSupport.signInRegistered(backend, phone);
        ChatTestSupport.waitFor(() -> !java.util.Objects.equals(UserManager2.INSTANCE.getCurrentUserId(), before));
    }
}
