package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a user opens the profile page, which shows the user's name and the posts the user published. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWorksTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aProfileShowsTheUsersPosts() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4422" + (7000000 + user.id);
        PostTextTest.signIn(user, "profile-pass-1");
        PostTweetReqBean post = new PostTweetReqBean("My profile post", null, null, null, "en", 1, 1, null, null, null, null);
        assertTrue(QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text", post).execute().isSuccessful());

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, user.idString());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        boolean name = false, posted = false;
        for (int i = 0; i < 200 && !(name && posted); i++) {
            PostTextTest.idle();
            name = PostTextTest.hasText(page.getWindow().getDecorView(), user.stageName);
            posted = PostTextTest.hasText(page.getWindow().getDecorView(), "My profile post");
        }
        assertTrue("the profile does not show the user's name", name);
        assertTrue("the profile does not show the user's post", posted);
    }
}
