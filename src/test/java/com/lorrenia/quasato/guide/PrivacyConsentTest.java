package com.lorrenia.quasato.guide;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.user.prompt.PopupStateManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Privacy consent: where the content config asks for it, the home screen shows the privacy dialog
 * (terms and policy) each time it gets the focus, and holds the other pop-ups back, until the user
 * agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    private static void askConsent(boolean ask) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/privacy-consent").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"ask\":" + ask + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @After
    public void stopAsking() throws Exception {
        askConsent(false);
    }

    @Test
    public void theHomeScreenAsksUntilTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        askConsent(true);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity.class.getName())).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null && PopupStateManager.INSTANCE.isRestricted());
        assertFalse("other pop-ups wait for consent", PopupStateManager.INSTANCE.canShowPopup());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main.get().onWindowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.dco);
        assertTrue(text.getText().toString().contains("Terms of Service"));
        assertTrue(text.getText().toString().contains("Privacy Policy"));
        dialog.findViewById(R.id.d_y).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(AppPreferences.INSTANCE.getHasAgreePrivacyTerms());
        assertFalse(PopupStateManager.INSTANCE.isRestricted());
        main.get().onWindowFocusChanged(true); // back on the home screen: not asked again
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
