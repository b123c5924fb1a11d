// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {
    private final String mApplicationId;

    private InitializationConfig(String applicationId) {
        mApplicationId = applicationId;
    }

    public static final class Builder {
        private final String mApplicationId;

        public Builder(String applicationId) {
            mApplicationId = applicationId;
        }

        public InitializationConfig build() {
            return new InitializationConfig(mApplicationId);
        }
    }
}
