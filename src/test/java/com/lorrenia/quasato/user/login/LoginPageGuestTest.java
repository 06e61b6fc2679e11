package com.lorrenia.quasato.user.login;

import android.view.View;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The login page's guest entry (or, where guests are off, its skip entry) signs in a guest
 * account on the backend and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageGuestTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void guestEntrySignsInAGuest() throws Exception {
        UserManager2.INSTANCE.logout(false, true);
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        View guest = page.findViewById(R.id.rl_login_guest);
        View entry = guest.getVisibility() == View.VISIBLE ? guest : page.findViewById(R.id.M0);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        waitUntil(page::isFinishing);
        assertTrue(UserManager2.INSTANCE.isLoggedIn());
        assertTrue(UserManager2.INSTANCE.isAnonymous());
        assertNotNull(backend.store().user(UserManager2.INSTANCE.getCurrentUserId()));
    }
}
