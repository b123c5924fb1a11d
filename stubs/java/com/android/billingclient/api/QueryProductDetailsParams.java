// Stand-in for Google Play Billing (com.android.billingclient.api): a store on this machine that
// answers unpaid. Only the members that the project calls.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> mProductList;

    List<Product> getProductList() {
        return mProductList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams mParams = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            mParams.mProductList = productList;
            return this;
        }

        /**
         * No checks here; the real builder rejects an empty list and mixed product types.
         */
        public QueryProductDetailsParams build() {
            return mParams;
        }
    }

    public static final class Product {
        private String mProductId;
        private String mProductType;

        String getProductId() {
            return mProductId;
        }

        String getProductType() {
            return mProductType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product mProduct = new Product();

            public Builder setProductId(String productId) {
                mProduct.mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProduct.mProductType = productType;
                return this;
            }

            /**
             * Unlike the real builder, a missing id or type is not rejected.
             */
            public Product build() {
                return mProduct;
            }
        }
    }
}
