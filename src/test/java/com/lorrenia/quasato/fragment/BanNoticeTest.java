package com.lorrenia.quasato.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.UserBanDialogActivity;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user the backend has banned gets the ban notice when the home screen opens; its button signs
 * the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class BanNoticeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    /** The operator bans the user, with the notice the app is to show. */
    private static void ban(Store.User user, String title, String text) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + "/standin/bans").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"user_id\":" + user.id + ",\"title\":\"" + title + "\",\"text\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void bannedUserSeesTheNoticeOnTheHomeScreen() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (7000000 + user.id);
        user.password = "ban-pass";
        boolean[] loaded = new boolean[1];
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "ban-pass", null))
                .subscribe(result -> { }, error -> { }, () -> loaded[0] = true);
        waitUntil(() -> loaded[0] && user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));
        ban(user, "Account suspended", "Your account broke the community rules.");
        Object signedIn = UserManager2.INSTANCE.getCurrentUser();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent[] notice = new Intent[1];
        waitUntil(() -> {
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && notice[0] == null; next = shadowOf(main).getNextStartedActivity()) {
                if (UserBanDialogActivity.class.getName().equals(next.getComponent().getClassName())) notice[0] = next;
            }
            return notice[0] != null;
        });
        assertEquals("Account suspended", notice[0].getStringExtra("user_title"));
        // the home screen reloads the user a second after it shows; sign out only once that is back
        waitUntil(() -> UserManager2.INSTANCE.getCurrentUser() != signedIn);

        Robolectric.buildActivity(UserBanDialogActivity.class, notice[0]).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Account suspended", ((TextView) dialog.findViewById(R.id.ww)).getText().toString());
        assertEquals("Your account broke the community rules.", ((TextView) dialog.findViewById(R.id.ws)).getText().toString());
        dialog.findViewById(R.id.wr).performClick();
        assertFalse(user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));
    }
}
