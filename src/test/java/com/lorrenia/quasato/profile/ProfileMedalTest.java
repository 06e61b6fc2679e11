package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A medal the user wears shows in the profile's medal row; tapping it opens the medal page, which lists it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMedalTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aWornMedalShowsOnTheProfileAndItsPage() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4423" + (7000000 + user.id);
        JsonObject medal = new JsonObject();
        medal.addProperty("privilege_id", "31");
        medal.addProperty("user_privilege_id", "901");
        medal.addProperty("name", "First duet");
        medal.addProperty("icon", backend.baseUrl() + "/standin/media/medal-31");
        medal.addProperty("sort", "1");
        user.medals.add(medal);
        PostTextTest.signIn(user, "medal-pass-1");

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, user.idString());
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView row = page.findViewById(R.id.bzr);
        for (int i = 0; i < 200 && (row.getAdapter() == null || row.getAdapter().getItemCount() == 0); i++) PostTextTest.idle();
        assertEquals("the profile's medal row", 1, row.getAdapter() == null ? 0 : row.getAdapter().getItemCount());

        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 300);
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avh).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileMedalActivity.class.getName(), open.getComponent().getClassName());
        ProfileMedalActivity medals = Robolectric.buildActivity(ProfileMedalActivity.class, open).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(medals.getWindow().getDecorView(), "FIRST DUET");
        }
        assertTrue("the medal page does not list the medal", listed);
    }
}
