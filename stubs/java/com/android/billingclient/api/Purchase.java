// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mProductId;
    private final String mOrderId;
    private final String mPurchaseToken;

    Purchase(String productId, String orderId, String purchaseToken) {
        mProductId = productId;
        mOrderId = orderId;
        mPurchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
