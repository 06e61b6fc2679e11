package com.lorrenia.quasato.user.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

import com.kakao.sdk.auth.AuthCodeClient;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.guide.NuxInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.StandinBackend;
import standin.backend.Store;

import java.util.function.Function;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login page's LINE, Kakao and VK rows: the provider hands over its account's token through the
 * shadow page, the backend signs that account in (a new user, who goes on to onboarding); a
 * provider that answers nothing (no KakaoTalk, Google's page closed) signs nobody in and the page
 * stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {
    static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Before
    public void facebookSdk() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                org.robolectric.RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
    }

    /** Clicks the row, runs the shadow page (answering its provider page, if any) and hands its result back. */
    static LoginPageActivity signIn(int row, Function<Intent, Intent> providerAnswer) throws Exception {
        UserManager2.INSTANCE.logout(false, true);
        Thread.sleep(700); // the rows ignore a second tap within 600 ms
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        page.findViewById(row).performClick();
        ShadowActivity.IntentForResult toShadow = shadowOf(page).getNextStartedActivityForResult();
        AuthShadowActivity auth = Robolectric.buildActivity(AuthShadowActivity.class, toShadow.intent).setup().get();
        ShadowActivity.IntentForResult toProvider = shadowOf(auth).getNextStartedActivityForResult();
        if (toProvider != null) {
            Intent answer = providerAnswer.apply(toProvider.intent);
            shadowOf(auth).receiveResult(toProvider.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        }
        waitUntil(auth::isFinishing);
        shadowOf(page).receiveResult(toShadow.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        return page;
    }

    static void assertSignedInAsNewUser(LoginPageActivity page, String provider, String token) throws Exception {
        waitUntil(page::isFinishing);
        Store.User user = backend.store().userByLinked(provider, token);
        assertNotNull(user);
        assertEquals(user.idString(), UserManager2.INSTANCE.getCurrentUserId());
        assertFalse(UserManager2.INSTANCE.isAnonymous());
        assertEquals(NuxInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineRowSignsInTheLineAccount() throws Exception {
        LoginPageActivity page = signIn(R.id.login_line, toLine -> new Intent().putExtra("access_token", "line-token-42"));
        assertSignedInAsNewUser(page, "line", "line-token-42");
    }

    @Test
    public void kakaoRowSignsInTheKakaoTalkAccount() throws Exception {
        AuthCodeClient.signInKakaoTalk(null); // no KakaoTalk: nobody is signed in
        LoginPageActivity without = signIn(R.id.login_kakao, toKakao -> null);
        assertFalse(without.isFinishing());
        assertFalse(UserManager2.INSTANCE.isLoggedIn());

        AuthCodeClient.signInKakaoTalk("7001");
        assertSignedInAsNewUser(signIn(R.id.login_kakao, toKakao -> null), "kakao", "kakao-7001");
    }

    @Test
    public void vkRowSignsInTheVkAccount() throws Exception {
        LoginPageActivity page = signIn(R.id.login_vk, toVk -> new Intent().putExtra("access_token", "vk-token-9")
                .putExtra("user_id", "5150").putExtra("email", "vk5150@example.com"));
        assertSignedInAsNewUser(page, "vk", "5150");
        assertEquals("vk5150@example.com", backend.store().userByLinked("vk", "5150").email);
    }

    /** Google's sign-in page closed by the user (status 12501) signs nobody in. */
    @Test
    public void googlePageClosedSignsNobodyIn() throws Exception {
        LoginPageActivity page = signIn(R.id.login_google, toGoogle -> new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertFalse(page.isFinishing());
        assertFalse(UserManager2.INSTANCE.isLoggedIn());
    }
}
