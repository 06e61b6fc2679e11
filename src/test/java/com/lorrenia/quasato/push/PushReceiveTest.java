package com.lorrenia.quasato.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;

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
 * A push for the signed-in user arrives through the FCM service and is shown as a notification
 * whose tap opens the splash page with the push's data; a push for another user is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    private static RemoteMessage push(String uniqueId, String targetUser, String title) {
        long now = System.currentTimeMillis() / 1000;
        Bundle data = new Bundle();
        data.putString("type", "message");
        data.putString("message", "{\"id\":\"" + uniqueId + "\",\"unique_id\":\"" + uniqueId + "\",\"title\":\"" + title
                + "\",\"text\":\"Tap to listen\",\"action_url\":\"sm://recharge\",\"kind\":\"normal\",\"target_user_id\":\"" + targetUser
                + "\",\"valid_begin\":" + (now - 60) + ",\"valid_end\":" + (now + 3600) + ",\"time\":" + now + "}");
        return new RemoteMessage(data);
    }

    @Test
    public void pushForMeIsShownAndOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!UserManager2.INSTANCE.isLoggedIn()) { // else: the account signed in before stays
            UserHelper.Companion.anonymousLogin2().subscribe();
            waitUntil(UserManager2.INSTANCE::isLoggedIn);
        }
        String me = UserManager2.INSTANCE.getCurrentUserId();

        SMFcmListenerService service = Robolectric.setupService(SMFcmListenerService.class);
        service.onMessageReceived(push("p-other-1", "999999", "Not for you"));
        service.onMessageReceived(push("p-mine-1", me, "A new song for you"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("A new song for you", shadowOf(n).getContentTitle().toString());

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("key_data").contains("sm://recharge"));
    }

    @Test
    public void mediaPushWithoutItsPictureIsStillShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!UserManager2.INSTANCE.isLoggedIn()) {
            UserHelper.Companion.anonymousLogin2().subscribe();
            waitUntil(UserManager2.INSTANCE::isLoggedIn);
        }
        Bundle data = new Bundle();
        data.putString("type", "message");
        data.putString("message", push("p-media-1", UserManager2.INSTANCE.getCurrentUserId(), "Now playing")
                .getData().get("message").replace("\"kind\"", "\"media_type\":14,\"kind\""));
        Robolectric.setupService(SMFcmListenerService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("Now playing", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
