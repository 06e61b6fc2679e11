package com.lorrenia.quasato.growth.purse;

import android.content.Intent;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.Disposable;
import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purse missions: a mission event (here: sang a song), handled as RewardTaskManager.start()
 * subscribes it, earns cash from the backend and opens the award page with its message; the same
 * mission again that day earns nothing and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PurseMissionTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void firstSingOfTheDayEarnsCash() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (6000000 + user.id);
        user.password = "purse-pass";
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "purse-pass", null)).subscribe();
        waitUntil(() -> user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        waitUntil(UserManager2.INSTANCE::isRegistered); // once the account is loaded
        // the user is on a page of the app (the check-in page here): the award page opens over it
        android.app.Activity top = Robolectric.buildActivity(com.lorrenia.quasato.user.checkIn.CheckInActivity.class).setup().get();
        // the subscriptions that RewardTaskManager.start() makes in the purse regions
        Disposable tasks = RxEventBus.getInstance().observeSticky(PurseTaskEvent.class).subscribe(PurseTaskEventHandler.INSTANCE);
        Disposable dialogs = RxEventBus.getInstance().observeSticky(PurseDialogEvent.class).subscribe(PurseTaskLauncher.INSTANCE);
        try {
            RxEventBus.getInstance().postSticky(new PurseTaskEvent(PurseTaskType.SING_MISSION));
            waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
            Intent opened = shadowOf(top).getNextStartedActivity();
            assertEquals(PurseTaskActivity.class.getName(), opened.getComponent().getClassName());
            TaskMsgBean award = opened.getParcelableExtra("PARAM_TASK_INFO");
            assertEquals("₹5.00", award.getAwardMoney());
            assertTrue(award.getButtonText(), award.getButtonText().endsWith("₹5.00"));
            Robolectric.buildActivity(PurseTaskActivity.class, opened).setup();

            RxEventBus.getInstance().postSticky(new PurseTaskEvent(PurseTaskType.SING_MISSION));
            Thread.sleep(1500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertNull("a repeated mission opened the award page", shadowOf(top).getNextStartedActivity());
        } finally {
            tasks.dispose();
            dialogs.dispose();
        }
    }
}
