package com.lorrenia.quasato.profile;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.profile.search.ProfileSearchActivity;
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

    @Test
    public void theMomentsSearchFindsMyPost() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4422" + (7500000 + me.id);
        PostTextTest.signIn(me, "profile-pass-2");
        QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text",
                new PostTweetReqBean("Lanterns by the river", null, null, null, "en", 1, 1, null, null, null, null)).execute();
        QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text",
                new PostTweetReqBean("Rainy morning song", null, null, null, "en", 1, 1, null, null, null, null)).execute();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openProfile(host, me.idString());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View search = null;
        for (int i = 0; i < 200 && search == null; i++) { PostTextTest.idle(); search = profile.findViewById(R.id.lf); }
        search.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        ProfileSearchActivity page = Robolectric.buildActivity(ProfileSearchActivity.class, open).setup().visible().get();
        EditText box = page.findViewById(R.id.cth);
        box.setText("lantern");
        for (int i = 0; i < 100 && !PostTextTest.hasText(page.getWindow().getDecorView(), "Lanterns by the river"); i++) PostTextTest.idle();
        View row = ((ViewGroup) page.findViewById(R.id.bff)).getChildAt(1), icon = row.findViewById(R.id.b2n);
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue("a suggestion row is too short to tap", row.getHeight() >= 48 * dp);
        assertTrue("a suggestion's text does not start right of its icon", icon.getWidth() > 0 && row.findViewById(R.id.dmb).getLeft() >= icon.getRight());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fragment result = null;
        for (int i = 0; i < 200 && (result == null || !PostTextTest.hasText(result.requireView(), "Lanterns by the river")); i++) {
            PostTextTest.idle();
            result = page.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        }
        assertTrue("the search does not show the post", PostTextTest.hasText(result.requireView(), "Lanterns by the river"));
        assertTrue("the search shows a post without the word", !PostTextTest.hasText(result.requireView(), "Rainy morning song"));
        assertTrue("the results do not hide the suggestions behind them", result.requireView().getBackground() != null);
    }
}
