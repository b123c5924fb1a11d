// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls. Products exist only when a test adds them, and a
// purchase is cancelled unless a test has set the next one to be paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> sProducts = new LinkedHashMap<>();
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sNextPurchasePaid = false;
    private static int sOrderCount = 0;

    /** Puts a product in the store: its id, its price in micros and the ISO code of its currency. */
    public static synchronized void addProduct(String productId, long priceMicros, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        String formatted = format.format(priceMicros / 1000000.0);
        sProducts.put(productId, new ProductDetails(productId, ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails(formatted, priceMicros, currencyCode)));
    }

    /** The next purchase is paid; every other one is cancelled by the user. */
    public static synchronized void setNextPurchasePaid() {
        sNextPurchasePaid = true;
    }

    /** Empties the store: no products, nothing owned, the next purchase unpaid. */
    public static synchronized void resetStore() {
        sProducts.clear();
        sOwned.clear();
        sNextPurchasePaid = false;
    }

    /**
     * The context is ignored; the real builder rejects a null one when built.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;
        private boolean mPendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            mPendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (mListener == null || !mPendingPurchases) {
                throw new IllegalArgumentException("A purchases-updated listener and pending purchases are required");
            }
            return new BillingClient(mListener);
        }
    }

    private final PurchasesUpdatedListener mListener;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mConnected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Always succeeds at once and never calls onBillingServiceDisconnected, unlike the real
     * client, which binds to the Play Store service and can fail or drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        mConnected = true;
        mMain.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        mConnected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        int code = mConnected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = sProducts.get(product.getProductId());
                if (mConnected && details != null && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        mMain.post(() -> listener.onProductDetailsResponse(result(code), new QueryProductDetailsResult(found)));
    }

    /**
     * Shows no purchase screen and ignores the activity: the outcome comes from this stub's
     * product table, owned list and paid flag, and the call returns OK whenever connected, while
     * the real client opens the Play purchase flow for the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mConnected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        int code;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            boolean paid = sNextPurchasePaid;
            sNextPurchasePaid = false;
            if (!sProducts.containsKey(productId)) {
                code = BillingResponseCode.ITEM_UNAVAILABLE;
            } else if (ownedPurchase(productId) != null) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else if (!paid) {
                code = BillingResponseCode.USER_CANCELED;
            } else {
                code = BillingResponseCode.OK;
                sOrderCount++;
                Purchase purchase = new Purchase(productId, String.format("GPA.0000-0000-0000-%05d", sOrderCount),
                        UUID.randomUUID().toString());
                sOwned.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
            }
        }
        final List<Purchase> updated = purchases;
        mMain.post(() -> mListener.onPurchasesUpdated(result(code), updated));
        return result(BillingResponseCode.OK);
    }

    private static Purchase ownedPurchase(String productId) {
        for (Purchase purchase : sOwned) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed;
        synchronized (BillingClient.class) {
            consumed = sOwned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mMain.post(() -> listener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    /**
     * The product type in the params is ignored, so every owned purchase is returned; the real
     * client returns only purchases of the requested type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(sOwned);
        }
        mMain.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }
}
