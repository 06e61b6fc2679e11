package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.user.UserManager2;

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

/** Editing my profile: a new stage name is saved on the backend and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aNewStageNameIsSaved() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4438" + (7000000 + me.id);
        PostTextTest.signIn(me, "edit-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditProfileActivity.launch(host, UserManager2.INSTANCE.getCurrentUser());
        Intent open = shadowOf(app).getNextStartedActivity();
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class, open).setup().get();
        PostTextTest.idle();
        EditText name = page.findViewById(R.id.a6d);
        name.setText("Morning Lark");
        page.findViewById(R.id.a3h).performClick();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) PostTextTest.idle();
        assertTrue("the edit page stays", page.isFinishing());
        assertEquals("Morning Lark", me.stageName);
    }
}
