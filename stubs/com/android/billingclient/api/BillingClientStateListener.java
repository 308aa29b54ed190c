// Stand-in for Google Play Billing's setup listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int billingResponse);

    void onBillingServiceDisconnected();
}
