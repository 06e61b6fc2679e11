package com.quasato.lorrenia.capturelib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shoot a short video: the post page's "video" entry opens the capture link, which the app's route
 * table sends to the record page in capture mode (the camera page itself runs on the video engine,
 * the media part's).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureEntryTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void theCaptureLinkOpensTheRecordPageForCapture() throws Exception {
        // the capture route is for signed-in users
        Store.User user = backend.store().createUser(false);
        user.phone = "+4424" + (7000000 + user.id);
        user.password = "shoot-pass-1";
        AtomicBoolean signedIn = new AtomicBoolean();
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, user.password, null))
                .subscribe(r -> signedIn.set(true));
        for (int i = 0; i < 250 && !signedIn.get(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue("sign-in failed", signedIn.get());

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LinkRouter.INSTANCE.openUrl(app, DeepLinkUtils.Companion.getCaptureUrl(false), null));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(MixRecordActivity.class.getName(), page.getComponent().getClassName());
        // no record type: the page opens on capture (0), in the link's mode, without the album
        assertNull(page.getStringExtra(MixRecordActivity.MIX_RECORD_TYPE));
        assertEquals("0", page.getStringExtra(MixRecordActivity.MODE));
        assertEquals("false", page.getStringExtra(MixRecordActivity.ALBUM_ENABLE));
    }
}
