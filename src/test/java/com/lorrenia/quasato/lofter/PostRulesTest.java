package com.lorrenia.quasato.lofter;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.capture.publish.DraftPostTweetTask;
import com.lorrenia.quasato.draft.TweetDraft;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.general.publish.operation.OperationResult;
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.bean.RequestBean.TweetDetailRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules posting rests on: only a registered user's post is sent, and an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void withoutARegisteredUserNoPostIsSent() {
        UserManager2.INSTANCE.logout(false, true);
        int before = backend.store().works().size();
        TweetDraft draft = new TweetDraft();
        draft.setContent(new TweetDraft.TweetDraftContent());
        draft.getContent().setText("Nobody should see this");
        OperationResult<TweetBean> result = new DraftPostTweetTask(draft).execute2();
        assertTrue(result.isFailed());
        assertEquals(4, result.getError().getCode());
        assertEquals("not_login", result.getError().getMessage());
        assertEquals(before, backend.store().works().size());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4426" + (7000000 + user.id);
        PostTextTest.signIn(user, "rules-pass-1");
        PostTweetReqBean post = new PostTweetReqBean("Quiet post", null, null, null, "en", 1, 1, null, null, null, null);
        TweetBean tweet = QuasaToApplication.getApplicationComponent().getApiClient().api().postTweet("text", post).execute().body();
        TweetDetailRequest comment = new TweetDetailRequest();
        comment.setTweetId(tweet.getTweetId());
        comment.setCommentText("   ");
        try {
            QuasaToApplication.getApplicationComponent().getApiClient().api().sendComment(comment).blockingFirst();
            fail("an empty comment was taken");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
    }
}
