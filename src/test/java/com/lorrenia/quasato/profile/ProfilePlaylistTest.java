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
import com.lorrenia.quasato.online.Standin;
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

import static org.junit.Assert.assertEquals;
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

    /** The owner renames a playlist and takes a work out of it from its page's menu; the server and the page show both. */
    @Test
    public void theOwnerRenamesAPlaylistAndRemovesAWork() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4434" + (9000000 + me.id);
        PostTextTest.signIn(me, "playlist-pass-3");
        com.lorrenia.quasato.playlist.model.PlayListDetailModel list = playlistWithAWork(me, "Night Ferry Mix");
        FragmentActivity page = openPlaylist(list.getPlayListId(), "Paper Boats");
        Application app = RuntimeEnvironment.getApplication();

        menu(page, R.id.b7m, "Edit playlist");
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertNotNull("Edit playlist opens no editor", edit);
        FragmentActivity editor = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListInfoEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.dow)).setText("Night Ferry Reprise");
        ((EditText) editor.findViewById(R.id.dos)).setText("Songs for the late boat");
        editor.findViewById(R.id.a3g).performClick();
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) PostTextTest.idle();
        shadowOf(page).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Standin.await("the page does not show the new name", () -> PostTextTest.hasText(page.findViewById(R.id.h1), "Night Ferry Reprise"));
        assertTrue("the page does not show the new description", PostTextTest.hasText(page.findViewById(R.id.due), "Songs for the late boat"));

        menu(page, R.id.b7m, "Remove recordings");
        FragmentActivity manager = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListRecordingsManagerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        PostTextTest.idle();
        ((android.widget.CheckBox) manager.findViewById(R.id.r_)).setChecked(true);
        manager.findViewById(R.id.a9d).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.profile_i)));
        Standin.await("the emptied manager stays open", () -> manager.isFinishing());
        for (int i = 0; i < 200 && PostTextTest.hasText(page.getWindow().getDecorView(), "Paper Boats"); i++) PostTextTest.idle();
        assertTrue("the page still lists the removed work", !PostTextTest.hasText(page.getWindow().getDecorView(), "Paper Boats"));

        com.lorrenia.quasato.playlist.model.PlayListDetailResponse kept = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api()
                .getPlayListInfo(list.getPlayListId(), true).blockingFirst();
        assertEquals("Night Ferry Reprise", kept.getPlayListDetail().getName());
        assertEquals("Songs for the late boat", kept.getPlayListDetail().getDesc());
        assertEquals(0, kept.getPlayTweetBeanList().size());
    }

    /** Another account likes a public playlist and comments on it from its page; both are kept and counted. */
    @Test
    public void anotherAccountLikesAndCommentsOnAPlaylist() throws Exception {
        Store.User owner = backend.store().createUser(false);
        owner.phone = "+4434" + (9100000 + owner.id);
        PostTextTest.signIn(owner, "playlist-pass-4");
        com.lorrenia.quasato.playlist.model.PlayListDetailModel list = playlistWithAWork(owner, "Quiet Harbour");
        Store.User she = backend.store().createUser(false);
        she.phone = "+4434" + (9200000 + she.id);
        PostTextTest.signIn(she, "playlist-pass-5");
        FragmentActivity page = openPlaylist(list.getPlayListId(), "Paper Boats");

        View like = page.findViewById(R.id.bnz);
        assertTrue("no like button to tap", like.isShown() && like.getWidth() > 0);
        like.performClick();
        Standin.await("the like is not counted on the page", () -> PostTextTest.hasText(page.findViewById(R.id.dov), "1"));

        View comments = page.findViewById(R.id.bmp);
        assertTrue("no comments button to tap", comments.isShown() && comments.getWidth() > 0);
        comments.performClick();
        com.lorrenia.quasato.playlist.comment.PlayListContentCommentFragment panel = null;
        for (int i = 0; i < 200 && (panel == null || panel.getView() == null); i++) {
            PostTextTest.idle();
            panel = (com.lorrenia.quasato.playlist.comment.PlayListContentCommentFragment) page.getSupportFragmentManager()
                    .findFragmentByTag(com.lorrenia.quasato.playlist.comment.PlayListContentCommentFragment.class.getSimpleName());
        }
        assertNotNull("no comments panel", panel);
        for (int i = 0; i < 10; i++) PostTextTest.idle();
        panel.getView().findViewById(R.id.we).performClick();
        PostTextTest.idle();
        Fragment input = panel.getChildFragmentManager().findFragmentByTag("PlayListInputCommentFragment");
        assertNotNull("no comment input", input);
        ((EditText) input.getView().findViewById(R.id.a3l)).setText("Lovely late-night picks!");
        input.getView().findViewById(R.id.b7x).performClick();
        for (int i = 0; i < 200 && !PostTextTest.hasText(panel.getView(), "(1)"); i++) PostTextTest.idle();
        assertTrue("the comment is not listed", PostTextTest.hasText(panel.getView(), "Lovely late-night picks!"));
        assertTrue("the comment is not counted", PostTextTest.hasText(panel.getView(), "(1)"));

        com.lorrenia.quasato.playlist.model.PlayListDetailModel kept = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api()
                .getPlayListInfo(list.getPlayListId(), true).blockingFirst().getPlayListDetail();
        assertEquals(1, kept.getLikeNum());
        assertTrue(kept.isLike());
        assertEquals(1, kept.getCommentNum());
    }

    /** My playlists' manage page lists my playlists, and one I delete there is gone from the server. */
    @Test
    public void myPlaylistsManagePageListsAndDeletesThem() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4434" + (9300000 + me.id);
        PostTextTest.signIn(me, "playlist-pass-6");
        com.lorrenia.quasato.api.ApiService api = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api();
        api.createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody("Morning Tide", 0)).blockingFirst();
        api.createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody("Quiet Hours", 1)).blockingFirst();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.playlist.PlayListOfMeActivity.Companion.start(host, "my", me.idString(), me.stageName);
        FragmentActivity mine = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListOfMeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PostTextTest.idle();
        menu(mine, R.id.ctu, "Manage playlists");
        FragmentActivity manager = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListOfMeManagerActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !PostTextTest.hasText(manager.getWindow().getDecorView(), "Quiet Hours"); i++) PostTextTest.idle();
        assertTrue("the manage page closed", !manager.isFinishing());
        assertTrue("the manage page does not list my playlists", PostTextTest.hasText(manager.getWindow().getDecorView(), "Morning Tide")
                && PostTextTest.hasText(manager.getWindow().getDecorView(), "Quiet Hours"));

        View row = textView(manager.findViewById(R.id.cs8), "Quiet Hours");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        ((android.widget.CheckBox) row.findViewById(R.id.r_)).setChecked(true);
        manager.findViewById(R.id.a9d).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.profile_i)));
        for (int i = 0; i < 200 && PostTextTest.hasText(manager.getWindow().getDecorView(), "Quiet Hours"); i++) PostTextTest.idle();
        assertTrue("the deleted playlist is still listed", !PostTextTest.hasText(manager.getWindow().getDecorView(), "Quiet Hours"));
        java.util.List<com.lorrenia.quasato.playlist.model.PlayListDetailModel> kept = api.getPlayListByUid(me.idString()).blockingFirst().getAllPlayList();
        assertEquals(1, kept.size());
        assertEquals("Morning Tide", kept.get(0).getName());
    }

    /** My profile's Playlists list shows a playlist's new name after I rename it on its page, and drops one I delete there. */
    @Test
    public void myProfilesPlaylistsFollowARenameAndADelete() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4434" + (9400000 + me.id);
        PostTextTest.signIn(me, "playlist-pass-7");
        com.lorrenia.quasato.api.ApiService api = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api();
        api.createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody("Night Ferry Mix", 0)).blockingFirst();
        api.createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody("Harbour Lights", 0)).blockingFirst();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, me.idString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ProfilePlayListSubFragment tab = null;
        for (int i = 0; i < 200 && (tab == null || !PostTextTest.hasText(tab.getView(), "Harbour Lights")); i++) {
            PostTextTest.idle();
            tab = find(profile.getSupportFragmentManager());
            if (tab != null) tab.setUserVisibleHint(true);
        }
        assertTrue("my profile does not list my playlists", PostTextTest.hasText(tab.getView(), "Night Ferry Mix"));

        FragmentActivity page = openFromTab(profile, tab, "Night Ferry Mix");
        menu(page, R.id.b7m, "Edit playlist");
        Intent edit = shadowOf(page).getNextStartedActivity();
        FragmentActivity editor = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListInfoEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.dow)).setText("Night Ferry Reprise");
        editor.findViewById(R.id.a3g).performClick();
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) PostTextTest.idle();
        shadowOf(page).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        for (int i = 0; i < 200 && !PostTextTest.hasText(tab.getView(), "Night Ferry Reprise"); i++) PostTextTest.idle();
        assertTrue("my profile does not show the new name", PostTextTest.hasText(tab.getView(), "Night Ferry Reprise"));
        assertTrue("my profile still shows the old name", !PostTextTest.hasText(tab.getView(), "Night Ferry Mix"));

        page = openFromTab(profile, tab, "Harbour Lights");
        menu(page, R.id.b7m, "Delete playlist");
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        for (int i = 0; i < 200 && !page.isFinishing(); i++) PostTextTest.idle();
        assertTrue("the deleted playlist's page stays open", page.isFinishing());
        for (int i = 0; i < 200 && PostTextTest.hasText(tab.getView(), "Harbour Lights"); i++) PostTextTest.idle();
        assertTrue("my profile still lists the deleted playlist", !PostTextTest.hasText(tab.getView(), "Harbour Lights"));
        assertTrue(PostTextTest.hasText(tab.getView(), "Night Ferry Reprise"));
    }

    /** Taps the playlist's row on my profile's Playlists list and opens its page, until the page shows its name. */
    private static FragmentActivity openFromTab(FragmentActivity profile, ProfilePlayListSubFragment tab, String name) throws Exception {
        View row = textView(tab.getView(), name);
        assertNotNull("my profile does not list " + name, row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertTrue("no row to tap", row.isShown() && row.getWidth() > 0);
        row.performClick();
        FragmentActivity page = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListDetailActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !PostTextTest.hasText(page.findViewById(R.id.h1), name); i++) PostTextTest.idle();
        assertTrue("the playlist's page does not show " + name, PostTextTest.hasText(page.findViewById(R.id.h1), name));
        return page;
    }

    /** A public playlist of the signed-in user (me) holding one published work of theirs (a take of song-7, "Paper Boats"). */
    private static com.lorrenia.quasato.playlist.model.PlayListDetailModel playlistWithAWork(Store.User me, String name) throws Exception {
        if (backend.store().songs().stream().noneMatch(s -> "song-7".equals(s.get("id").getAsString()))) {
            com.google.gson.JsonObject song = new com.google.gson.JsonObject();
            song.addProperty("id", "song-7"); // the take's song
            song.addProperty("title", "Paper Boats");
            backend.store().addSong(song);
        }
        long take = com.lorrenia.quasato.publish.PublishRecordingTest.saveTake(me.idString(), new byte[4096]);
        com.lorrenia.quasato.publish.PublishRecordingTest.publish(take);
        String workId = com.lorrenia.quasato.general.db2.RecordingRepository.getInstance().findRecordingById(take).getRecordingId();
        assertNotNull("the work was not published", workId);
        com.lorrenia.quasato.api.ApiService api = com.lorrenia.quasato.QuasaToApplication.getApplicationComponent().getHttpClient().api();
        com.lorrenia.quasato.playlist.model.PlayListDetailModel list = api.createPlayList(new com.lorrenia.quasato.playlist.model.CreatePlayListBody(name, 0)).blockingFirst();
        api.addRecordingToPlayList(new com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody(list.getPlayListId(), null, workId, null)).blockingFirst();
        return list;
    }

    /** Opens the playlist's page as its cards do, until it lists the work. */
    private static FragmentActivity openPlaylist(long id, String work) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lorrenia.quasato.playlist.PlayListDetailActivity.Companion.start(host, id, 0, false);
        FragmentActivity page = Robolectric.buildActivity(com.lorrenia.quasato.playlist.PlayListDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !PostTextTest.hasText(page.getWindow().getDecorView(), work); i++) PostTextTest.idle();
        assertTrue("the playlist's page does not list " + work, PostTextTest.hasText(page.getWindow().getDecorView(), work));
        return page;
    }

    /** Taps the page's more button and the menu entry with these words. */
    private static void menu(FragmentActivity page, int moreId, String entry) throws Exception {
        View more = page.findViewById(moreId);
        assertTrue("no more button to tap", more.isShown() && more.getWidth() > 0);
        more.performClick();
        PostTextTest.idle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = first(menu, androidx.recyclerview.widget.RecyclerView.class);
        rows.measure(0, 0); // the dialog's window is not laid out here
        rows.layout(0, 0, 1080, 2000);
        View row = textView(rows, entry);
        assertNotNull("the menu offers no " + entry, row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        PostTextTest.idle();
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
