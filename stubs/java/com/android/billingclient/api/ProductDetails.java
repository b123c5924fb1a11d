// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String mProductId;
    private final String mProductType;
    private final OneTimePurchaseOfferDetails mOffer;

    /**
     * Fields are set directly, here by BillingClient.addProduct; the real class parses them from
     * the Play store's JSON reply.
     */
    ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails offer) {
        mProductId = productId;
        mProductType = productType;
        mOffer = offer;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOffer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;
        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            mFormattedPrice = formattedPrice;
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }
}
