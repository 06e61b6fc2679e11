package com.lorrenia.quasato.hastagvideo;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.SingLibraryTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.core.Router;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hashtag square (sm://hashtagsquare) lists the hashtags that posts carry in their text; a
 * hashtag's "more" opens its topic page.
 */
@RunWith(RobolectricTestRunner.class)
public class HashtagSquareTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theSquareListsTheHashtagsOfPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        post("An evening of #Rainsong with friends");
        post("Nothing tagged here");

        assertTrue(Router.INSTANCE.open(app, "sm://hashtagsquare"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HashtagSummaryActivity.class.getName(), open.getComponent().getClassName());
        HashtagSummaryActivity page = Robolectric.buildActivity(HashtagSummaryActivity.class, open).setup().visible().get();
        View tag = null;
        for (int i = 0; i < 150 && tag == null; i++) {
            PostTextTest.idle();
            tag = SingLibraryTest.find(page.getWindow().getDecorView(), "Rainsong");
            if (tag == null) tag = SingLibraryTest.find(page.getWindow().getDecorView(), "#Rainsong");
            // should the first load fail, the page shows its error view, whose Retry a person taps
            View retry = tag == null ? SingLibraryTest.find(page.getWindow().getDecorView(), "Retry") : null;
            if (retry != null) retry.performClick();
        }
        assertNotNull("the square does not list the hashtag", tag);

        // its "more" opens the topic's page
        View row = tag;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ai3).performClick();
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("rainsong", topic.getStringExtra("id"));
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
