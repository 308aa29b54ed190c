// Stand-in for Google Play Billing's purchase: a SKU and a token of its own.
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {

    final String sku;
    /**
     * Random in this stub; the real token is read from the purchase JSON.
     */
    private final String token = UUID.randomUUID().toString();

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getPurchaseToken() {
        return token;
    }

    public static class PurchasesResult {

        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
