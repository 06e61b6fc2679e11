package com.lorrenia.quasato.search;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.search.fragment.SearchSongFragment;
import com.lorrenia.quasato.search.fragment.SearchTagFragment;
import com.lorrenia.quasato.search.fragment.SearchTopicFragment;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Songs and works are found by a search from the search screen: the "all" tab shows the song on
 * screen (below the search bar) and the post that holds the keyword, and the songs tab lists the
 * songs that hold the keyword, and no other. Before a search the page offers the library's songs as
 * hot words, the most sung first.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSongsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aSongIsFoundAndShownOnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.store().addSong(song("m1", "Moonharbor Waltz"));
        backend.store().addSong(song("m2", "Desert Lanterns"));
        Store.User poster = backend.store().createUser(false);
        JsonObject post = new JsonObject(), tweet = new JsonObject();
        long id = backend.store().addWork(poster.id, "text", post).id;
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", poster.idString());
        tweet.addProperty("sm_type", "text");
        tweet.addProperty("text", "Moonharbor by the sea tonight");
        post.addProperty("container_type", "sm");
        post.addProperty("container_id", Long.toString(id));
        post.add("sm", tweet);

        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE, "moonharbor");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View root = page.getWindow().getDecorView();
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            PostTextTest.idle();
            row = SingLibraryTest.find(root, "Moonharbor Waltz");
        }
        assertNotNull("the all tab shows no song", row);
        Rect onScreen = new Rect();
        assertTrue("the song row lies off screen", row.getGlobalVisibleRect(onScreen) && onScreen.height() > 0);
        View list = row;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        boolean work = false;
        for (Object model : ((LegoAdapter) ((RecyclerView) list).getAdapter()).getData()) {
            work |= model instanceof TweetBaseViewModel && Long.toString(id).equals(((TweetBaseViewModel) model).tweetId);
        }
        assertTrue("the all tab lists no work", work);

        Fragment result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        ViewPager tabs = findPager(result.requireView());
        tabs.setCurrentItem(1);
        Fragment songs = null;
        View listed = null;
        for (int i = 0; i < 150 && listed == null; i++) {
            PostTextTest.idle();
            for (Fragment f : result.getChildFragmentManager().getFragments()) {
                if (f instanceof SearchSongFragment && f.getView() != null) songs = f;
            }
            if (songs != null) listed = SingLibraryTest.find(songs.getView(), "Moonharbor Waltz");
        }
        assertNotNull("the songs tab does not list the song", listed);
        assertNull(SingLibraryTest.find(songs.getView(), "Desert Lanterns"));
    }

    /** A recording is found by the words of its description in the posts tab, though no text post holds them. */
    @Test
    public void aRecordingIsFoundByItsDescriptionInThePostsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User singer = backend.store().createUser(false);
        JsonObject item = new JsonObject(), recording = new JsonObject();
        long id = backend.store().addWork(singer.id, "recording", item).id;
        recording.addProperty("id", Long.toString(id));
        recording.addProperty("media_type", "audio");
        recording.addProperty("recording_desc", "First pass at the Emberline bridge");
        item.addProperty("container_type", "recording");
        item.addProperty("container_id", Long.toString(id));
        item.add("recording", recording);
        item.add("song", song("c1", "Cinder Road"));

        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE, "emberline");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ViewPager tabs = null;
        for (int i = 0; i < 150 && (tabs == null || tabs.getAdapter() == null); i++) {
            PostTextTest.idle();
            Fragment result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
            if (result != null && result.getView() != null) tabs = findPager(result.requireView());
        }
        com.lorrenia.quasato.search.adapter.SearchPageAdapter pages = (com.lorrenia.quasato.search.adapter.SearchPageAdapter) tabs.getAdapter();
        int post = -1;
        for (int i = 0; i < pages.getCount(); i++) if ("post".equals(pages.getTabNameByPosition(i))) post = i;
        assertTrue("the result shows no posts tab", post >= 0);
        tabs.setCurrentItem(post);
        boolean listed = false;
        for (int i = 0; i < 150 && !listed; i++) {
            PostTextTest.idle();
            Fragment posts = findPosts(page);
            listed = posts != null && posts.getView() != null && listsWork(posts.getView(), Long.toString(id));
        }
        assertTrue("the posts tab does not list the recording", listed);
    }

    /** Topics (posts' hashtags) and song classifications that hold the keyword get their tabs, each listing them; a tapped topic opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void topicsAndClassificationsHaveTheirTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String text : new String[]{"Evening set #Lumenfall by the river", "New cover #Lumenglow tonight"}) {
            Store.User poster = backend.store().createUser(false);
            JsonObject post = new JsonObject(), tweet = new JsonObject();
            long id = backend.store().addWork(poster.id, "text", post).id;
            tweet.addProperty("sm_id", Long.toString(id));
            tweet.addProperty("text", text);
            post.addProperty("container_type", "sm");
            post.add("sm", tweet);
        }
        JsonObject song = song("t1", "Harbor Lights");
        song.add("tags", new com.google.gson.Gson().toJsonTree(new String[]{"Lumen Ballads"}));
        backend.store().addSong(song);

        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE, "lumen");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ViewPager tabs = null;
        for (int i = 0; i < 150 && (tabs == null || tabs.getAdapter() == null); i++) {
            PostTextTest.idle();
            Fragment result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
            if (result != null && result.getView() != null) tabs = findPager(result.requireView());
        }
        com.lorrenia.quasato.search.adapter.SearchPageAdapter pages = (com.lorrenia.quasato.search.adapter.SearchPageAdapter) tabs.getAdapter();
        View row = null;
        for (String[] tab : new String[][]{{"tag", "Lumen Ballads"}, {"topic", "#Lumenglow"}, {"topic", "#Lumenfall"}}) {
            int at = -1;
            for (int i = 0; i < pages.getCount(); i++) if (tab[0].equals(pages.getTabNameByPosition(i))) at = i;
            assertTrue("the result shows no " + tab[0] + " tab", at >= 0);
            tabs.setCurrentItem(at);
            row = null;
            for (int i = 0; i < 150 && row == null; i++) {
                PostTextTest.idle();
                for (Fragment f : page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").getChildFragmentManager().getFragments()) {
                    boolean listing = tab[0].equals("tag") ? f instanceof SearchTagFragment : f instanceof SearchTopicFragment;
                    if (listing && f.getView() != null && row == null) row = SingLibraryTest.find(f.getView(), tab[1]);
                }
            }
            assertNotNull("the " + tab[0] + " tab does not list " + tab[1], row);
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        android.content.Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("lumenfall", open.getStringExtra("id"));
    }

    /** The all tab's "More" under its Posts section opens the posts tab. */
    @Test
    public void morePostsOpensThePostsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User poster = backend.store().createUser(false);
        JsonObject post = new JsonObject(), tweet = new JsonObject();
        long id = backend.store().addWork(poster.id, "text", post).id;
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", poster.idString());
        tweet.addProperty("sm_type", "text");
        tweet.addProperty("text", "Driftwood fire at dawn");
        post.addProperty("container_type", "sm");
        post.addProperty("container_id", Long.toString(id));
        post.add("sm", tweet);

        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE, "driftwood");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View more = null;
        for (int i = 0; i < 200 && more == null; i++) {
            PostTextTest.idle();
            more = more(page.getWindow().getDecorView(), app.getString(com.horadrim.android.sargam.R.string.ctw));
        }
        assertNotNull("the all tab shows no Posts section", more);
        assertTrue("the Posts section's More is not seen", more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);
        more.performClick();
        PostTextTest.idle();
        ViewPager tabs = findPager(page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").requireView());
        assertEquals("post", ((com.lorrenia.quasato.search.adapter.SearchPageAdapter) tabs.getAdapter()).getTabNameByPosition(tabs.getCurrentItem()));
    }

    /** The "More" of the all tab's section of that title. */
    private static View more(View view, String section) {
        View title = view.getId() == com.horadrim.android.sargam.R.id.dm0 ? ((View) view.getParent()).findViewById(com.horadrim.android.sargam.R.id.dmb) : null;
        if (title instanceof android.widget.TextView && section.equals(((android.widget.TextView) title).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = more(((android.view.ViewGroup) view).getChildAt(i), section);
            if (found != null) return found;
        }
        return null;
    }

    private static Fragment findPosts(SearchActivity page) {
        Fragment result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        for (Fragment f : result.getChildFragmentManager().getFragments()) {
            if (f instanceof com.lorrenia.quasato.search.fragment.SearchPostSubFragment) return f;
        }
        return null;
    }

    private static boolean listsWork(View view, String id) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LegoAdapter) {
            for (Object model : ((LegoAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                if (model instanceof TweetBaseViewModel && id.equals(((TweetBaseViewModel) model).tweetId)) return true;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (listsWork(((android.view.ViewGroup) view).getChildAt(i), id)) return true;
            }
        }
        return false;
    }

    @Test
    public void theStartPageOffersTheMostSungSongFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.store().addSong(song("h1", "Quiet Tide"));
        backend.store().addSong(song("h2", "Amber Rain"));
        JsonObject work = new JsonObject();
        work.add("song", song("h2", "Amber Rain"));
        backend.store().addWork(backend.store().createUser(false).id, "recording", work);

        SearchActivity.launchSearch(app, SearchActivity.KEY_NONE);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View first = null;
        for (int i = 0; i < 150 && first == null; i++) {
            PostTextTest.idle();
            first = SingLibraryTest.find(page.getWindow().getDecorView(), "1");
        }
        assertNotNull("the start page shows no hot words", first);
        assertTrue(((android.widget.TextView) first).getText().toString().endsWith("Amber Rain"));
    }

    static JsonObject song(String id, String title) {
        JsonObject song = new JsonObject();
        song.addProperty("id", id);
        song.addProperty("title", title);
        song.addProperty("artist", "Lio Brand");
        return song;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager p = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
