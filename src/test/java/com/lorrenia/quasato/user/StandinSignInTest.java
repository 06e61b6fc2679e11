package com.lorrenia.quasato.user;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginRespResult;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Signs in through the app's own login code (UserHelper, as the login screens call it) against
 * the stand-in backend on localhost, and reads the user back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandinSignInTest {
    /** One backend for the run: the app builds its API clients once, with the first base URL. */
    private static StandinBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandinBackend.startForApp();
        AppConfig.configure("sargam", false, "8.1.0");
        MMKVHelper.INSTANCE.initMMKV();
        // the app observes results on the main thread; here they are taken where they arrive
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void guestSignInCreatesAnAnonymousUser() {
        LoginResultModel result = UserHelper.Companion.anonymousLogin2().blockingFirst();
        UserModel user = result.user;
        assertNotNull(user);
        assertEquals(Boolean.TRUE, user.anonymous);
        assertEquals(user.userID, UserManager2.INSTANCE.getCurrentUserId());
        assertNotNull(backend.store().user(user.userID));
    }

    @Test
    public void phoneSignUpThenPasswordSignInReadsTheUserBack() {
        String phone = "+91 98765 43210";
        ApiServiceHolder.INSTANCE.getService().sendVerifyCode(phone).blockingFirst();
        String code = backend.store().lastSmsCode(phone);
        assertNotNull(code);

        // an unknown phone: the server answers 141001, and the screen registers with the same code
        try {
            UserHelper.Companion.login2(new LoginModel("otp_message", null, null, phone, code, null)).blockingFirst();
            fail("an unregistered phone signed in");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
        RegisterModel register = new RegisterModel();
        register.mode = "otp_message";
        register.token = phone;
        register.authServiceCode = code;
        LoginRespResult registered = UserHelper.Companion.register2(register).blockingFirst();
        LoginResultModel bound = UserHelper.Companion.bindPassword2(registered, "s3cret-pass").blockingFirst();
        String id = bound.user.userID;
        assertEquals(String.valueOf(registered.userAuth.userID), id);

        UserManager2.INSTANCE.logout(false, true);
        assertFalse(UserManager2.INSTANCE.isLoggedIn());

        LoginResultModel signedIn = UserHelper.Companion.loginAndLoad(
                new LoginModel("phone_password", null, null, "+919876543210", "s3cret-pass", null)).blockingFirst();
        assertEquals(id, signedIn.user.userID);
        assertTrue(UserManager2.INSTANCE.isLoggedIn());
        assertFalse(UserManager2.INSTANCE.isAnonymous());

        UserModel readBack = UserManager2.INSTANCE.fetchCurrentUser().blockingFirst();
        assertEquals(id, readBack.userID);
        assertEquals(backend.store().user(id).stageName, readBack.stageName);
        assertEquals(id, UserManager2.INSTANCE.getCurrentUser().userID);
    }
}
