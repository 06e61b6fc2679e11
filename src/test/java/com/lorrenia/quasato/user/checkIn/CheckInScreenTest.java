package com.lorrenia.quasato.user.checkIn;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Daily check-in: the page lists the week's awards; its button checks in once (the account earns
 * experience and the day's coins, and the day is marked); a second check-in the same day is refused
 * with a dialog. A new account holds no coins until then.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInScreenTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void checksInOnceADay() throws Exception {
        Store.User user = backend.store().createUser(false);
        user.phone = "+4420" + (9000000 + user.id);
        user.password = "check-pass";
        UserHelper.Companion.loginAndLoad(new LoginModel("phone_password", null, null, user.phone, "check-pass", null)).subscribe();
        waitUntil(() -> user.idString().equals(UserManager2.INSTANCE.getCurrentUserId()));

        // a new account holds no coins
        assertEquals(0, com.lorrenia.live.network.LiveApi.INSTANCE.getService().getStatisticsAssets("current_gold,silver").blockingFirst().data.current_gold);

        CheckInActivity page = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_page_list);
        waitUntil(() -> checkInButton(list) != null);
        View button = checkInButton(list);
        assertEquals(true, button.isEnabled());

        button.performClick();
        waitUntil(() -> backend.store().exp(user.id) == 20);
        CheckInPageModelCheck.assertCheckedIn();

        ShadowDialog.reset();
        button.performClick(); // the same day again
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(refused);
        assertEquals(20, backend.store().exp(user.id));
        assertFalse(page.isFinishing());

        // the check-in's coins reach the balance, which the recharge page shows once it has loaded
        assertEquals(5, backend.store().coins(user.id));
        com.lorrenia.live.asset.GiftBackpackState.INSTANCE.reloadAssets(); // as the settings page loads them
        waitUntil(() -> com.lorrenia.quasato.purchase.manager.GoldManager.INSTANCE.getGold() == 5);
        androidx.fragment.app.FragmentActivity from = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.lorrenia.framework.utils.LinkRouter.INSTANCE.openUrl(from, "sm://recharge", null);
        com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct recharge = Robolectric.buildActivity(
                com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct.class, org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("5", ((android.widget.TextView) recharge.findViewById(com.lorrenia.quasato.purchase.R.id.google_balance)).getText().toString());
    }

    private static View checkInButton(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View b = list.getChildAt(i).findViewById(R.id.btn_check_in);
            if (b != null) return b;
        }
        return null;
    }

    /** The backend's page, read again, says today is checked in: day 1 of the cycle, 5 coins. */
    static final class CheckInPageModelCheck {
        static void assertCheckedIn() throws InterruptedException {
            java.util.concurrent.atomic.AtomicReference<com.lorrenia.quasato.user.model.CheckInPageModel> page = new java.util.concurrent.atomic.AtomicReference<>();
            CheckInRepository.INSTANCE.fetchCheckInPage().subscribe(page::set);
            waitUntil(() -> page.get() != null);
            assertEquals(Boolean.TRUE, page.get().haveCheckedIn);
            assertEquals(Integer.valueOf(1), page.get().haveCheckedCount);
            assertEquals(Integer.valueOf(5), page.get().checkInAwardNum);
        }
    }
}
