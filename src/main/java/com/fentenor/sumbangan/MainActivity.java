/*
 * Lets the user pick an amount from a radio group, buy it as a one-time in-app product through the
 * Play Billing client, and then consume it so it can be bought again. buy connects the client and
 * launches the purchase flow for the SKU taken from the checked label; if the item is already
 * owned, it queries the owned purchases and consumes each one. Results of the flow arrive in
 * onPurchasesUpdated, which consumes each returned purchase and reports the outcome with toasts.
 * The billingClient field is built in onCreate and used by every path, so onCreate must run before
 * buy.
 */
package com.fentenor.sumbangan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity is registered as the purchases listener, so results of launchBillingFlow
        // come back to onPurchasesUpdated rather than to buy.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
    }

    public void buy(View v){

        RadioGroup rg = findViewById(R.id.nominal);
        int id = rg.getCheckedRadioButtonId();
        // rb is final so that the anonymous listener can still read it when setup finishes later.
        final RadioButton rb = findViewById(id);

        // The flow is launched only inside onBillingSetupFinished because the client must be
        // connected before launchBillingFlow or queryPurchases is used; each call to buy starts a
        // new connection.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingResponse int billingResponse) {
                if(billingResponse == BillingResponse.OK){

                    // The SKU is the selected label without its last character
                    String sku = rb.getText().toString();
                    // For example, a label "abc1" gives the SKU "abc".
                    sku = sku.substring(0, sku.length()-1);

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSku(sku)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    // This code only says whether the flow could start; the purchase result
                    // arrives later in onPurchasesUpdated.
                    int responseCode = billingClient.launchBillingFlow(MainActivity.this, flowParams);

                    // Any other response code matches no case and shows no message.
                    switch (responseCode){
                        case BillingResponse.ITEM_ALREADY_OWNED:

                            // Every owned in-app purchase is consumed, not only the selected SKU,
                            // which clears ownership so the next buy can launch the flow again.
                            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                            for (Purchase purchase : result.getPurchasesList()) {

                                ConsumeResponseListener listener = new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                                        if(responseCode == BillingResponse.OK){
                                            Toast.makeText(MainActivity.this, "Sumbangan consumed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };

                                billingClient.consumeAsync(purchase.getPurchaseToken(), listener);
                            }
                            break;

                        case BillingResponse.OK:
                            Toast.makeText(MainActivity.this, "Sukses setup billing", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Gagal setup billing", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(MainActivity.this, "Connection Failed", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onPurchasesUpdated(@BillingResponse int responseCode, @Nullable List<Purchase> purchases) {

        // ITEM_ALREADY_OWNED with a list is handled like OK by consuming the purchases passed in;
        // any other code, including a cancelled purchase, shows its numeric value in the else
        // branch.
        if(responseCode == BillingResponse.OK || (responseCode == BillingResponse.ITEM_ALREADY_OWNED && purchases != null)){

            for (Purchase purchase : purchases) {

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        if(responseCode == BillingResponse.OK){
                            Toast.makeText(MainActivity.this, "Sumbangan berhasil", Toast.LENGTH_SHORT).show();
                        }
                    }
                };


                // Consuming the purchase lets the same product be bought again, and the success
                // toast appears only after the consume returns OK.
                billingClient.consumeAsync(purchase.getPurchaseToken(), listener);

            }

        } else {
            Toast.makeText(MainActivity.this, "Sumbangan Gagal: " + Integer.toString(responseCode), Toast.LENGTH_SHORT).show();
        }
    }
}
