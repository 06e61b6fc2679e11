package com.lorrenia.quasato.familylib;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.familylib.network.FamilyJoinApi;
import com.lorrenia.quasato.familylib.ui.FamilyModifyFragment;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * F4: the owner opens sm://family/info (FamilyModifyActivity) for their family and renames it; the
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
}
