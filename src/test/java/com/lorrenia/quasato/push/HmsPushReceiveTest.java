package com.lorrenia.quasato.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HMS push: a new token is registered for the user on the backend; a data push delivered by HMS
 * (the MESSAGING_EVENT intent at the app's HMS service) is shown as a notification that opens the
 * splash page with the push's data, and a push without a message shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HmsPushReceiveTest {

    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    private static void deliver(JSONObject data) {
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT")
                .putExtra("from", "hms").putExtra("data", data.toString());
        Robolectric.buildService(SMHcmPushService.class, event).create().startCommand(0, 1);
    }

    private static void signIn() throws Exception {
        if (!UserManager2.INSTANCE.isLoggedIn()) {
            UserHelper.Companion.anonymousLogin2().subscribe();
            waitUntil(UserManager2.INSTANCE::isLoggedIn);
        }
    }

    @Test
    public void newHmsTokenIsRegisteredWithTheBackend() throws Exception {
        signIn();
        Robolectric.buildService(SMHcmPushService.class).create().get().onNewToken("hms-token-7");
        waitUntil(() -> "hms-token-7".equals(AppPreferences.INSTANCE.getHcmToken()));
        assertTrue(AppPreferences.INSTANCE.getSendHcmToken());
    }

    @Test
    public void hmsPushIsShownAndOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        long now = System.currentTimeMillis() / 1000;
        JSONObject message = new JSONObject().put("id", "hms-1").put("unique_id", "hms-1").put("title", "Your duet is ready")
                .put("text", "Tap to listen").put("action_url", "sm://recharge").put("kind", "normal")
                .put("target_user_id", UserManager2.INSTANCE.getCurrentUserId())
                .put("valid_begin", now - 60).put("valid_end", now + 3600).put("time", now);
        deliver(new JSONObject().put("type", "message")); // no message: nothing to show
        deliver(new JSONObject().put("message", message.toString()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your duet is ready", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("key_data").contains("sm://recharge"));
    }
}
