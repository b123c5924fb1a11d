// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls.
package com.android.billingclient.api;

public final class BillingResult {
    private int mResponseCode;

    public int getResponseCode() {
        return mResponseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int mResponseCode;

        public Builder setResponseCode(int responseCode) {
            mResponseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.mResponseCode = mResponseCode;
            return result;
        }
    }
}
