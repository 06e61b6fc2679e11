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
import com.android.vending.billing.InAppBillingService;
import com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct;
import com.lorrenia.quasato.purchase.network.ApiClients;
import com.lorrenia.quasato.purchase.network.model.request.GoogleOrderCheckBody;
import com.lorrenia.quasato.purchase.network.model.response.GoogleOrderCheckResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy coins: sm://recharge opens the Google Play recharge page, which asks the pay server for the
 * coin packs and Play (the stand-in billing service) for their prices; Play answers a purchase
 * unpaid, so nothing is bought, unless a test pays: the pay server then credits the pack once.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinRechargeTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void rechargePageListsThePacksAndAPurchaseIsNotPaid() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98222 33445");
        GooglePruchaseAct page = openRechargePage();
        TextView balance = page.findViewById(R.id.google_balance);
        View first = firstPack(page);
        assertEquals("$0.99", ((TextView) first.findViewById(R.id.i)).getText().toString());
        String before = balance.getText().toString(); // the last balance this app was told

        first.performClick();
        ChatTestSupport.waitFor(() -> ShadowToast.showedCustomToast(
                page.getString(R.string.purchase_q), com.horadrim.android.sargam.R.id.toast_text));
        long me = Long.parseLong(com.lorrenia.quasato.user.UserManager2.INSTANCE.getCurrentUserId());
        assertEquals(0, backend.store().coins(me));
        assertEquals(before, balance.getText().toString());
    }

    @Test
    public void aPaidPurchaseIsCreditedOnce() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98222 33447");
        GooglePruchaseAct page = openRechargePage();
        InAppBillingService.payNextPurchase();
        firstPack(page).performClick();
        TextView balance = page.findViewById(R.id.google_balance);
        ChatTestSupport.waitFor(() -> "100".equals(balance.getText().toString()));
        long me = Long.parseLong(com.lorrenia.quasato.user.UserManager2.INSTANCE.getCurrentUserId());
        assertEquals(100, backend.store().coins(me));

        // the same order checked again (the app's retry) is not credited twice
        GoogleOrderCheckBody again = new GoogleOrderCheckBody();
        again.purchaseData = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.vending.billing.PURCHASES_UPDATED".equals(i.getAction())).findFirst().get()
                .getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST").get(0);
        GoogleOrderCheckResponse answer = ApiClients.INSTANCE.getPayApiService().googleOrderCheck("googlepay", "", "", again).blockingFirst();
        assertEquals(100, answer.getData().getCurrent_gold());
        assertEquals(100, backend.store().coins(me));
    }

    private static GooglePruchaseAct openRechargePage() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinkRouter.INSTANCE.openUrl(from, "sm://recharge", null);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(GooglePruchaseAct.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(GooglePruchaseAct.class, open).setup().get();
    }

    /** The pay server's three packs, each at the price Play gives it: the first. */
    private static View firstPack(GooglePruchaseAct page) throws Exception {
        RecyclerView products = page.findViewById(com.lorrenia.common.R.id.defaultContainerContent);
        ChatTestSupport.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3
                && ((View) products.getParent()).getVisibility() == View.VISIBLE);
        products.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        products.layout(0, 0, 1000, 2000);
        return products.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * H5 pay: a web page's "payGoogle" call (WebJsBridge) buys one pack through WebPayHelper, which
     * opens the one-product purchase screen; Play answers it unpaid, the tip says so, and closing
     * the tip tells the page the purchase failed.
     */
    @Test
    public void h5PayOfAPackIsAnsweredUnpaid() throws Exception {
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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.purchase_q), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(buy).getResultCode());
        shadowOf(web).receiveResult(open, shadowOf(buy).getResultCode(), null);
        assertEquals(List.of(false), results);
    }
}
