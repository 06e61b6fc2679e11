package com.lorrenia.quasato.familylib;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.trend.subpage.FamilySongListActivity;
import com.lorrenia.quasato.trend.subpage.FamilySongListFragment;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family home opens as the moment feed's family cards open it
 * (FamilyServiceLocator.openFamilyMoment) and shows the family the backend describes.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void familyHomeShowsTheFamily() throws Exception {
        ChatTestSupport.signInAsGuest();
        ChatTestSupport.Peer owner = ChatTestSupport.peer(backend);
        String id = ChatTestSupport.post(backend, "family/create", owner.token,
                "{\"title\":\"Harmony House\",\"slogan\":\"Sing together\",\"join_type\":2}").get("family_id").getAsString();

        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), open.getComponent().getClassName());
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, open).setup().get();
        ChatTestSupport.waitFor(() -> shows(home.getWindow().getDecorView(), "Harmony House"));
    }

    /**
     * A family of three whose members published works: its Ranking tab ranks them by their works
     * (the most in first place), its Sing and Covers tabs list those works, and a Sing card opens
     * its work.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void rankingSingAndCoverTabsListTheMembersWorks() throws Exception {
        ChatTestSupport.signInAsGuest();
        JsonObject song = new JsonObject();
        song.addProperty("id", "9001");
        song.addProperty("title", "Moon River");
        backend.store().addSong(song);
        String id = null;
        String[] names = {"Asha", "Bela", "Chandra"};
        for (int i = 0; i < names.length; i++) {
            Store.User u = backend.store().createUser(false);
            u.stageName = names[i];
            String token = backend.store().signIn(u).token;
            if (id == null) id = ChatTestSupport.post(backend, "family/create", token, "{\"title\":\"Trio\",\"join_type\":2}").get("family_id").getAsString();
            else ChatTestSupport.get(backend, "family/join?family_id=" + id, token);
            for (int n = 0; n <= i; n++) ChatTestSupport.post(backend, "recordings", token, "{\"song_id\":\"9001\",\"media_type\":\"audio\"}");
        }
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        View window = home.getWindow().getDecorView();
        ViewPager pager = window.findViewById(R.id.Z6);
        for (String tab : new String[]{"Ranking", "Sing", "Covers"}) {
            ChatTestSupport.waitFor(() -> shows(window, tab));
            ((View) find(window, tab).getParent()).performClick();
            View[] page = new View[1];
            ChatTestSupport.waitFor(() -> {
                page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
                return page[0] != null && shows(page[0], "Chandra") && shows(page[0], "Bela") && shows(page[0], "Asha");
            });
            if (tab.equals("Ranking")) assertTrue(shows(page[0].findViewById(R.id.family_rank_first), "Chandra"));
            if (!tab.equals("Sing")) continue;
            ((View) find(page[0], "Chandra").getParent().getParent()).performClick(); // her newest work's card
            Intent work = shadowOf(home).getNextStartedActivity();
            assertEquals(ContentActivity.class.getName(), work.getComponent().getClassName());
            assertEquals(Long.toString(backend.store().works().get(0).id), work.getStringExtra("sm_id"));
        }
    }

    /** A member's ranking stays on the Ranking tab after the screen turns (the system rebuilds its pages). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theRankingTabStillRanksTheMembersWhenTheScreenTurns() throws Exception {
        ChatTestSupport.signInAsGuest();
        JsonObject song = new JsonObject();
        song.addProperty("id", "9002");
        backend.store().addSong(song);
        Store.User u = backend.store().createUser(false);
        u.stageName = "Devi";
        String token = backend.store().signIn(u).token;
        String id = ChatTestSupport.post(backend, "family/create", token, "{\"title\":\"Solo\",\"join_type\":2}").get("family_id").getAsString();
        ChatTestSupport.post(backend, "recordings", token, "{\"song_id\":\"9002\",\"media_type\":\"audio\"}");
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        ChatTestSupport.waitFor(() -> shows(home.get().getWindow().getDecorView(), "Ranking"));
        ((View) find(home.get().getWindow().getDecorView(), "Ranking").getParent()).performClick();
        ChatTestSupport.waitFor(() -> shows(home.get().getWindow().getDecorView().findViewById(R.id.K3), "Devi"));
        home.recreate();
        ChatTestSupport.waitFor(() -> shows(home.get().getWindow().getDecorView().findViewById(R.id.K3), "Devi"));
    }

    /** The owner of a family with an announcement opens its home: its Moments page shows the announcement. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the ranking case's screen: the app keeps the first width it reads
    public void theMomentsPageShowsTheFamilysAnnouncementToItsMembers() throws Exception {
        ChatTestSupport.signInAsGuest();
        String me = backend.store().signIn(backend.store().user(UserManager2.INSTANCE.getCurrentUserId())).token;
        String id = ChatTestSupport.post(backend, "family/create", me,
                "{\"title\":\"Choir\",\"desc\":\"Practice on Sunday\",\"join_type\":2}").get("family_id").getAsString();
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyServiceLocator.openFamilyMoment(feed, id, null, false, 0);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        ChatTestSupport.waitFor(() -> shows(home.getWindow().getDecorView(), "Practice on Sunday"));
    }

    /** The family's duet list (family_duet) shows one list, also after the screen turns. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDuetListStaysOneListWhenTheScreenTurns() throws Exception {
        ChatTestSupport.signInAsGuest();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilySongListActivity.class).putExtra("family_id", "1");
        ActivityController<FamilySongListActivity> screen = Robolectric.buildActivity(FamilySongListActivity.class, open).setup();
        screen.recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FamilySongListFragment).count());
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
