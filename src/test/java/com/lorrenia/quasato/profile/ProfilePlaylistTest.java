package com.lorrenia.quasato.profile;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.profiletab.fragment.ProfilePlayListSubFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On my profile's playlists tab, a playlist I create is made on the backend and listed on the tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePlaylistTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aCreatedPlaylistIsListedOnMyProfile() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4434" + (7000000 + me.id);
        PostTextTest.signIn(me, "playlist-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, me.idString());
        Intent open = shadowOf(app).getNextStartedActivity();
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        ProfilePlayListSubFragment tab = null;
        for (int i = 0; i < 40 && tab == null; i++) {
            PostTextTest.idle();
            tab = find(page.getSupportFragmentManager());
        }
        assertNotNull("the profile has no playlists tab", tab);
        tab.setUserVisibleHint(true);

        tab.onCreateNewClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog asks for the name", ask);
        EditText name = first(ask.getWindow().getDecorView(), EditText.class);
        name.setText("Road trip songs");
        assertTrue(click(ask.getWindow().getDecorView(), app.getString(R.string.i)));
        boolean listed = false;
        for (int i = 0; i < 40 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(tab.getView(), "Road trip songs");
        }
        assertTrue("the new playlist is not listed", listed);
    }

    private static ProfilePlayListSubFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ProfilePlayListSubFragment) return (ProfilePlayListSubFragment) f;
            ProfilePlayListSubFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
