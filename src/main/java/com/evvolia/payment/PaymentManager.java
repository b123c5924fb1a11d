/*
 * Wraps the Play Billing client for repeatable one-time products behind a process-wide singleton.
 * Callers run initialize first, which builds the client and starts its connection. They then call
 * resetmSkuIdList and getSkuDetailsAsync to load product details, after which purchase can launch
 * the billing flow. Purchase updates and queryPurchases both feed handlePurchase, which consumes
 * each completed purchase and only then reports success to the PurchaseListener; failed updates,
 * launches and consumes call onFail. destroy ends the connection and drops the singleton, so the
 * next getInstance builds a new manager.
 */
package com.evvolia.payment;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentManager {
    /**
     * Created lazily by getInstance and cleared by destroy.
     */
    private static PaymentManager sInstance = null;

    /**
     * Set as soon as the client is built, before the connection result arrives, so true does not
     * mean connected.
     */
    public static boolean bInitialized = false;

    /**
     * Details from the last successful query; null until one succeeds, and a failed query keeps
     * the previous list. purchase looks products up here.
     */
    public List<ProductDetails> mSkuDetailsList_item = null;

    /**
     * purchase can launch a flow only when this is an Activity.
     */
    private final Context mContext;
    private BillingClient mBillingClient = null;
    /**
     * Product ids for the next details query; resetmSkuIdList replaces it with a copy.
     */
    private List<String> mSkuIdList = new ArrayList<>();
    private ProductDetailsResponseListener mProductDetailsListener = null;
    private PurchaseListener mPurchaseListener = null;

    private PaymentManager(Context context) {
        mContext = context;
    }

    /**
     * The context from the first call is kept; later calls return the same instance and their
     * argument is not used.
     */
    public static synchronized PaymentManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PaymentManager(context);
        }
        return sInstance;
    }

    /**
     * Must run before every other method except destroy, since mBillingClient stays null until
     * here.
     */
    public void initialize(BillingClientStateListener stateListener, ProductDetailsResponseListener productDetailsListener,
            PurchaseListener purchaseListener) {
        mProductDetailsListener = productDetailsListener;
        mPurchaseListener = purchaseListener;
        mBillingClient = BillingClient.newBuilder(mContext)
                .setListener((billingResult, purchases) -> {
                    // An OK update with a non-null list passes each purchase to handlePurchase;
                    // any other code, such as a user cancel, or OK with a null list, gives one
                    // onFail.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    } else {
                        mPurchaseListener.onFail();
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection result goes to stateListener, not to this flag.
        bInitialized = true;
        mBillingClient.startConnection(stateListener);
    }

    /**
     * Copies the list, so later changes by the caller do not reach the next query.
     */
    public void resetmSkuIdList(List<String> skuIdList) {
        mSkuIdList = new ArrayList<>(skuIdList);
    }

    /**
     * Asks for every stored id as an in-app product. On OK the returned list replaces
     * mSkuDetailsList_item; in every case the result is forwarded to the listener given to
     * initialize.
     */
    public void getSkuDetailsAsync() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : mSkuIdList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsResult) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mSkuDetailsList_item = productDetailsResult.getProductDetailsList();
                    }
                    mProductDetailsListener.onProductDetailsResponse(billingResult, productDetailsResult);
                });
    }

    /**
     * If ids repeat, the last match wins. With no match, or with a context that is not an Activity
     * (for example an application context), onFail is called and no flow starts.
     */
    public void purchase(String productId) {
        ProductDetails details = null;
        if (mSkuDetailsList_item != null) {
            for (ProductDetails item : mSkuDetailsList_item) {
                if (item.getProductId().equals(productId)) {
                    details = item;
                }
            }
        }
        if (details == null || !(mContext instanceof Activity)) {
            mPurchaseListener.onFail();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        BillingResult result = mBillingClient.launchBillingFlow((Activity) mContext, params);
        // Only a failure to launch is reported here; the outcome of a launched flow arrives
        // through the listener set in initialize.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mPurchaseListener.onFail();
        }
    }

    /** Finishes purchases that were paid but never consumed. */
    public void queryPurchases() {
        // Only an OK result is processed, so a failed query reports nothing to the listener.
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                });
    }

    // Gold is bought again and again, so a paid purchase is consumed before the item is granted.
    private void handlePurchase(Purchase purchase) {
        // Pending and other states return without any callback, so the listener hears nothing for
        // them here.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // onSuccess fires only after the consume succeeds, so a granted item matches a consumed
        // token; a failed consume leaves the purchase unconsumed, and queryPurchases returns it
        // again later.
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mPurchaseListener.onSuccess(purchase);
                    } else {
                        mPurchaseListener.onFail();
                    }
                });
    }

    /**
     * A null client is skipped, so this also works before initialize. Clearing sInstance under the
     * class lock matches the synchronized getInstance, and the next call builds a manager with
     * fresh state.
     */
    public void destroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        bInitialized = false;
        synchronized (PaymentManager.class) {
            sInstance = null;
        }
    }
}
