/*
 * Drives MainActivity under Robolectric against the billing stub: each test sets whether purchases
 * are paid, taps the buy button and checks the toasts shown. The setup toast appears at once,
 * while purchase and consume results only appear after idle() runs what the stub posted to the
 * main looper.
 */
package com.fentenor.sumbangan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built anew for each test, because JUnit creates one instance per test method; the static
     * paid flag is not reset, so every test sets it itself.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void tap() {
        activity.findViewById(R.id.buy).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void unpaidDonationFails() {
        BillingClient.paid = false;
        tap();
        assertEquals("Sukses setup billing", toast());
        idle();
        // The stub answers an unpaid purchase with USER_CANCELED, which is 1.
        assertEquals("Sumbangan Gagal: 1", toast());
    }

    @Test
    public void paidDonationIsConsumed() {
        BillingClient.paid = true;
        tap();
        assertEquals("Sukses setup billing", toast());
        idle();
        assertEquals("Sumbangan berhasil", toast());
        tap(); // consumed, so the same amount can be bought again
        assertEquals("Sukses setup billing", toast());
    }

    @Test
    public void ownedItemsAreAllConsumed() {
        BillingClient.paid = true;
        tap();
        ((RadioGroup) activity.findViewById(R.id.nominal)).check(R.id.fifty);
        tap();
        tap(); // 50 is owned before any result arrives: both items are consumed
        idle();
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Sumbangan consumed", toast());
    }
}
