package com.lorrenia.quasato.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.quasato.purchase.R;
import com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy coins: sm://recharge opens the Google Play recharge page, which asks the pay server for the
 * coin packs and Play for their prices; Play is not on this device, so nothing can be bought.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinRechargeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void rechargePageLoadsPacksButNothingIsBought() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98222 33445");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://recharge", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(GooglePruchaseAct.class.getName(), open.getComponent().getClassName());
        GooglePruchaseAct page = Robolectric.buildActivity(GooglePruchaseAct.class, open).setup().get();
        TextView balance = page.findViewById(R.id.google_balance);
        // the packs come from the pay server; Play, missing here, prices none of them, so the
        // page is left empty (a failed pay server would show the warning page instead)
        View empty = page.findViewById(com.lorrenia.common.R.id.empty_root);
        ChatTestSupport.waitFor(() -> ((View) empty.getParent()).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, ((View) page.findViewById(com.lorrenia.common.R.id.warning_root).getParent()).getVisibility());
        RecyclerView products = page.findViewById(com.lorrenia.common.R.id.defaultContainerContent);
        assertEquals(0, products.getAdapter() == null ? 0 : products.getAdapter().getItemCount());
        assertEquals("0", balance.getText().toString());
    }

    /**
     * H5 pay: a web page's "payGoogle" call (WebJsBridge) buys one pack through WebPayHelper, which
     * opens the one-product purchase screen; without Google Play it says so, and closing the tip
     * tells the page the purchase failed.
     */
    @Test
    public void h5PayOfAPackFailsWithoutGooglePlay() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98222 33445");
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        new WebPayHelper(web, "coins_550").requestPay().subscribe(results::add);
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ParticularSkuPurchaseAct.class.getName(), open.getComponent().getClassName());
        assertEquals("coins_550", open.getStringExtra("product_id"));

        ParticularSkuPurchaseAct buy = Robolectric.buildActivity(ParticularSkuPurchaseAct.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it starts after 500 ms
        ChatTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.horadrim.android.sargam.R.string.z4), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        shadowOf(web).receiveResult(open, shadowOf(buy).getResultCode(), null);
        assertEquals(List.of(false), results);
    }
}
