package com.lorrenia.quasato.connect;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorrenia.quasato.connect.activity.ThirdPartyFriendActivity;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook friends (find friends' Facebook row): with the account not linked yet, the page reads the
 * account list and hands over to Facebook's own login page (the served SDK); the invites come after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void anUnlinkedAccountGoesToFacebooksLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Store.User me = backend.store().createUser(false);
        me.phone = "+4425" + (7000000 + me.id);
        PostTextTest.signIn(me, "fb-friends-1");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityJumpUtil.openThirdPartyFriends(host, ThirdPartyConstant.TYPE_ACCOUNT.TYPE_FACEBOOK);
        Robolectric.buildActivity(ThirdPartyFriendActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent login = null;
        for (int i = 0; i < 200 && login == null; i++) {
            PostTextTest.idle();
            login = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("Facebook's login page is not opened", login);
        assertEquals(com.facebook.FacebookActivity.class.getName(), login.getComponent().getClassName());
    }
}
