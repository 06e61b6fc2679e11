package com.quasato.lorrenia.capturelib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.quasato.general.publish.SendService;
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo;
import com.lorrenia.quasato.activity.MainActivity;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditFragment;

import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit a shot or trimmed clip and hand it on to publishing: the trimmer (or the camera page) opens
 * CaptureEditActivity with the clip's CaptureInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureEditTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theEditedClipIsHandedOnToPublishing() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4423" + (7000000 + user.id);
        user.password = "capture-pass-1";
        AtomicBoolean signedIn = new AtomicBoolean();
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, user.password, null))
                .subscribe(r -> signedIn.set(true));
        for (int i = 0; i < 50 && !signedIn.get(); i++) idle();
        assertTrue("sign-in failed", signedIn.get());

        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "capture_edit");
        dir.mkdirs();
        CaptureInfo info = new CaptureInfo(dir.getPath(), 1, 2);
        // Robolectric hands bindService the service's own binder only when told which one
        Intent send = new Intent(app, SendService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(send.getComponent(),
                Robolectric.buildService(SendService.class, send).create().get().onBind(send));
        Intent intent = new Intent(app, CaptureEditActivity.class).putExtra("extra_capture_info", info).putExtra("from", "album");
        CaptureEditActivity page = Robolectric.buildActivity(CaptureEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CaptureEditFragment));

        // "next": the clip is kept as a capture draft inside a post draft, and the post goes out from the home page
        page.findViewById(R.id.tv_next).performClick();
        Intent home = null;
        for (int i = 0; i < 30 && home == null; i++) {
            idle();
            home = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the clip was not handed on to publishing", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("publish_tweet", home.getAction());
    }
}
