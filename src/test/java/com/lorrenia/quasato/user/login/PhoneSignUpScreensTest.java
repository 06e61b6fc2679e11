package com.lorrenia.quasato.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.login.phone.ThrottleGate;
import com.lorrenia.quasato.user.login.phone.ui.BindPasswordActivity;
import com.lorrenia.quasato.user.login.phone.ui.InputPhoneActivity;
import com.lorrenia.quasato.user.login.phone.ui.InputVerifyCodeActivity;
import com.lorrenia.quasato.user.login.phone.ui.ResetPasswordActivity;
import com.lorrenia.quasato.user.login.phone.view.VerifyCodeView;
import com.lorrenia.quasato.user.network.ApiServiceHolder;
import com.lorrenia.quasato.user.view.CustomInputView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone sign-up through the login screens: the login page's phone row, the number, the SMS code
 * (an unknown number registers), the password; the account is made on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpScreensTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** Clicks a view (past the screens' double-tap gate) and waits for the screen it opens. */
    public static ShadowActivity.IntentForResult clickAndWait(Activity activity, int viewId) throws InterruptedException {
        ThrottleGate.Companion.recordTimestamp(0);
        activity.findViewById(viewId).performClick();
        return waitForNext(activity);
    }

    public static ShadowActivity.IntentForResult waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40 * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) return next;
            Thread.sleep(100); // the calls run on background threads
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
    }

    @Test
    public void phoneNumberCodeAndPasswordMakeAnAccount() throws Exception {
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ShadowActivity.IntentForResult toPhone = clickAndWait(page, R.id.login_phone);

        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, toPhone.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("98765 12345");
        ShadowActivity.IntentForResult toCode = clickAndWait(phone, R.id.btn_next);
        String number = toCode.intent.getStringExtra(InputVerifyCodeActivity.KEY_PHONE);
        String code = backend.store().lastSmsCode(number);
        assertNotNull("no SMS code was sent to " + number, code);

        InputVerifyCodeActivity verify = Robolectric.buildActivity(InputVerifyCodeActivity.class, toCode.intent).setup().get();
        ((VerifyCodeView) verify.findViewById(R.id.d4)).inputEdit.setText(code); // a full code is sent at once
        ShadowActivity.IntentForResult toBind = waitForNext(verify);
        assertEquals(BindPasswordActivity.class.getName(), toBind.intent.getComponent().getClassName());
        Store.User user = backend.store().userByPhone(number);
        assertNotNull("the unknown number was not registered", user);

        BindPasswordActivity bind = Robolectric.buildActivity(BindPasswordActivity.class, toBind.intent).setup().get();
        ShadowActivity.IntentForResult toPassword = clickAndWait(bind, R.id.f3);
        ResetPasswordActivity password = Robolectric.buildActivity(ResetPasswordActivity.class, toPassword.intent).setup().get();
        ((CustomInputView) password.findViewById(R.id.P3)).getPasswordView().setText("s3cret-pass");
        ((CustomInputView) password.findViewById(R.id.Q3)).getPasswordView().setText("s3cret-pass");
        ThrottleGate.Companion.recordTimestamp(0);
        password.findViewById(R.id.d).performClick();
        for (int i = 0; i < 200 && !password.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertNotNull("the password was not set", user.password);

        // the result goes back down the screens to the login page
        Intent result = shadowOf(password).getResultIntent();
        shadowOf(bind).receiveResult(toPassword.intent, Activity.RESULT_OK, result);
        shadowOf(verify).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        shadowOf(phone).receiveResult(toCode.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        shadowOf(page).receiveResult(toPhone.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(user.idString(), UserManager2.INSTANCE.getCurrentUserId());
        assertFalse(UserManager2.INSTANCE.isAnonymous());
        assertTrue("the login page did not take the sign-up", page.isFinishing());
    }

    /** The code of an unknown number makes the account: continue stays off then, as after a sign-in. */
    @Test
    public void unknownNumberKeepsContinueOffWhileItRegisters() throws Exception {
        String number = "+919876554321";
        ApiServiceHolder.INSTANCE.getService().sendVerifyCode(number).blockingSubscribe();
        Intent toCode = new Intent(RuntimeEnvironment.getApplication(), InputVerifyCodeActivity.class).putExtra(InputVerifyCodeActivity.KEY_PHONE, number);
        InputVerifyCodeActivity verify = Robolectric.buildActivity(InputVerifyCodeActivity.class, toCode).setup().get();
        ((VerifyCodeView) verify.findViewById(R.id.d4)).inputEdit.setText(backend.store().lastSmsCode(number));
        assertEquals(BindPasswordActivity.class.getName(), waitForNext(verify).intent.getComponent().getClassName());
        assertFalse("continue was on while the account was made", verify.findViewById(R.id.i).isEnabled());
    }
}
