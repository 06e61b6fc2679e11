package com.lorrenia.quasato.contentclassify;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity;
import com.lorrenia.quasato.activity.PropRecordingVideoActivity;
import com.lorrenia.quasato.activity.VideoGroupRecordingVideoActivity;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.quavarex.lego.LegoAdapter;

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
 * A prop's page (sm://propsquare?id=…), a video template's (sm://video_groupsquare?id=…) and a
 * sound's (sm://bgm/video/?id=…) list the videos made with that prop, template or sound, and only those.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosMadeWithTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void thePropPageListsTheVideosMadeWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        long made = video("props", "props_id", 77, "Sparkle");
        video("props", "props_id", 78, "Bubbles");

        ShadowChoreographer.setPaused(true); // the page's app bar relays out on every offset (see TopicPageTest)
        assertTrue(Router.INSTANCE.open(app, "sm://propsquare?id=77"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PropRecordingVideoActivity.class.getName(), open.getComponent().getClassName());
        View root = Robolectric.buildActivity(PropRecordingVideoActivity.class, open).setup().visible().get().getWindow().getDecorView();
        assertEquals(Collections.singletonList(Long.toString(made)), listed(root));
        assertNotNull("the prop is not shown", SingLibraryTest.find(root, "Sparkle"));
    }

    @Test
    public void theTemplatePageListsTheVideosMadeWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        long made = video("tpl", "tpl_id", 41, "Split screen");
        video("tpl", "tpl_id", 42, "Mirror");

        ShadowChoreographer.setPaused(true);
        assertTrue(Router.INSTANCE.open(app, "sm://video_groupsquare?id=41"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoGroupRecordingVideoActivity.class.getName(), open.getComponent().getClassName());
        View root = Robolectric.buildActivity(VideoGroupRecordingVideoActivity.class, open).setup().visible().get().getWindow().getDecorView();
        assertEquals(Collections.singletonList(Long.toString(made)), listed(root));
    }

    @Test
    public void theSoundPageListsTheVideosMadeWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        long sound = video("props", "props_id", 5, "Glow");
        long made = video("bgm", "bgm_sm_id", sound, "Night song");
        video("bgm", "bgm_sm_id", sound + 1000, "Day song");

        ShadowChoreographer.setPaused(true);
        assertTrue(Router.INSTANCE.open(app, "sm://bgm/video/?id=" + sound));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BgmRecordingVideoActivity.class.getName(), open.getComponent().getClassName());
        View root = Robolectric.buildActivity(BgmRecordingVideoActivity.class, open).setup().visible().get().getWindow().getDecorView();
        assertEquals(Collections.singletonList(Long.toString(made)), listed(root));
    }

    /** The posts the page's list shows, by id, once it has any. */
    private static List<String> listed(View root) throws InterruptedException {
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 150 && listed.isEmpty(); i++) {
            PostTextTest.idle();
            RecyclerView list = TopicPageTest.list(root);
            for (Object row : list == null ? Collections.emptyList() : ((LegoAdapter) list.getAdapter()).getData()) {
                if (row instanceof TrendBaseTweetViewModel) listed.add(((TrendBaseTweetViewModel) row).getContainerId());
            }
        }
        return listed;
    }

    /** A video post by a new user, shot with one prop ("props", a list), template ("tpl") or sound ("bgm") of that id. */
    private static long video(String what, String idField, long usedId, String usedName) {
        Store.User poster = backend.store().createUser(false);
        JsonObject item = new JsonObject(), tweet = new JsonObject(), video = new JsonObject(), prop = new JsonObject();
        JsonArray videos = new JsonArray(), props = new JsonArray();
        long id = backend.store().addWork(poster.id, "video", item).id;
        prop.addProperty(idField, usedId);
        prop.addProperty("name", usedName);
        props.add(prop);
        video.addProperty("media_url", "http://127.0.0.1:" + backend.port() + "/standin/media/none.mp4");
        video.add(what, what.equals("props") ? props : prop);
        videos.add(video);
        tweet.addProperty("sm_id", Long.toString(id));
        tweet.addProperty("user_id", poster.idString());
        tweet.addProperty("sm_type", "video");
        tweet.add("videos", videos);
        item.addProperty("container_type", "sm");
        item.addProperty("container_id", Long.toString(id));
        item.add("sm", tweet);
        return id;
    }
}
