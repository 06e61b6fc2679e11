package com.lorrenia.quasato.push;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct;
import com.lorrenia.quasato.push.miuipush.MiMessageService;
import com.lorrenia.quasato.push.miuipush.PermissionActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mi push, as the manifest's receiver gets it: a tapped notification opens the splash page, which
 * opens the push's link; a pass-through message is handed to MiMessageService, which schedules the
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiveTest {
    @BeforeClass
    public static void backend() throws Exception {
        standin.backend.StandinBackend.startForApp();
    }

    private static void deliver(String content, boolean clicked) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, clicked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(150); // the splash's sign-in runs on background threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        return next;
    }

    @Test
    public void tappedMiPushOpensItsLinkAndPassThroughGoesToItsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Standin.signUp("+91 90000 31313"); // the recharge page is a signed-in user's
        deliver("{\"id\":\"mi-1\",\"title\":\"Your duet is ready\",\"action_url\":\"sm://recharge\"}", true);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        assertEquals(GooglePruchaseAct.class.getName(), nextStarted(app).getComponent().getClassName()); // sm://recharge

        shadowOf(app).clearStartedServices(); // the splash's own
        deliver("{\"message\":\"{}\"}", false);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MiMessageService.class.getName(), service.getComponent().getClassName());
        assertEquals("{\"message\":\"{}\"}", service.getStringExtra("key_data"));
    }

    @Test
    public void permissionPageClosesWhenItsPermissionsAreAlreadyGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE});
        assertTrue(Robolectric.buildActivity(PermissionActivity.class, intent).setup().get().isFinishing());
    }
}
