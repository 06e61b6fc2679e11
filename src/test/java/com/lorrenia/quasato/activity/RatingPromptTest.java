package com.lorrenia.quasato.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rate and update, the rating half: the rating link (sm://rating_dialog, as a task or message
 * sends it) opens the rating prompt; a rating is needed before submitting; five stars open the
 * store listing and complete the rating task on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    private static String feedbackTaskDoneBy() throws Exception {
        try (InputStream in = new URL(backend.baseUrl() + "/standin/feedback-task").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void fiveStarsOpenTheStoreAndCompleteTheRatingTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (7100000 + user.id);
        user.password = "rate-pass";
        boolean[] loaded = new boolean[1];
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "rate-pass", null))
                .subscribe(r -> { }, e -> { }, () -> loaded[0] = true);
        waitUntil(() -> loaded[0] && user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        assertTrue(LinkRouter.INSTANCE.openUrl(app, "sm://rating_dialog", null)); // a route for signed-in users
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), open.getComponent().getClassName());
        RatingActivity page = Robolectric.buildActivity(RatingActivity.class, open).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.ced).performClick(); // no stars yet: asked to rate first
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.cea).performClick(); // the fifth star
        prompt.findViewById(R.id.ced).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        waitUntil(page::isFinishing); // the prompt closed, and its page with it
        waitUntil(() -> {
            try {
                return feedbackTaskDoneBy().contains(user.idString());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
