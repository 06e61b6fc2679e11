package com.lorrenia.quasato.detail;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.detail.component.PreviewPagerAdapter;
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment;
import com.lorrenia.quasato.general.bean.tweet.ImageRespBean;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.tweet.model.request.ImageReqBean;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a post opens its page, which shows the post; a comment written there is kept by the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailCommentTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aPostIsReadAndCommentedOn() throws Exception {
        ContentActivity page = openPost(backend.store().createUser(false), "A post to talk about");
        page.findViewById(R.id.bu0).performClick();
        PostTextTest.idle();
        InputCommentFragment input = (InputCommentFragment) page.getSupportFragmentManager().findFragmentByTag(InputCommentFragment.class.getSimpleName());
        assertNotNull("no comment input", input);
        ((EditText) input.getView().findViewById(R.id.a3l)).setText("Nice one");
        input.getView().findViewById(R.id.b7x).performClick();
        boolean listed = false;
        for (int i = 0; i < 200 && !listed; i++) {
            PostTextTest.idle();
            listed = PostTextTest.hasText(page.getWindow().getDecorView(), "Nice one");
        }
        assertEquals(1, backend.store().works().stream().filter(w -> w.id == Long.parseLong(page.getIntent().getStringExtra("sm_id")))
                .findFirst().get().item.getAsJsonObject("sm").get("comment_num").getAsInt());
        assertTrue("the post page does not list the comment", listed);
    }

    @Test
    public void aPostsPageShowsItsAuthor() throws Exception {
        Store.User user = backend.store().createUser(false);
        ContentActivity page = openPost(user, "Who wrote this");
        assertTrue("the post page does not show its author", PostTextTest.hasText(page.findViewById(R.id.bu4), user.stageName));
    }

    @Test
    public void aPicturePostsPageShowsItsAuthor() throws Exception {
        Store.User user = backend.store().createUser(false);
        ContentActivity page = openPost(user, "A picture of mine", new ImageReqBean(100, 100, "image/jpeg", 2, "http://127.0.0.1:1/p.jpg", null));
        assertTrue("the picture post page does not show its author", PostTextTest.hasText(page.findViewById(R.id.bu4), user.stageName));
        // the post (the header) is seen above the bottom bar (Comments, Repost, Like), not over it
        android.graphics.Rect header = new android.graphics.Rect();
        page.findViewById(R.id.bvm).getGlobalVisibleRect(header);
        int[] bar = new int[2];
        ((android.view.View) page.findViewById(R.id.bu0).getParent()).getLocationInWindow(bar);
        assertTrue("the picture post's header lies over its bottom bar", header.bottom <= bar[1]);
    }

    /** A picture pager that showed pictures and is then given none is laid out again without failing. */
    @Test
    public void aPicturePagerGivenNoPicturesAfterShowingSomeKeepsWorking() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = new androidx.viewpager.widget.ViewPager(host);
        host.setContentView(pager);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        pager.setAdapter(adapter);
        ImageRespBean picture = new ImageRespBean(100, 100, "image/jpeg", null, "http://127.0.0.1:1/p.jpg");
        adapter.setModels(Arrays.asList(picture, picture));
        Standin.await("the pager shows no picture", () -> pager.getChildCount() > 0);
        adapter.setModels(null);
        pager.requestLayout();
        Standin.await("the pager is not laid out again", () -> !pager.isLayoutRequested());
    }

    /** My text post's more menu deletes it: the page closes and the post is gone from the server. */
    @Test
    public void iDeleteMyOwnPost() throws Exception {
        ContentActivity page = openPost(backend.store().createUser(false), "Soon to be gone");
        String id = page.getIntent().getStringExtra("sm_id");
        page.findViewById(R.id.apy).performClick();
        android.view.View delete = null;
        for (int i = 0; i < 100 && delete == null; i++) {
            PostTextTest.idle();
            androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("detail");
            if (menu != null && menu.getDialog() != null) delete = com.lorrenia.quasato.sing.SingLibraryTest.find(menu.getDialog().getWindow().getDecorView(), "Delete");
        }
        assertNotNull("my post's menu offers no Delete", delete);
        while (!(delete.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) delete = (android.view.View) delete.getParent();
        delete = delete.findViewById(R.id.avr);
        assertTrue("the menu's Delete has no size", delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        PostTextTest.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Standin.await("the deleted post's page stays open", () -> page.isFinishing());
        assertTrue("the deletion does not say so", org.robolectric.shadows.ShadowToast.showedCustomToast("Deleted", R.id.toast_text));
        assertTrue("the post is still on the server", backend.store().works().stream().noneMatch(w -> Long.toString(w.id).equals(id)));
    }

    /** Liking a post that its author deleted meanwhile fails: the heart goes back to empty and can be tapped again. */
    @Test
    public void aLikeTheServerRefusesLeavesTheHeartEmpty() throws Exception {
        ContentActivity page = openPost(backend.store().createUser(false), "Gone before the like");
        backend.store().removeWork(Long.parseLong(page.getIntent().getStringExtra("sm_id")));
        page.findViewById(R.id.bwa).performClick();
        com.lorrenia.quasato.view.animView.HeartView heart = page.findViewById(R.id.awg);
        assertTrue("the tap does not fill the heart", heart.isLike());
        Standin.await("the refused like still shows a full heart", () -> !heart.isLike() && page.findViewById(R.id.bwa).isClickable());
    }

    /** Signs the user in, posts the text (with the pictures, if any) and opens the post's page as a tapped card does, until the page shows it. */
    private static ContentActivity openPost(Store.User user, String text, ImageReqBean... images) throws Exception {
        user.phone = "+4423" + (7000000 + user.id);
        PostTextTest.signIn(user, "detail-pass-1");
        PostTweetReqBean post = new PostTweetReqBean(text, null, null, null, "en", 1, 1, images.length == 0 ? null : Arrays.asList(images), null, null, null);
        TweetBean tweet = QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet(images.length == 0 ? "text" : "image", post).execute().body();
        assertNotNull(tweet);

        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // what a post card does when it is tapped
        ContentActivity.Companion.start(host, tweet.getTweetId(), tweet, false, null, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(page.getWindow().getDecorView(), text);
        }
        assertTrue("the post page does not show the post", shown);
        return page;
    }
}
