// Stands in for the Play Store's in-app billing service (package com.android.vending, bound with the action
// com.android.vending.billing.InAppBillingService.BIND), which a device has and this JVM host does not. The Play
// billing library (billing 4.0.0, served) binds to it as it would on a device: under Robolectric the application's
// test-side shadow installs the Play Store's service and hands this binder to the bind. It lists the products that
// the pay server sells (the stand-in backend's /standin/goods at the app's base URL setting app.baseUrl or
// APP_BASE_URL: product id, coins and price in US dollars, the parental consent payment's too; for a VIP
// subscription, type "subs" and its title) and
// answers every purchase, pack or subscription, unpaid (the buyer cancels),
// unless a test's own call to payNextPurchase() makes the next one paid. Play's own record of the purchases it took
// paid, which the pay server checks an order against, is kept here too (paidPurchase).
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The service's binder. The billing library asks it for its local interface
 * ("com.android.vending.billing.IInAppBillingService", in billing 4.0.0 the interface {@code zzd}), so the calls
 * come here directly. Response codes are Play's: 0 OK, 1 user cancelled, 3 billing unavailable, 8 item not owned.
 */
public final class InAppBillingService extends Binder implements zzd {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private static volatile boolean payNext;
    /** Play's record of the purchases it took paid, by purchase token: their purchase data. */
    private static final Map<String, String> PAID = new java.util.concurrent.ConcurrentHashMap<>();

    private final Context context;
    /** Purchases made and not yet consumed, by purchase token: their purchase data. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public InAppBillingService(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    /** For a test: the next purchase is paid (once); every other purchase is cancelled by the buyer. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** Play's record of a paid purchase, as the pay server asks for it: its purchase data, or null. */
    public static String paidPurchase(String purchaseToken) {
        return PAID.get(purchaseToken);
    }

    /** Whether Play took a paid purchase of this product for this account (its obfuscated account id), as the pay server asks. */
    public static boolean paidFor(String accountId, String productId) {
        for (String data : PAID.values()) {
            try {
                JSONObject purchase = new JSONObject(data);
                if (productId.equals(purchase.getString("productId")) && accountId.equals(purchase.optString("obfuscatedAccountId"))) return true;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // isBillingSupported(apiVersion, packageName, type): in-app products and subscriptions
    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        return 0;
    }

    // isBillingSupportedExtraParams
    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 0;
    }

    // getSkuDetails(apiVersion, packageName, type, {ITEM_ID_LIST})
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return skuDetails(type, skus);
    }

    // getSkuDetailsExtraParams
    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        return skuDetails(type, skus);
    }

    // getBuyIntent(apiVersion, packageName, sku, type, developerPayload)
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return buy(packageName, sku, type, new Bundle());
    }

    // getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, extraParams)
    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return buy(packageName, sku, type, extraParams);
    }

    // getSubscriptionManagementIntent: Play's page for managing subscriptions is not here
    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return response(3, "No subscriptions here");
    }

    // getPurchases(apiVersion, packageName, type, continuationToken)
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return purchases(type);
    }

    // getPurchasesExtraParams
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return purchases(type);
    }

    // getPurchaseHistory: the purchases not yet consumed
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return purchases(type);
    }

    // consumePurchase(apiVersion, packageName, purchaseToken)
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return consume(purchaseToken);
    }

    // consumePurchaseExtraParams
    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return response(consume(purchaseToken), "");
    }

    // acknowledgePurchase
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        synchronized (owned) {
            return response(owned.containsKey(purchaseToken) ? 0 : 8, "");
        }
    }

    private Bundle skuDetails(String type, Bundle skus) {
        ArrayList<String> wanted = skus.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        try {
            JSONArray goods = goods();
            for (int i = 0; i < goods.length(); i++) {
                JSONObject good = goods.getJSONObject(i);
                String id = good.getString("product");
                if (wanted == null || !wanted.contains(id) || !good.optString("type", "inapp").equals(type)) continue;
                double price = good.getDouble("price");
                String title = good.optString("title", good.optInt("diamonds") + " coins");
                JSONObject sku = new JSONObject();
                sku.put("productId", id);
                sku.put("type", type);
                sku.put("title", title);
                sku.put("description", title);
                sku.put("price", String.format(Locale.US, "$%.2f", price));
                sku.put("price_amount_micros", Math.round(price * 1_000_000));
                sku.put("price_currency_code", "USD");
                details.add(sku.toString());
            }
        } catch (IOException | JSONException e) {
            return response(2, "Pay server unreachable: " + e.getMessage());
        }
        Bundle out = response(0, "");
        out.putStringArrayList("DETAILS_LIST", details);
        return out;
    }

    /** The pay server's packs: [{product, diamonds, extra_diamonds, price}]. */
    private static JSONArray goods() throws IOException, JSONException {
        String base = System.getProperty("app.baseUrl", System.getenv("APP_BASE_URL"));
        if (base == null || base.isEmpty()) {
            return new JSONArray();
        }
        HttpURLConnection http = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/standin/goods").openConnection();
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JSONArray(bytes.toString(StandardCharsets.UTF_8.name()));
        } finally {
            http.disconnect();
        }
    }

    private Bundle buy(String packageName, String sku, String type, Bundle extraParams) {
        if (!payNext) {
            return response(1, "The buyer cancelled: not paid");
        }
        payNext = false;
        String token = UUID.randomUUID().toString();
        String data;
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "GPA.standin-" + token.substring(0, 8));
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", token);
            purchase.put("quantity", 1);
            purchase.put("acknowledged", false);
            if (extraParams.getString("accountId") != null) {
                purchase.put("obfuscatedAccountId", extraParams.getString("accountId"));
            }
            data = purchase.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PAID.put(token, data);
        synchronized (owned) {
            owned.put(token, data);
        }
        // Play's purchase screen ends with this answer to the app, which the billing library receives
        Intent paid = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(packageName)
                .putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(java.util.List.of(data)))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(java.util.List.of("")));
        context.sendBroadcast(paid);
        Bundle out = response(0, "");
        out.putParcelable("BUY_INTENT", android.app.PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE),
                android.app.PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    private Bundle purchases(String type) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (String purchase : "inapp".equals(type) ? owned.values() : new ArrayList<String>()) {
                try {
                    skus.add(new JSONObject(purchase).getString("productId"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                data.add(purchase);
                signatures.add("");
            }
        }
        Bundle out = response(0, "");
        out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return out;
    }

    private int consume(String purchaseToken) {
        synchronized (owned) {
            return owned.remove(purchaseToken) != null ? 0 : 8;
        }
    }

    private static Bundle response(int code, String message) {
        Bundle out = new Bundle();
        out.putInt("RESPONSE_CODE", code);
        out.putString("DEBUG_MESSAGE", message);
        return out;
    }
}
