package com.lorrenia.quasato.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy VIP: the VIP recharge page (sm://vip_recharge) and the free-trial page (sm://trial_vip, and
 * the home screen's offer). Google Play services are on this device, so neither page says they are
 * missing; both ask the backend for their VIP products (~/store) and Play for their prices, and Play
 * answers a purchase unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeTest {
    private static final String PHONE = "+91 98333 44556";
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void vipRechargePageFindsGooglePlay() throws Exception {
        ChatTestSupport.signInRegistered(backend, PHONE);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://vip_recharge", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(VipRechargeActivity.class.getName(), open.getComponent().getClassName());
        VipRechargeActivity hop = Robolectric.buildActivity(VipRechargeActivity.class, open).setup().get();
        Intent page = shadowOf(hop).getNextStartedActivity();
        assertEquals(NewRechargeActivity.class.getName(), page.getComponent().getClassName());

        ShadowDialog.reset();
        NewRechargeActivity vip = Robolectric.buildActivity(NewRechargeActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(backend.store().user(Long.parseLong(com.lorrenia.quasato.user.UserManager2.INSTANCE.getCurrentUserId())).stageName,
                ((TextView) vip.findViewById(R.id.dm)).getText().toString());
        assertNoPlayTip();
        ViewGroup products = vip.findViewById(R.id.pay_button_container);
        ChatTestSupport.waitFor(() -> products.getChildCount() == 2);
        View month = products.getChildAt(0);
        assertEquals("$4.99", ((TextView) month.findViewById(R.id.recharge_product_price)).getText().toString());
        month.performClick();
        ChatTestSupport.waitFor(() -> tipShown(ResourceUtils.getFormattedString(R.string.recharge_tip_purchase_failed, 1)));
    }

    @Test
    public void trialPageFindsGooglePlay() throws Exception {
        ChatTestSupport.signInRegistered(backend, PHONE);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://trial_vip", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(VipTrialRechargeActivity.class.getName(), open.getComponent().getClassName());
        ShadowDialog.reset();
        VipTrialRechargeActivity trial = Robolectric.buildActivity(VipTrialRechargeActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNoPlayTip();
        ChatTestSupport.waitFor(() -> trial.findViewById(R.id.dz1).getVisibility() == View.VISIBLE); // the first VIP product's trial
    }

    /** The home screen offers the trial from the second start on, at most once in 48 hours. */
    @Test
    public void trialOfferOpensAtMostOnceInTwoDays() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppPreferences.INSTANCE.setStartAppCount(1);
        VipTrialRechargeActivity.Companion.start(home, false);
        assertNull("offered on the first start", shadowOf(home).getNextStartedActivity());

        AppPreferences.INSTANCE.setStartAppCount(2);
        VipTrialRechargeActivity.Companion.start(home, true); // already VIP
        assertNull(shadowOf(home).getNextStartedActivity());
        VipTrialRechargeActivity.Companion.start(home, false);
        assertEquals(VipTrialRechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        VipTrialRechargeActivity.Companion.start(home, false);
        assertNull("offered twice within 48 hours", shadowOf(home).getNextStartedActivity());
        AppPreferences.INSTANCE.setVipTrialLastShowTime(System.currentTimeMillis() - Duration.ofHours(49).toMillis());
        VipTrialRechargeActivity.Companion.start(home, false);
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    private static void assertNoPlayTip() {
        assertFalse(tipShown(ResourceUtils.getString(R.string.recharge_tip_no_google_play)));
    }

    private static boolean tipShown(String tip) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (message != null && tip.contentEquals(message.getText())) return true;
        }
        return false;
    }
}
