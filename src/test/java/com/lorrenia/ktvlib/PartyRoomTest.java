package com.lorrenia.ktvlib;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.ktvlib.fragment.BuildMemberFragment;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;

import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.quasato.ktv.bean.BaseRoomBean;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.online.bean.MessageCommentBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.gateway.StandinGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A party room opened by its link (route ^/party_room, as share links and the lock screen open
 * it): PartyActivity loads the room, and the room server joins it on the room gateway; the room's
 * chat (KTV mode) shows my line and what another member says.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /** The room pages this test opened. */
    private static final List<ActivityController<PartyActivity>> pages = new ArrayList<>();

    /** A room page that stayed open would still hear the next test's room events (a mode change switches its fragments too), as a left page does not. */
    @After
    public void closePages() {
        pages.forEach(page -> page.pause().stop().destroy());
        pages.clear();
    }

    @Test
    public void theRoomLinkOpensThePartyRoomAndJoinsIt() throws Exception {
        long me = Standin.signUp("+91 90000 66666");
        BaseRoomBean room = new BaseRoomBean();
        room.name = "Sunday unplugged";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(room).blockingFirst().room.id;

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), open.getComponent().getClassName());
        pages.add(Robolectric.buildActivity(PartyActivity.class, open).setup());
        PartyActivity party = pages.get(0).get();

        Standin.await("the party room was not joined", () ->
                Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom());
        assertEquals(Collections.singletonList(me), Standin.members(roomId));
        assertEquals(roomId, KtvRoomManager.INSTANCE.getRoomBean().id);

        // the room's chat: my line goes out and shows in the room, and so does what another member says
        View screen = party.getWindow().getDecorView();
        Standin.await("the room has no chat input", () -> screen.findViewById(R.id.edit_text) != null);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("Hello everyone");
        screen.findViewById(R.id.container).performClick();
        Standin.await("my chat did not reach the room", () -> Standin.chat(roomId).contains(me + ": Hello everyone"));
        Standin.await("my chat does not show in the room", () -> PostTextTest.hasText(screen, "Hello everyone"));
        Standin.say(roomId, 4242L, "Asha", "Welcome in!");
        MultiTypeAdapter chat = (MultiTypeAdapter) ((RecyclerView) screen.findViewById(R.id.oj)).getAdapter();
        Standin.await("the pushed chat does not show in the room's chat list", () -> chat.getItems().stream().anyMatch(item ->
                item instanceof MessageCommentBean && "Welcome in!".equals(((MessageCommentBean) item).message)));

        // who is in the room: the viewer count opens the room's online list, which shows me
        screen.findViewById(R.id.C3).performClick();
        Standin.await("the online list does not show me", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && PostTextTest.hasText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Singer" + me));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** Chat lines that other members say one right after another all show in the room's chat, not only the first batch. */
    @Test
    public void chatLinesSaidInQuickSuccessionAllShow() throws Exception {
        Standin.signUp("+91 90000 66701");
        PartyFragment room = enter("Quick talkers");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        MultiTypeAdapter chat = (MultiTypeAdapter) ((RecyclerView) room.getView().findViewById(R.id.oj)).getAdapter();
        for (String line : new String[]{"First!", "Second!", "Third!", "Fourth!"}) {
            Standin.say(roomId, 4243L, "Ravi", line);
            Standin.await("the chat line " + line + " does not show in the room's chat list", () -> chat.getItems().stream().anyMatch(item ->
                    item instanceof MessageCommentBean && line.equals(((MessageCommentBean) item).message)));
        }
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The room's drawer opens its settings page, where the owner renames it: the page, the joined room and the backend have the new name; its Room level row shows the room's level, experience and rewards. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOwnerRenamesTheRoomFromItsSettingsPage() throws Exception {
        Standin.signUp("+91 90000 66667");
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class,
                shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        TextView name = settings.findViewById(R.id.di);
        // the page loaded the owner's room (its join rule shows), before which the name row does nothing
        Standin.await("the settings page does not show the room", () -> "Chai and Chords".contentEquals(name.getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.n9));
        ((EditText) settings.findViewById(R.id.edit_text)).setText("Chai, Chords and Chill");
        settings.findViewById(R.id.right_tv).performClick();
        Standin.await("the settings page does not show the new name", () -> "Chai, Chords and Chill".contentEquals(name.getText()));
        assertEquals("Chai, Chords and Chill", ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst().room.name);
        assertEquals("Chai, Chords and Chill", KtvRoomManager.INSTANCE.getRoomState().getRoom().name);
        click(settings.findViewById(R.id.k9));
        RecyclerView level = settings.findViewById(R.id.ud);
        Standin.await("the level page does not show the room's level", () -> level.isShown() && line(level, "Lv.1") != null
                && line(level, "0/1000") != null && line(level, "Room level badge") != null && line(level, "Co-owners") != null);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The room drawer's Messages opens the half-chat sheet on the inbox. */
    @Test
    public void theDrawersMessagesOpensTheInboxSheet() throws Exception {
        Standin.signUp("+91 90000 66670");
        PartyFragment room = enter("Chai and Chords");
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Messages"));
        Standin.await("the half-chat sheet did not open", () -> room.getChildFragmentManager().findFragmentByTag("PartyHalfChatFragment") != null);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The header's Announcement shows the room's announcement (the default words while it has none). */
    @Test
    public void theHeadersAnnouncementShowsIt() throws Exception {
        Standin.signUp("+91 90000 66671");
        PartyFragment room = enter("Chai and Chords");
        click(room.getView().findViewById(R.id.J3));
        assertNotNull("the announcement does not show", shown("No announcement yet"));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** A member speaks; his chat line's card makes him an admin of my room, who shows in the settings page's admins row and on its admins page, whose card of him names him lead singer and takes the admin back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSettingsPagesAdminsListsTheNewAdminAndRemovesHim() throws Exception {
        long ravi = Standin.signUp("+91 90000 66674");
        Standin.signUp("+91 90000 66675");
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        openManageMenu(room, roomId, ravi);
        click(shown("Set as admin"));
        Standin.await("Ravi is not an admin of the room", () -> ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getAdmins().stream().anyMatch(admin -> String.valueOf(ravi).equals(admin.userID)));
        String name = ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst().room.getAdmins().get(0).stageName;

        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class,
                shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        Standin.await("the admins row does not show Ravi's avatar", () -> settings.findViewById(R.id.j4).isShown());
        click(settings.findViewById(R.id.A8));
        BuildMemberFragment page = PartyGiftTest.find(settings.getSupportFragmentManager().getFragments(), BuildMemberFragment.class);
        assertEquals("Admins", ((TextView) page.getView().findViewById(R.id.jf)).getText().toString());
        RecyclerView list = page.getView().findViewById(R.id.fd);
        View row = line(list, name);
        assertNotNull("the admins page does not list Ravi", row);
        assertTrue("Ravi's row is not seen", PostTextTest.hasText(row, name) && row.getWidth() > 0 && row.getHeight() > 0
                && row.getBottom() <= list.getHeight() && PostTextTest.hasText(row, "Admin") && row.findViewById(R.id.tv_admin).getWidth() > 0);

        click(row);
        UserInfoAdvanceFragment[] card = new UserInfoAdvanceFragment[1];
        Standin.await("Ravi's card did not open on the admins page", () -> (card[0] = PartyGiftTest.find(page.getChildFragmentManager().getFragments(),
                UserInfoAdvanceFragment.class)) != null && card[0].getView().findViewById(R.id.Li).isShown());
        click(card[0].getView().findViewById(R.id.og));
        click(shown("Set as lead singer"));
        Standin.await("Ravi is not a lead singer of the room", () -> ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getBroads() != null && !ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst().room.getBroads().isEmpty());
        click(card[0].getView().findViewById(R.id.og));
        click(shown("Remove admin"));
        Standin.await("Ravi is still an admin of the room", () -> ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getAdmins().isEmpty());

        // back on the settings page, the lead singers row opens their page, which lists him
        click(page.getView().findViewById(R.id.L));
        click(settings.findViewById(R.id.J8));
        BuildMemberFragment singers = PartyGiftTest.find(settings.getSupportFragmentManager().getFragments(), BuildMemberFragment.class);
        assertEquals("Lead singers", ((TextView) singers.getView().findViewById(R.id.jf)).getText().toString());
        assertTrue("the lead singers page does not list Ravi", PostTextTest.hasText(singers.getView().findViewById(R.id.fd), name));
    }

    /** Ravi has a profile photo and is not verified; made admin, the settings page's admins page lists him. */
    @Test
    public void theAdminsPageListsAnAdminWithAProfilePhoto() throws Exception {
        long ravi = Standin.signUp("+91 90000 67263");
        Standin.signUp("+91 90000 67264");
        StandinBackend.startForApp().store().user(ravi).avatar = "http://127.0.0.1/avatar.png";
        PartyFragment room = enter("Photo Admins");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        openManageMenu(room, roomId, ravi);
        click(shown("Set as admin"));
        Standin.await("Ravi is not an admin of the room", () -> ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getAdmins().stream().anyMatch(admin -> String.valueOf(ravi).equals(admin.userID)));

        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class,
                shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        Standin.await("the admins row does not show Ravi's avatar", () -> settings.findViewById(R.id.j4).isShown());
        click(settings.findViewById(R.id.A8));
        BuildMemberFragment page = PartyGiftTest.find(settings.getSupportFragmentManager().getFragments(), BuildMemberFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.fd);
        View row = line(list, "Singer" + ravi);
        assertTrue("the admins page does not show Ravi", row != null && row.isShown() && row.findViewById(R.id.avatar).isShown());
    }

    /** Taking an admin back fails on the server: the owner is told so, and Ravi's card still offers to remove him as admin. */
    @Test
    public void aFailedAdminRemovalSaysSoAndKeepsTheAdmin() throws Exception {
        long ravi = Standin.signUp("+91 90000 67171");
        Standin.signUp("+91 90000 67172");
        PartyFragment room = enter("Failing Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        openManageMenu(room, roomId, ravi);
        click(shown("Set as admin"));
        Standin.await("Ravi is not an admin of the room", () -> ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getAdmins().stream().anyMatch(admin -> String.valueOf(ravi).equals(admin.userID)));
        // from now on the server refuses to change this room's admins
        StandinBackend.startForApp().routes().add("PATCH", "ktv/rooms/admin/" + roomId, c -> {
            throw standin.backend.ApiError.of(500, "Try again later");
        });
        UserInfoAdvanceFragment card = PartyGiftTest.find(room.getChildFragmentManager().getFragments(), UserInfoAdvanceFragment.class);
        click(card.getView().findViewById(R.id.og));
        click(shown("Remove admin"));
        Standin.await("the owner is not told the removal failed", () -> ShadowToast.showedCustomToast("Network error, please try again later", R.id.toast_text));
        assertTrue("Ravi is no admin of the room any more", ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst()
                .room.getAdmins().stream().anyMatch(admin -> String.valueOf(ravi).equals(admin.userID)));
        click(card.getView().findViewById(R.id.og));
        assertNotNull("Ravi's card no longer offers to remove him as admin", shown("Remove admin"));
    }

    /** The owner makes his room a voice chat room from its settings page: the stand-in keeps it, the room and the reopened page show it. */
    @Test
    public void theOwnerChangesTheRoomModeFromItsSettingsPage() throws Exception {
        Standin.signUp("+91 90000 66676");
        // what the launcher keeps of the app's config (the stand-in's ktv.room_mode): rooms may change mode
        com.lorrenia.framework.prefs.AppPreferences.INSTANCE.getStore().put("ktv_room_mode", true);
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        Intent open = shadowOf(room.getActivity()).getNextStartedActivity();
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class, open).setup().get();
        TextView mode = settings.findViewById(R.id.li);
        // the page loaded the owner's room (its join rule shows), before which the mode row does nothing
        Standin.await("the settings page does not show the room's mode", () -> "KTV room".contentEquals(mode.getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.z9));
        click(shown("Voice chat room"));
        click(shown("OK"));
        Standin.await("the settings page does not show the new mode", () -> "Voice chat room".contentEquals(mode.getText()));
        assertEquals(1, ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst().room.roomMode);
        assertEquals(1, KtvRoomManager.INSTANCE.getRoomState().getRoom().roomMode);
        TextView reopened = Robolectric.buildActivity(BuildActivity.class, open).setup().get().findViewById(R.id.li);
        Standin.await("the reopened page does not show the new mode", () -> "Voice chat room".contentEquals(reopened.getText()));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The owner adds two songs to her room's Song list through its add button and the search page, and removes one with Edit; the reopened list shows the other. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOwnerAddsTwoSongsToTheRoomsSongListAndRemovesOne() throws Exception {
        Standin.signUp("+91 90000 66811");
        // this phone's width, not the one that an earlier test at another size left in the cache (the Remove dialog's width)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lorrenia.framework.utils.DisplayUtils.class, "cachedWidth", 0);
        String[] titles = {"Jhoola Dawn", "Jhoola Dusk"};
        for (String title : titles) {
            com.google.gson.JsonObject song = new com.google.gson.JsonObject();
            song.addProperty("id", title.replace(' ', '-'));
            song.addProperty("title", title);
            song.addProperty("artist", "Mira Sen");
            StandinBackend.startForApp().store().addSong(song);
        }
        PartyFragment room = enter("Raag Room");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        ActivityController<BuildActivity> settingsPage = Robolectric.buildActivity(BuildActivity.class, shadowOf(room.getActivity()).getNextStartedActivity()).setup();
        FragmentActivity settings = settingsPage.get();
        // the page loaded the owner's room (its join rule shows), before which the Song list opens without her edit right
        Standin.await("the settings page does not show the room", () -> "Raag Room".contentEquals(((TextView) settings.findViewById(R.id.di)).getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.Si));
        Standin.await("the empty Song list does not say so", () -> songsPage(settings).findViewById(R.id.T8).isShown());
        click(songsPage(settings).findViewById(R.id.U3)); // add: the search page for the room
        FragmentActivity search = Robolectric.buildActivity(com.lorrenia.quasato.activity.SearchActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        settingsPage.pause().stop();
        EditText box = search.findViewById(R.id.cth); // the search box
        box.setText("jhoola");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        for (String title : titles) {
            Standin.await("the search page does not list " + title, () -> search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null
                    && find(search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").requireView(), title) != null);
            View row = find(search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").requireView(), title);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            click(row.findViewById(R.id.by5));
        }
        Standin.await("the stand-in does not keep both songs", () -> roomSongs(roomId).size() == 2);
        click(search.findViewById(R.id.axe)); // the search page's back
        settingsPage.restart().resume();
        RecyclerView list = songsPage(settings).findViewById(R.id.fd);
        Standin.await("the Song list does not show both songs", () -> line(list, titles[0]) != null && line(list, titles[1]) != null);
        click(songsPage(settings).findViewById(R.id.Bd)); // Edit
        click(songsPage(settings).findViewById(R.id.k0)); // Remove with nothing ticked
        org.junit.Assert.assertNull("Remove with nothing ticked asks", shown("Remove the selected songs?"));
        click(line(list, titles[0]));
        click(songsPage(settings).findViewById(R.id.k0));
        View ask = shown("Remove the selected songs?");
        assertNotNull("Remove does not ask", ask);
        click(ask.getRootView().findViewById(R.id.btn_positive));
        Standin.await("the stand-in still keeps the removed song", () -> roomSongs(roomId).equals(Collections.singletonList("Jhoola-Dusk")));
        click(songsPage(settings).findViewById(R.id.L));
        click(settings.findViewById(R.id.Si));
        Standin.await("the reopened Song list does not show only the other song", () -> line(songsPage(settings).findViewById(R.id.fd), titles[1]) != null
                && line(songsPage(settings).findViewById(R.id.fd), titles[0]) == null);
        KtvRoomManager.INSTANCE.exitRoom();
    }

    private static View songsPage(FragmentActivity settings) {
        return PartyGiftTest.find(settings.getSupportFragmentManager().getFragments(), com.lorrenia.ktvlib.fragment.BuildJukeboxFragment.class).getView();
    }

    /** The ids of the room's songs, as the stand-in serves them. */
    private static List<String> roomSongs(long roomId) {
        List<String> ids = new ArrayList<>();
        ApiServiceProvider.INSTANCE.getService().ktvJukeboxSongLibrary(roomId, 0, 0).blockingFirst().song_list.forEach(song -> ids.add(song.id));
        return ids;
    }

    /** Ravi speaks in my room; his chat line's avatar opens his card, whose Manage button opens its menu. */
    private static void openManageMenu(PartyFragment room, long roomId, long ravi) throws Exception {
        Standin.say(roomId, ravi, "Ravi", "Namaste");
        RecyclerView chat = room.getView().findViewById(R.id.oj);
        Standin.await("Ravi's line does not show", () -> line(chat, "Namaste") != null);
        click(line(chat, "Namaste").findViewById(R.id.d1));
        UserInfoAdvanceFragment[] card = new UserInfoAdvanceFragment[1];
        Standin.await("Ravi's card did not load him", () -> (card[0] = PartyGiftTest.find(room.getChildFragmentManager().getFragments(),
                UserInfoAdvanceFragment.class)) != null && card[0].getView().findViewById(R.id.Li).isShown());
        click(card[0].getView().findViewById(R.id.og));
    }

    /** My new room, opened by its link and joined. */
    private static PartyFragment enter(String name) throws Exception {
        BaseRoomBean bean = new BaseRoomBean();
        bean.name = name;
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(bean).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://party_room?roomId=" + roomId));
        pages.add(Robolectric.buildActivity(PartyActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        FragmentActivity party = pages.get(pages.size() - 1).get();
        Standin.await("the party room was not joined", () -> KtvRoomManager.INSTANCE.isInRoom()
                && PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), PartyFragment.class) != null);
        return PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), PartyFragment.class);
    }

    /** A person taps what they see: the view is shown and has a size; a list's row is picked in its list. */
    private static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(view);
        assertTrue("what is tapped is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            view.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of a shown dialog with the text. */
    private static View shown(String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            while (found != null && found.getParent() instanceof View && !(found.getParent() instanceof ListView) && !found.hasOnClickListeners()) {
                found = (View) found.getParent();
            }
            if (found != null) return found;
        }
        return null;
    }

    /** The chat list's line with the text. */
    private static View line(RecyclerView chat, String text) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            if (find(chat.getChildAt(i), text) != null) return chat.getChildAt(i);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** My room's rich users page (route ^/parties/rich_users): its about button shows how the list is made. */
    @Test
    public void theRichUsersAboutButtonShowsTheListsNote() throws Exception {
        Standin.signUp("+91 90000 66691");
        FragmentActivity page = usersPage("rich_users", PartyRichUsersActivity.class);
        View about = page.findViewById(R.id.ge);
        Standin.await("the about button does not show", about::isShown);
        click(about);
        assertNotNull("the about dialog does not show", shown("Who sent gifts in this room"));
    }

    /** My room's new users page (route ^/parties/new_users): its about button shows how the list is made. */
    @Test
    public void theNewUsersAboutButtonShowsTheListsNote() throws Exception {
        Standin.signUp("+91 90000 66692");
        FragmentActivity page = usersPage("new_users", PartyNewUsersActivity.class);
        View about = page.findViewById(R.id.img_search);
        Standin.await("the about button does not show", about::isShown);
        click(about);
        assertNotNull("the about dialog does not show", shown("Who is in the room now"));
    }

    /** A users page of my new room, opened by its link. */
    private static FragmentActivity usersPage(String route, Class<? extends FragmentActivity> page) throws Exception {
        BaseRoomBean bean = new BaseRoomBean();
        bean.name = "Chai and Chords";
        long roomId = ApiServiceProvider.INSTANCE.getService().postKtvRoom(bean).blockingFirst().room.id;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.INSTANCE.open(app, "sm://parties/" + route + "?roomId=" + roomId));
        return Robolectric.buildActivity(page, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The owner removes a member for 7 days from his card (the gateway keeps him out for that time); the settings page's Block list shows him, and Unblock lets him back in. */
    @Test
    public void theOwnerUnblocksARemovedMemberFromTheBlockList() throws Exception {
        long ravi = Standin.signUp("+91 90000 66677");
        long me = Standin.signUp("+91 90000 66678");
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        openManageMenu(room, roomId, ravi);
        click(shown("Remove for 7 days"));
        click(shown("OK"));
        Standin.await("Ravi was not removed from the room", () -> StandinGateway.current().banned(roomId, false).containsKey(ravi));
        Standin.await("the owner is not told Ravi was removed", () -> ShadowToast.showedCustomToast("The user has been kicked out of the room", R.id.toast_text));
        long left = StandinGateway.current().banned(roomId, false).get(ravi);
        assertTrue("not for 7 days: " + left, left > 7 * 24 * 3600 - 60 && left <= 7 * 24 * 3600);
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class,
                shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        Standin.await("the settings page offers no block list", () -> settings.findViewById(R.id.I8).isShown());
        click(settings.findViewById(R.id.I8));
        RecyclerView list = settings.findViewById(R.id.rcc_list);
        String name = "Singer" + ravi;
        Standin.await("the block list does not show Ravi", () -> line(list, name) != null && line(list, name).isShown());
        assertTrue("Ravi's row does not say who removed him", PostTextTest.hasText(line(list, name), "Singer" + me));
        click(line(list, name).findViewById(R.id.cj));
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        assertEquals("Unblock", confirm.getText().toString());
        click(confirm);
        Standin.await("Ravi's row is still shown", () -> line(list, name) == null || !line(list, name).isShown());
        assertTrue("the stand-in still holds Ravi out", !StandinGateway.current().banned(roomId, false).containsKey(ravi));
        assertTrue("the empty block list does not say so", PostTextTest.hasText(settings.findViewById(R.id.img_no_data), "No one is blocked")
                && settings.findViewById(R.id.img_no_data).isShown());
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** Ravi, an admin of my room but no co-owner, is on its block list: his row calls him an admin and not a co-owner. */
    @Test
    public void aBlockedAdminIsNotCalledACoOwnerOnTheBlockList() throws Exception {
        long ravi = Standin.signUp("+91 90000 67261");
        Standin.signUp("+91 90000 67262");
        PartyFragment room = enter("Admins Out");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        // the stand-in's block list carries no roles; for this room it lists Ravi, removed for a day, as an admin
        StandinBackend backend = StandinBackend.startForApp();
        backend.routes().get("ktv/room/" + roomId + "/blocklist", c -> {
            com.google.gson.JsonObject user = backend.store().userJson(backend.store().user(ravi), null);
            user.addProperty("id", String.valueOf(ravi));
            user.addProperty("remaining_time", 24 * 3600);
            user.addProperty("isAdmin", true);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            list.add(user);
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.add("result", list);
            o.addProperty("callback", "");
            return o;
        });
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class,
                shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        Standin.await("the settings page offers no block list", () -> settings.findViewById(R.id.I8).isShown());
        click(settings.findViewById(R.id.I8));
        RecyclerView list = settings.findViewById(R.id.rcc_list);
        String name = "Singer" + ravi;
        Standin.await("the block list does not show Ravi", () -> line(list, name) != null && line(list, name).isShown());
        assertTrue("Ravi's row does not call him an admin", line(list, name).findViewById(R.id.uh).isShown());
        assertTrue("Ravi's row calls him a co-owner", !line(list, name).findViewById(R.id.Ch).isShown());
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The settings page's Language row lists the languages; the one the owner picks shows on the row, and the stand-in and the reopened page keep it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the list keeps only languages the fonts can show
    public void theOwnerPicksTheRoomsLanguageFromItsSettingsPage() throws Exception {
        Standin.signUp("+91 90000 66781");
        PartyFragment room = enter("Raag Evenings");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        Intent open = shadowOf(room.getActivity()).getNextStartedActivity();
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class, open).setup().get();
        // the page loaded the owner's room (its join rule shows), before which the Language row does nothing
        Standin.await("the settings page does not show the room", () -> "Raag Evenings".contentEquals(((TextView) settings.findViewById(R.id.di)).getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.j9));
        Standin.await("the Language dialog does not list Hindi", () -> shown("Hindi") != null);
        click(shown("Hindi"));
        Standin.await("the stand-in's room does not keep Hindi", () -> "hi-IN".equals(ApiServiceProvider.INSTANCE.getService().getKtvRoom(roomId).blockingFirst().room.languageCode));
        TextView language = settings.findViewById(R.id.ai);
        Standin.await("the Language row does not show Hindi", () -> "Hindi".contentEquals(language.getText()));
        TextView reopened = Robolectric.buildActivity(BuildActivity.class, open).setup().get().findViewById(R.id.ai);
        Standin.await("the reopened page does not show Hindi", () -> "Hindi".contentEquals(reopened.getText()));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The owner switches her room to voice chat and back from its settings page: she stays in it, Ravi's line reaches her, and the room's members are told each mode. */
    @Test
    public void theOwnerStaysInHerRoomThroughAModeSwitchAndBack() throws Exception {
        long ravi = Standin.signUp("+91 90000 66693");
        long me = Standin.signUp("+91 90000 66694");
        com.lorrenia.framework.prefs.AppPreferences.INSTANCE.getStore().put("ktv_room_mode", true);
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        FragmentActivity party = room.getActivity();
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class, shadowOf(party).getNextStartedActivity()).setup().get();
        TextView mode = settings.findViewById(R.id.li);
        // the page loaded the owner's room (its join rule shows), before which the mode row does nothing
        Standin.await("the settings page does not show the room's mode", () -> "KTV room".contentEquals(mode.getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.z9));
        click(shown("Voice chat room"));
        click(shown("OK"));
        Standin.await("the room did not become a voice chat room", () -> PartyGiftTest.find(party.getSupportFragmentManager().getFragments(),
                com.lorrenia.ktvlib.fragment.MultiVoiceFragment.class) != null);
        Standin.await("the members are not told of voice chat", () -> StandinGateway.current().commonNotices(roomId)
                .contains("room_mode_change {\"room_mode\":1}"));
        // her chat in the voice chat room: its input holder opens the input, and her line goes out and shows
        View voice = PartyGiftTest.find(party.getSupportFragmentManager().getFragments(),
                com.lorrenia.ktvlib.fragment.MultiVoiceFragment.class).getView();
        Standin.await("the voice chat room has no chat input", () -> voice.findViewById(R.id.mvInputHolder) != null
                && voice.findViewById(R.id.mvInputHolder).isShown());
        click(voice.findViewById(R.id.mvInputHolder));
        ((EditText) voice.findViewById(R.id.edit_text)).setText("Namaste from voice chat");
        click(voice.findViewById(R.id.container));
        Standin.await("her line did not reach the room", () -> Standin.chat(roomId).contains(me + ": Namaste from voice chat"));
        Standin.await("her line does not show in the voice chat room", () -> line(voice.findViewById(R.id.mvChatList), "Namaste from voice chat") != null);
        click(settings.findViewById(R.id.z9));
        click(shown("KTV room"));
        click(shown("OK"));
        Standin.await("the room did not become a KTV room again", () -> "KTV room".contentEquals(mode.getText())
                && PartyGiftTest.find(party.getSupportFragmentManager().getFragments(), PartyFragment.class) != null);
        Standin.await("the members are not told of KTV", () -> StandinGateway.current().commonNotices(roomId)
                .contains("room_mode_change {\"room_mode\":0}"));
        Standin.say(roomId, ravi, "Ravi", "Still here?");
        Standin.await("Ravi's line does not reach her", () -> line(PartyGiftTest.find(party.getSupportFragmentManager().getFragments(),
                PartyFragment.class).getView().findViewById(R.id.oj), "Still here?") != null);
        assertTrue("she left her room", Standin.members(roomId).contains(me) && KtvRoomManager.INSTANCE.isInRoom());
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** The owner adds two photos to her room's album from its settings page and removes one with Edit; the reopened album lists the other. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOwnerAddsTwoPhotosToTheRoomsAlbumAndRemovesOne() throws Exception {
        Standin.signUp("+91 90000 66801");
        PartyFragment room = enter("Chai and Chords");
        long roomId = KtvRoomManager.INSTANCE.getRoomBean().id;
        click(room.getView().findViewById(R.id.Ac)); // the room's more button
        click(shown("Room settings"));
        FragmentActivity settings = Robolectric.buildActivity(BuildActivity.class, shadowOf(room.getActivity()).getNextStartedActivity()).setup().get();
        // the page loaded the owner's room (its join rule shows), before which the album opens without her edit right
        Standin.await("the settings page does not show the room", () -> "Chai and Chords".contentEquals(((TextView) settings.findViewById(R.id.di)).getText())
                && "Everyone".contentEquals(((TextView) settings.findViewById(R.id.Zh)).getText()));
        click(settings.findViewById(R.id.B8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        addPhoto(settings, roomId, 1);
        addPhoto(settings, roomId, 2);
        long other = album(roomId).get(1).photoId;
        RecyclerView list = albumPage(settings).findViewById(R.id.fd);
        Standin.await("the album does not list both photos", () -> shownPhotos(list).size() == 2);
        click(albumPage(settings).findViewById(R.id.Bd)); // Edit
        click(albumPage(settings).findViewById(R.id.Bd)); // Done with nothing ticked
        assertTrue("Done with nothing ticked does not say so", org.robolectric.shadows.ShadowToast.showedCustomToast("No photo chosen", R.id.toast_text));
        click(list.findViewHolderForAdapterPosition(1).itemView); // the newer photo, under the list's refresh header
        click(albumPage(settings).findViewById(R.id.Bd));
        Standin.await("the stand-in still keeps the removed photo", () -> album(roomId).size() == 1 && album(roomId).get(0).photoId == other);
        click(albumPage(settings).findViewById(R.id.L));
        click(settings.findViewById(R.id.B8));
        Standin.await("the reopened album does not list the other photo",
                () -> shownPhotos(albumPage(settings).findViewById(R.id.fd)).equals(Collections.singletonList(other)));
        KtvRoomManager.INSTANCE.exitRoom();
    }

    /** Photo n of my own, through the album page's add item, the picture sheet's gallery and the crop screen's Done; the stand-in keeps it. */
    private static void addPhoto(FragmentActivity settings, long roomId, int n) throws Exception {
        Standin.await("the album shows no add item", () -> ((RecyclerView) albumPage(settings).findViewById(R.id.fd)).findViewHolderForAdapterPosition(1) != null);
        click(((RecyclerView) albumPage(settings).findViewById(R.id.fd)).findViewHolderForAdapterPosition(1).itemView);
        click(shown("Choose from album"));
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + n + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(n == 1 ? android.graphics.Color.RED : android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent cropping = shadowOf(settings).getNextStartedActivityForResult().intent;
        FragmentActivity crop = Robolectric.buildActivity(com.lorrenia.quasato.general.publish.ClipImageActivity.class, cropping).setup().get();
        Standin.await("the crop screen does not show the picture", () -> ((android.widget.ImageView) crop.findViewById(R.id.N)).getDrawable() != null);
        click(crop.findViewById(R.id.clip_image_layout).findViewById(R.id.clip_confirm));
        Standin.await("the crop screen did not finish", crop::isFinishing);
        shadowOf(settings).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Standin.await("the stand-in does not keep photo " + n, () -> album(roomId).size() == n);
    }

    private static View albumPage(FragmentActivity settings) {
        return PartyGiftTest.find(settings.getSupportFragmentManager().getFragments(), com.lorrenia.ktvlib.fragment.BuildAlbumFragment.class).getView();
    }

    /** The stand-in's album of the room, newest first. */
    private static List<com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto> album(long roomId) {
        return ApiServiceProvider.INSTANCE.getService().getKtvRoomAlbum(roomId).blockingFirst().photos;
    }

    /** The ids of the photos that the album page's list shows. */
    private static List<Long> shownPhotos(RecyclerView list) {
        List<Long> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof com.lorrenia.ktvlib.adapter.BuildAlbumAdapter.AlbumViewHolder && holder.itemView.isShown()) {
                shown.add(((com.lorrenia.ktvlib.adapter.BuildAlbumAdapter.AlbumViewHolder) holder).getEntity().photoId);
            }
        }
        return shown;
    }
}
