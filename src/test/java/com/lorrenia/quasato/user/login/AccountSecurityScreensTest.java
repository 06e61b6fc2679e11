package com.lorrenia.quasato.user.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.view.CustomInputView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.PhoneSignUpScreensTest.clickAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: the page shows the signed-in account's phone, its password row opens the
 * change-password page, which refuses a wrong old password and changes it with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityScreensTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (7000000 + user.id);
        user.password = "old-pass-1";
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "old-pass-1", null)).subscribe();
        waitUntil(() -> user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView phone = security.findViewById(R.id.V2);
        waitUntil(() -> user.phone.equals(phone.getText().toString()));
        ShadowActivity.IntentForResult toPassword = clickAndWait(security, R.id.i1);

        SetPasswordActivity change = Robolectric.buildActivity(SetPasswordActivity.class, toPassword.intent).setup().get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.old_password).getVisibility());
        submit(change, "not-the-old", "new-pass-2");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(change.isFinishing());
        assertEquals("old-pass-1", user.password);

        submit(change, "old-pass-1", "new-pass-2");
        waitUntil(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("new-pass-2", user.password);
    }

    private static void submit(Activity page, String old, String password) {
        ((CustomInputView) page.findViewById(R.id.old_password)).getPasswordView().setText(old);
        ((CustomInputView) page.findViewById(R.id.new_password)).getPasswordView().setText(password);
        ((CustomInputView) page.findViewById(R.id.confirm_password)).getPasswordView().setText(password);
        com.lorrenia.quasato.user.login.phone.ThrottleGate.Companion.recordTimestamp(0);
        page.findViewById(R.id.btn_done).performClick();
    }

    public static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100); // the calls run on background threads
        }
        assertTrue("no answer from the backend", done.getAsBoolean());
    }
}
