/*
 * Checks the store flow against the billing stub: each test stocks the stub's static product
 * table, launches the activity, sends it messages, and reads what the game or Adjust received. The
 * table and the record of calls to the game outlive a launch, so both are cleared before a second
 * one.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mockStatic;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.mockito.MockedStatic;

public class StoreTest extends AppTestBase {
    /**
     * Micros per ITEM_CODE index: 1_500_000 at index 1 is $1.50, the revenue checked below.
     */
    private static final long[] PRICES = { 1_000_000, 1_500_000, 2_500_000, 6_000_000, 9_000_000, 15_000_000 };

    private static void stockStore(int count) {
        // Added in reverse, so the list's order can only come from ITEM_CODE.
        for (int i = count - 1; i >= 0; i--) {
            BillingClient.addProduct(AppActivity.ITEM_CODE[i], PRICES[i], "USD");
        }
    }

    @Test
    public void pricesReachTheGameInItemOrderOnlyWhenAllAreKnown() {
        stockStore(6);
        launch();
        assertEquals("$1.00|$1.50|$2.50|$6.00|$9.00|$15.00", last("doneInappList"));
        controller.pause().stop().destroy();

        ShadowAppActivity.received.clear();
        BillingClient.resetStore();
        stockStore(5);
        launch();
        // With five of six prices known, no list is sent to the game.
        assertNull(last("doneInappList"));
    }

    @Test
    public void paidPurchaseGrantsGoldEveryTime() {
        stockStore(6);
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            launch();
            BillingClient.setNextPurchasePaid();
            send(AppActivity.MSG_CHARGE, 1, 0, null);
            assertEquals(1, messages(AppActivity.J_PURCHASE).size());
            assertEquals(1, lastValue(AppActivity.J_PURCHASE));
            adjust.verify(() -> Adjust.trackEvent(argThat((AdjustEvent e) -> e.getRevenue() == 1.5
                    && "USD".equals(e.getCurrency()) && "multiplywar_gold_5000".equals(e.getCallbackParameters().get("iap_prod")))));
        }

        // Outside the Adjust mock, a second buy of item 1 succeeds only if the first was consumed;
        // the stub answers ITEM_ALREADY_OWNED while it is still owned.
        BillingClient.setNextPurchasePaid();
        send(AppActivity.MSG_CHARGE, 1, 0, null);
        assertEquals(2, messages(AppActivity.J_PURCHASE).size());
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        stockStore(6);
        launch();
        // Not marked paid, so the stub answers USER_CANCELED.
        send(AppActivity.MSG_CHARGE, 4, 0, null);
        assertTrue(messages(AppActivity.J_PURCHASE).isEmpty());
    }
}
