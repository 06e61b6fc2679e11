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
        for (int i = 0; i < 200 && tab == null; i++) {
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
        assertTrue(click(ask.getWindow().getDecorView(), app.getString(R.string.profile_i)));
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(tab.getView(), "Road trip songs");
        }
        assertTrue("the new playlist is not listed", listed);
    }

    /** A published work of mine goes into one of my playlists from the add-to-playlist panel; the playlist's page lists it. */
    @Test
    public void aWorkAddedToAPlaylistIsListedOnItsPage() throws Exception {
        com.google.gson.JsonObject song = new com.google.gson.JsonObject();
        song.addProperty("id", "song-7");
        song.addProperty("title", "Paper Boats");
        backend.store().addSong(song);
        Store.User me = backend.store().createUser(false);
        me.phone = "+4434" + (8000000 + me.id);
        PostTextTest.signIn(me, "playlist-pass-2");
        long take = com.lorrenia.quasato.publish.PublishRecordingTest.saveTake(me.idString(), new byte[4096]);
        com.lorrenia.quasato.publish.PublishRecordingTest.publish(take);
        String workId = com.lorrenia.quasato.general.db2.RecordingRepository.getInstance().findRecordingById(take).getRecordingId();
        assertNotNull("the work was not published", workId);
        com.lorrenia.quasato.playlist.model.PlayListDetailModel list = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api()
                .createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody("Evening songs", 0)).blockingFirst();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment panel =
                com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment.newInstance(workId, "function_panel", "test", "song-7");
        panel.show(host.getSupportFragmentManager(), "add_to_playlist");
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            androidx.recyclerview.widget.RecyclerView rows = panel.getView() == null ? null : panel.getView().findViewById(R.id.cs4);
            if (rows == null) continue;
            rows.measure(0, 0); // the dialog's window is not laid out here
            rows.layout(0, 0, 1080, 2000);
            row = textView(rows, "Evening songs");
        }
        assertNotNull("the panel does not list my playlist", row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        for (int i = 0; i < 200 && panel.isAdded(); i++) PostTextTest.idle();
        assertTrue("the panel stayed open", !panel.isAdded());

        com.lorrenia.quasato.playlist.PlayListDetailActivity.Companion.start(host, list.getPlayListId(), 0, false);
        FragmentActivity page = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View listed = null;
        for (int i = 0; i < 200 && listed == null; i++) {
            PostTextTest.idle();
            androidx.recyclerview.widget.RecyclerView rows = first(page.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
            listed = textView(rows, "Paper Boats");
        }
        assertNotNull("the playlist's page does not list the work", listed);
        assertTrue(PostTextTest.hasText(page.getWindow().getDecorView(), "1 recordings"));
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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
