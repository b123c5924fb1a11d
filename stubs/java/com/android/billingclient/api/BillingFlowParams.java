// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    private List<ProductDetailsParams> mProductDetailsParamsList;

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mProductDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mParams.mProductDetailsParamsList = productDetailsParamsList;
            return this;
        }

        /**
         * Checks nothing and returns the builder's own instance; the real builder rejects an empty
         * product list.
         */
        public BillingFlowParams build() {
            return mParams;
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetails mProductDetails;

        ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                mParams.mProductDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return mParams;
            }
        }
    }
}
