// Stand-in for Google Play Billing's client, which no registry here serves: it keeps this client's
// owned items and answers unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** Set by tests alone: then a launched purchase is paid. */
    public static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * No listener check is made here, unlike the real builder, which throws when none was set.
     */
    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the caller's thread in this stub; the real client binds to the
        // Play service and answers later.
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    /** OK means only that the purchase screen opened; its result is posted to the listener. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase p : owned) if (p.sku.equals(params.sku)) return BillingResponse.ITEM_ALREADY_OWNED;
        boolean ok = paid;
        Purchase bought = new Purchase(params.sku);
        if (ok) owned.add(bought);
        main.post(() -> listener.onPurchasesUpdated(ok ? BillingResponse.OK : BillingResponse.USER_CANCELED,
                ok ? Collections.singletonList(bought) : null));
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void consumeAsync(String token, ConsumeResponseListener listener) {
        int code = owned.removeIf(p -> p.getPurchaseToken().equals(token))
                ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(() -> listener.onConsumeResponse(code, token));
    }
}
