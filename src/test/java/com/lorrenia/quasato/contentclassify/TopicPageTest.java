package com.lorrenia.quasato.contentclassify;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.quavarex.lego.LegoAdapter;
import com.google.gson.JsonObject;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.SingLibraryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's page (sm://topic?id=…, as a topic's link opens it) lists the posts that carry its hashtag,
 * and only those; for a topic that no post carries it shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theTopicPageListsItsPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        long tagged = post("Morning walk #Brookside with the choir");
        post("Late songs #Elsewhere");

        // The page's app bar asks for a new layout on every offset it reports: with frames on the
        // clock (15 ms apart) instead of at once, each idle runs a bounded number of them.
        ShadowChoreographer.setPaused(true);
        assertTrue(Router.INSTANCE.open(app, "sm://topic?id=brookside"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        View root = page.getWindow().getDecorView();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 150 && listed.isEmpty(); i++) {
            PostTextTest.idle();
            RecyclerView list = list(root);
            for (Object row : list == null ? Collections.emptyList() : ((LegoAdapter) list.getAdapter()).getData()) {
                if (row instanceof TrendBaseTweetViewModel) listed.add(((TrendBaseTweetViewModel) row).getContainerId());
            }
        }
        // the topic's head (its name as the post wrote it, its views and post count) and its list: that post alone, by its poster
        assertNotNull(SingLibraryTest.find(root, "#Brookside#"));
        assertNotNull(SingLibraryTest.find(root, "1 views"));
        assertNotNull(SingLibraryTest.find(root, "1 joined"));
        Store.User poster = backend.store().user(backend.store().works().stream().filter(w -> w.id == tagged).findFirst().get().ownerId);
        for (int i = 0; i < 50 && SingLibraryTest.find(root, poster.stageName) == null; i++) PostTextTest.idle();
        assertNotNull(SingLibraryTest.find(root, poster.stageName));
        assertEquals(Collections.singletonList(Long.toString(tagged)), listed);
    }

    @Test
    public void aTopicNoPostCarriesShowsTheServersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        ShadowChoreographer.setPaused(true);
        assertTrue(Router.INSTANCE.open(app, "sm://topic?id=nowhere"));
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        View warning = null;
        for (int i = 0; i < 150 && warning == null; i++) {
            PostTextTest.idle();
            warning = SingLibraryTest.find(page.getWindow().getDecorView(), "Topic nowhere not found");
        }
        assertNotNull("the page does not say the topic is not there", warning);
    }

    /** The first list in the view tree (the topic's tab page). */
    public static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** A text post by a new user, as the post route stores it. */
    static long post(String text) {
        Store.User poster = backend.store().createUser(false);
        JsonObject item = new JsonObject(), tweet = new JsonObject();
        long id = backend.store().addWork(poster.id, "text", item).id;
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", poster.idString());
        tweet.addProperty("sm_type", "text");
        tweet.addProperty("text", text);
        item.addProperty("container_type", "sm");
        item.addProperty("container_id", Long.toString(id));
        item.add("sm", tweet);
        return id;
    }
}
