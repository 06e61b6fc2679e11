package com.lorrenia.quasato.lofter;

import android.app.Application;
import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.publish.PublishRecordingTest;
import com.lorrenia.quasato.tweet.model.request.ImageReqBean;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.tweet.model.request.RepostTweetReqBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A repost's page, in a run of its own: its two sign-ins and a recorded work's publishing stay out of the other post tests. */
@RunWith(RobolectricTestRunner.class)
public class RepostPageTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /**
     * A repost's page shows the reposter's words, then the original's author and text, and the
     * original's part drawn on the screen: a picture post's pictures, a recorded work's song card with
     * its song and its Sing button.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRepostsPageShowsTheWordsAndTheOriginalsPart() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("id", "song-51");
        song.addProperty("title", "Tidewater Hymn");
        backend.store().addSong(song);
        Store.User singer = backend.store().createUser(false);
        singer.phone = "+4421" + (7300000 + singer.id);
        PostTextTest.signIn(singer, "post-pass-4");
        long take = PublishRecordingTest.saveTake(singer.idString(), new byte[8192]);
        MyRecordings row = RecordingRepository.getInstance().findRecordingById(take);
        row.setRecordingType(2); // sung, audio only
        row.setSongId("song-51");
        RecordingRepository.getInstance().saveRecording(row);
        PublishRecordingTest.publish(take);
        String work = RecordingRepository.getInstance().findRecordingById(take).getRecordingId();
        TweetBean picture = QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("image", new PostTweetReqBean("Harbour at dusk", null, null, null, "en", 1, 1,
                Collections.singletonList(new ImageReqBean(100, 100, "image/jpeg", 2, "http://127.0.0.1:1/p.jpg", null)), null, null, null)).execute().body();

        Store.User fan = backend.store().createUser(false);
        fan.phone = "+4421" + (7400000 + fan.id);
        PostTextTest.signIn(fan, "post-pass-5");
        ApiService api = QuasaToApplication.getApplicationComponent().getApiClient().getApiService();
        TweetBean sung = api.repostTweet(new RepostTweetReqBean("Hear her sing", null, null, null, 1, 1, work, null, 1, 2)).blockingFirst();
        TweetBean view = api.repostTweet(new RepostTweetReqBean("What a view", null, null, null, 1, 1, picture.getTweetId(), null, 1, 2)).blockingFirst();

        View page = openPost(view, "Harbour at dusk");
        assertOnScreen("the reposter's words", PostTextTest.withText(page, "What a view"));
        assertOnScreen("the picture post's pictures", page.findViewById(R.id.a49));

        page = openPost(sung, "Tidewater Hymn");
        View card = page.findViewById(R.id.bd0);
        assertOnScreen("the reposter's words", PostTextTest.withText(page, "Hear her sing"));
        assertOnScreen("the recorded work's song card", card);
        assertTrue("the song card does not name the song", PostTextTest.hasText(card, "Tidewater Hymn"));
        assertOnScreen("the song card's Sing button", card.findViewById(R.id.o_));
    }

    /** Opens the post's page as a tapped card does, until the page shows this text. */
    private static View openPost(TweetBean tweet, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentActivity.Companion.start(Robolectric.buildActivity(FragmentActivity.class).setup().get(), tweet.getTweetId(), tweet, false, null, false);
        View page = Robolectric.buildActivity(ContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 200 && !PostTextTest.hasText(page, text); i++) PostTextTest.idle();
        assertTrue("the repost's page does not show " + text, PostTextTest.hasText(page, text));
        return page;
    }

    private static void assertOnScreen(String what, View v) {
        assertNotNull(what + " is not shown", v);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(what + " is not drawn on the screen (" + v.getWidth() + "x" + v.getHeight() + ")",
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() > 0);
    }
}
