package com.lorrenia.quasato.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.push.bean.NotificationBean;
import com.lorrenia.quasato.push.miuipush.MiMessageService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mi push, as the manifest's receiver gets it: a tapped notification opens the splash page with the
 * push's data; a pass-through message is handed to MiMessageService, which schedules the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiveTest {

    private static void deliver(String content, boolean clicked) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, clicked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedMiPushOpensTheSplashAndPassThroughGoesToItsService() {
        Application app = RuntimeEnvironment.getApplication();
        deliver("{\"id\":\"mi-1\",\"title\":\"Your duet is ready\",\"action_url\":\"sm://recharge\"}", true);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        NotificationBean bean = open.getParcelableExtra("key_data");
        assertEquals("mi-1", bean.id);

        deliver("{\"message\":\"{}\"}", false);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MiMessageService.class.getName(), service.getComponent().getClassName());
        assertEquals("{\"message\":\"{}\"}", service.getStringExtra("key_data"));
    }
}
