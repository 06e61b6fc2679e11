package com.lorrenia.quasato.user.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.login.email.ui.InputEmailActivity;
import com.lorrenia.quasato.user.view.InputEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.PhoneSignUpScreensTest.clickAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E-mail sign-in through the screens: the address page finds the account, the password page
 * refuses a wrong password under its field and signs in with the right one; the login page keeps
 * the result.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInScreensTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void registeredAddressSignsInWithItsPassword() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.email = "ann" + user.id + "@example.com";
        user.password = "right-pass";

        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ShadowActivity.IntentForResult toEmail = clickAndWait(page, R.id.login_email);
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class, toEmail.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_email)).setText(user.email);
        ShadowActivity.IntentForResult toPassword = clickAndWait(input, R.id.btn_next);
        assertEquals(EmailLoginActivity.class.getName(), toPassword.intent.getComponent().getClassName());

        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class, toPassword.intent).setup().get();
        InputEditText password = login.findViewById(R.id.edt_password);
        password.setText("wrong-pass");
        clickUntilAnswered(login, () -> password.getWarning().length() > 0);
        assertFalse(login.isFinishing());
        assertFalse(user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        password.setText("right-pass");
        clickUntilAnswered(login, login::isFinishing);
        shadowOf(input).receiveResult(toPassword.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(input.isFinishing());
        shadowOf(page).receiveResult(toEmail.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals(user.idString(), UserManager2.INSTANCE.getCurrentUserId());
        assertTrue(page.isFinishing());
    }

    /** Signs a user with an e-mail and a password in through the login page, as a person does. */
    public static void signIn(Store.User user) throws Exception {
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ShadowActivity.IntentForResult toEmail = clickAndWait(page, R.id.login_email);
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class, toEmail.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_email)).setText(user.email);
        ShadowActivity.IntentForResult toPassword = clickAndWait(input, R.id.btn_next);
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class, toPassword.intent).setup().get();
        ((InputEditText) login.findViewById(R.id.edt_password)).setText(user.password);
        clickUntilAnswered(login, login::isFinishing);
        shadowOf(input).receiveResult(toPassword.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(page).receiveResult(toEmail.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals(user.idString(), UserManager2.INSTANCE.getCurrentUserId());
    }

    private static void clickUntilAnswered(Activity login, java.util.function.BooleanSupplier answered) throws InterruptedException {
        login.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 40 && !answered.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue("no answer from the backend", answered.getAsBoolean());
    }
}
