package com.lorrenia.quasato.user.login;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.login.email.ui.EmailSentActivity;
import com.lorrenia.quasato.user.login.email.ui.InputEmailActivity;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import com.lorrenia.quasato.user.login.phone.ui.ResetPasswordActivity;
import com.lorrenia.quasato.user.view.CustomInputView;
import com.lorrenia.quasato.user.view.InputEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.time.Duration;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static com.lorrenia.quasato.user.login.PhoneSignUpScreensTest.clickAndWait;
import static com.lorrenia.quasato.user.login.PhoneSignUpScreensTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E-mail sign-in through the screens: the address page finds the account, the password page
 * refuses a wrong password under its field and signs in with the right one; the login page keeps
 * the result. A new address signs up once its mail's link is opened and a password is set.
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

    @Test
    public void newAddressSignsUpThroughItsMailLink() throws Exception {
        UserManager2.INSTANCE.logout(false, true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the home page the sign-out opens
        String email = "new" + System.nanoTime() + "@example.com";
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ShadowActivity.IntentForResult toEmail = clickAndWait(page, R.id.login_email);
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class, toEmail.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_email)).setText(email);
        ShadowActivity.IntentForResult toSent = clickAndWait(input, R.id.btn_next);
        String mail = backend.store().outbox().stream().filter(m -> m.to.equals(email)).findFirst().get().text;
        new URL(mail.replaceAll(".*(http://\\S+).*", "$1")).openStream().close(); // the link in the mail
        EmailSentActivity sent = Robolectric.buildActivity(EmailSentActivity.class, toSent.intent).setup().get();
        waitUntil(sent::isFinishing);
        shadowOf(input).receiveResult(toSent.intent, shadowOf(sent).getResultCode(), shadowOf(sent).getResultIntent());
        ShadowActivity.IntentForResult toPassword = waitForNext(input);
        ResetPasswordActivity password = Robolectric.buildActivity(ResetPasswordActivity.class, toPassword.intent).setup().get();
        ((CustomInputView) password.findViewById(R.id.P3)).getPasswordView().setText("s3cret-pass");
        ((CustomInputView) password.findViewById(R.id.Q3)).getPasswordView().setText("s3cret-pass");
        ThrottleGate.Companion.recordTimestamp(0);
        password.findViewById(R.id.d).performClick();
        waitUntil(password::isFinishing);
        shadowOf(input).receiveResult(toPassword.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        shadowOf(page).receiveResult(toEmail.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals(backend.store().userByEmail(email).idString(), UserManager2.INSTANCE.getCurrentUserId());
        assertTrue("the login page did not take the sign-up", page.isFinishing());
    }

    @Test
    public void loginSheetClosesOnceAnExistingAccountSignsIn() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.email = "sheet" + user.id + "@example.com";
        user.password = "right-pass";
        user.isNew = false; // an account that has been through onboarding
        LoginDialogActivity sheet = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        signIn(sheet, user);
        assertTrue("the login sheet stayed open", sheet.isFinishing());
    }

    @Test
    public void addressFieldOpensATextKeyboardForMail() {
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        int type = ((InputEditText) login.findViewById(R.id.edt_email)).getInputEditText().getInputType();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                type & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
    }

    /** Signs a user with an e-mail and a password in through the login page, as a person does. */
    public static void signIn(Store.User user) throws Exception {
        signIn(Robolectric.buildActivity(LoginPageActivity.class).setup().get(), user);
    }

    private static void signIn(LoginBaseActivity page, Store.User user) throws Exception {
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
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue("no answer from the backend", answered.getAsBoolean());
    }
}
