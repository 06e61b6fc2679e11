package com.lorrenia.quasato.contentclassify;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity;
import com.lorrenia.quasato.activity.PropRecordingVideoActivity;
import com.lorrenia.quasato.activity.VideoGroupRecordingVideoActivity;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.newdetail.ContentActivity;
import com.lorrenia.quasato.sing.SingLibraryTest;
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.tweet.model.request.VideoReqBean;
import com.quavarex.lego.LegoAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    /** A video shot to a library song picked as music: its music line opens the song's sound page, which lists the video. */
    @Test
    public void aVideoShotToPickedMusicOpensTheSongsSoundPage() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "vm1");
        song.addProperty("title", "Harbour Lights");
        song.addProperty("artist", "Ines Moro");
        song.addProperty("instrumental", backend.baseUrl() + "/standin/media/none.mp3");
        song.addProperty("lyric_url", backend.baseUrl() + "/standin/media/none.lrc");
        backend.store().addSong(song);
        video("props", "props_id", 6, "Haze"); // another post: the picker's ids are no post's
        String music = null;
        for (Recordings r : com.quasato.lorrenia.capturelib.network.ApiClient.INSTANCE.getService()
                .getBgmRecording(backend.baseUrl() + "/api/v17/android/sargam/en/phone/xhdpi/sm/bgm/tab/recommend").blockingFirst().items) {
            if ("vm1".equals(r.song.id)) music = r.recording.smId;
        }
        Store.User user = backend.store().createUser(false);
        user.phone = "+4461" + (7000000 + user.id);
        PostTextTest.signIn(user, "sound-pass-1");
        String media = backend.baseUrl() + "/standin/media/harbour.mp4";
        VideoReqBean shot = new VideoReqBean(720, 1280, 5000L, media, "shoot", null);
        shot.setBgmSMId(Long.valueOf(music));
        TweetBean tweet = QuasaToApplication.getApplicationComponent().getApiClient().api()
                .postTweet("video", new PostTweetReqBean("Harbour walk", null, null, null, null, 1, 1, null, Collections.singletonList(shot), null, null)).execute().body();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5_000, 10));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentActivity.startWithTweet(host, tweet.getTweetId(), tweet, false, null);
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !PostTextTest.hasText(page.getWindow().getDecorView(), "Harbour Lights - @Ines Moro"); i++) PostTextTest.idle();
        page.findViewById(R.id.bpw).performClick(); // the video's music line

        ShadowChoreographer.setPaused(true);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BgmRecordingVideoActivity.class.getName(), open.getComponent().getClassName());
        View root = Robolectric.buildActivity(BgmRecordingVideoActivity.class, open).setup().visible().get().getWindow().getDecorView();
        assertEquals(Collections.singletonList(tweet.getTweetId()), listed(root));
        assertNotNull("the sound page does not name the song", SingLibraryTest.find(root, "Harbour Lights"));
    }

    /** A video shot to another post's sound: its page names that sound by its poster, and the post's sound page lists it. */
    @Test
    public void aVideoShotToAPostsSoundIsListedOnItsSoundPage() throws Exception {
        long sound = video("props", "props_id", 9, "Drift");
        String singer = backend.store().user(backend.store().works().stream().filter(w -> w.id == sound).findFirst().get().ownerId).stageName;
        Store.User user = backend.store().createUser(false);
        user.phone = "+4461" + (7100000 + user.id);
        PostTextTest.signIn(user, "sound-pass-2");
        String media = backend.baseUrl() + "/standin/media/drift.mp4";
        VideoReqBean shot = new VideoReqBean(720, 1280, 5000L, media, "shoot", null);
        shot.setBgmSMId(sound);
        TweetBean tweet = QuasaToApplication.getApplicationComponent().getApiClient().api()
                .postTweet("video", new PostTweetReqBean("Drift along", null, null, null, null, 1, 1, null, Collections.singletonList(shot), null, null)).execute().body();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(5_000, 10));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        ContentActivity.startWithTweet(Robolectric.buildActivity(FragmentActivity.class).setup().get(), tweet.getTweetId(), tweet, false, null);
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Standin.await("the video's page does not name the post's sound", () -> PostTextTest.hasText(page.getWindow().getDecorView(), "Sung by " + singer));
        page.findViewById(R.id.bpw).performClick(); // the video's music line

        ShadowChoreographer.setPaused(true);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BgmRecordingVideoActivity.class.getName(), open.getComponent().getClassName());
        View root = Robolectric.buildActivity(BgmRecordingVideoActivity.class, open).setup().visible().get().getWindow().getDecorView();
        assertEquals(Collections.singletonList(tweet.getTweetId()), listed(root));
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
