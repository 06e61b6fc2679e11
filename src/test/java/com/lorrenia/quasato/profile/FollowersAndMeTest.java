package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.helper.JumpUtils;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.guide.NuxInfoActivity;
import com.lorrenia.quasato.user.view.InputEditText;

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

/**
 * The me tab shows the signed-in user, and the new name once the profile is edited; a user's
 * followers page lists the people who follow them.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowersAndMeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    private static Store.User signedIn(String password) throws InterruptedException {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4424" + (7000000 + user.id);
        PostTextTest.signIn(user, password);
        return user;
    }

    @Test
    public void theMeTabShowsTheSignedInUser() throws Exception {
        Store.User me = signedIn("me-pass-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.app_main_tab_layout);
        tabs.getTabAt(MainTabIndexKt.indexOfId(4)).select();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(main.getWindow().getDecorView(), me.stageName);
        }
        assertTrue("the me tab does not show the user's name", shown);

        EditProfileActivity.launch(main, UserManager2.INSTANCE.getCurrentUser());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.a6d)).setText("Renamed" + me.id);
        edit.findViewById(R.id.a3h).performClick();
        shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(main.getWindow().getDecorView(), "Renamed" + me.id);
        }
        assertTrue("the me tab keeps the name from before the edit", shown);
    }

    /** The new account's profile page saves a name: the me tab, open behind it, shows that name. */
    @Test
    public void theMeTabShowsTheNameTheNewAccountsProfilePageSaved() throws Exception {
        Store.User me = signedIn("me-pass-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.app_main_tab_layout);
        tabs.getTabAt(MainTabIndexKt.indexOfId(4)).select();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(main.getWindow().getDecorView(), me.stageName);
        }
        assertTrue("the me tab does not show the user's name", shown);

        NuxInfoActivity nux = Robolectric.buildActivity(NuxInfoActivity.class).setup().get();
        ((InputEditText) nux.findViewById(R.id.edt_stage_name)).setText("Lark" + me.id);
        nux.findViewById(R.id.radio_male).performClick();
        nux.findViewById(R.id.btn_save).performClick();
        PostTextTest.idle();
        // no avatar yet: the tip asks for one, and its close button saves without
        for (Fragment tip : nux.getSupportFragmentManager().getFragments()) {
            if (tip instanceof DialogFragment) ((DialogFragment) tip).getDialog().findViewById(R.id.I).performClick();
        }
        shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(main.getWindow().getDecorView(), "Lark" + me.id);
        }
        assertEquals("Lark" + me.id, me.stageName);
        assertTrue("the me tab keeps the placeholder name", shown);
    }

    @Test
    public void theFollowersPageListsTheFollowers() throws Exception {
        Store.User fan = backend.store().createUser(false);
        fan.stageName = "Fan" + fan.id;
        Store.User me = signedIn("followed-pass-1");
        backend.store().follow(fan.id, me.id);

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpUtils.jumpToFollowers(host, me.idString());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FollowerListActivity.class.getName(), open.getComponent().getClassName());
        FollowerListActivity page = Robolectric.buildActivity(FollowerListActivity.class, open).setup().get();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(page.getWindow().getDecorView(), fan.stageName);
        }
        assertTrue("the followers page does not list the follower", listed);
    }
}
