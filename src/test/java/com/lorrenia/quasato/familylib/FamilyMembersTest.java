package com.lorrenia.quasato.familylib;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.familylib.bean.FamilyMemberRole;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** sm://family/members opens the member list of a family, with the members the backend keeps. */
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

    @Test
    public void ownerRemovesAMemberAndChangesAnothersPosition() throws Exception {
        FamilyModifyTest.signIn(backend, "+91 98111 22335");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Monsoon Harmonies");
        String id = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();
        ChatTestSupport.Peer pia = ChatTestSupport.peer(backend);
        backend.store().user(pia.id).stageName = "Pia";
        ChatTestSupport.get(backend, "family/join?family_id=" + id, pia.token);
        ChatTestSupport.Peer omar = ChatTestSupport.peer(backend);
        backend.store().user(omar.id).stageName = "Omar";
        ChatTestSupport.get(backend, "family/join?family_id=" + id, omar.token);

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/members?id=" + id, null);
        FamilyMembersActivity members = Robolectric.buildActivity(FamilyMembersActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View page = members.getWindow().getDecorView();
        ChatTestSupport.waitFor(() -> row(page, "Omar") != null && row(page, "Pia") != null);

        // Omar: long-press, "Remove from family", then the dialog's Remove
        row(page, "Omar").performLongClick();
        tap("Remove from family");
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.common.R.id.btn_positive).performClick();
        ChatTestSupport.waitFor(() -> row(page, "Omar") == null && roleOf(id, pia.token, "Omar") == null);

        // Pia: long-press, "Change position", Admin, OK
        row(page, "Pia").performLongClick();
        tap("Change position");
        Dialog position = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView admin = position.findViewById(R.id.y0);
        TextView ok = position.findViewById(R.id.O);
        assertEquals("Admin", admin.getText().toString());
        assertEquals("OK", ok.getText().toString());
        assertTrue("the dialog's OK has no size", ok.isShown() && ok.getWidth() > 0 && ok.getHeight() > 0);
        admin.performClick();
        ok.performClick();
        ChatTestSupport.waitFor(() -> Integer.valueOf(10).equals(roleOf(id, pia.token, "Pia"))
                && FamilyHomeTest.shows(row(page, "Pia"), "Admin"));
    }

    /** "Change position" on an admin opens with Admin picked; OK without another pick keeps her an admin. */
    @Test
    public void okWithTheShownPositionKeepsIt() throws Exception {
        FamilyModifyTest.signIn(backend, "+91 98111 22336");
        FamilyCreateBean made = new FamilyCreateBean();
        made.setTitle("Raga Circle");
        String id = FamilyJoinApi.INSTANCE.getApiService().createFamily(made).blockingFirst().getId();
        ChatTestSupport.Peer pia = ChatTestSupport.peer(backend);
        backend.store().user(pia.id).stageName = "Pia";
        ChatTestSupport.get(backend, "family/join?family_id=" + id, pia.token);
        FamilyJoinApi.INSTANCE.getApiService().changeMembersRole(new FamilyMemberRole(pia.id, 10L)).blockingFirst();

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://family/members?id=" + id, null);
        FamilyMembersActivity members = Robolectric.buildActivity(FamilyMembersActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View page = members.getWindow().getDecorView();
        ChatTestSupport.waitFor(() -> row(page, "Pia") != null && FamilyHomeTest.shows(row(page, "Pia"), "Admin"));

        row(page, "Pia").performLongClick();
        tap("Change position");
        Dialog position = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        position.findViewById(R.id.O).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        ChatTestSupport.waitFor(() -> !loading.isShowing());
        assertEquals(Integer.valueOf(10), roleOf(id, pia.token, "Pia"));
    }

    /** The row of the members list that shows the name, or null. */
    private static View row(View page, String name) {
        androidx.recyclerview.widget.RecyclerView list = ChatTestSupport.findView(page, androidx.recyclerview.widget.RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (FamilyHomeTest.shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks the item of that label in the popup menu the long-press opens. */
    private static void tap(String label) throws Exception {
        ChatTestSupport.waitFor(() -> menu() != null && menu().isShowing());
        ViewGroup items = (ViewGroup) menu().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private static PopupWindow menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The role id the backend's member list gives the member of that name, or null when not listed. */
    private static Integer roleOf(String familyId, String token, String name) throws Exception {
        for (JsonElement e : ChatTestSupport.get(backend, "family/members?family_id=" + familyId, token).getAsJsonArray("items")) {
            if (name.equals(e.getAsJsonObject().getAsJsonObject("user").get("name").getAsString())) {
                return e.getAsJsonObject().getAsJsonObject("role").get("role_id").getAsInt();
            }
        }
        return null;
    }
}
