/*
 * Callbacks that report a consumed purchase or a failure.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onSuccess(Purchase purchase);

    void onFail();
}
