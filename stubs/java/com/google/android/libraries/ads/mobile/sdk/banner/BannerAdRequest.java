// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public final class BannerAdRequest extends AdRequest {
    private final AdSize mAdSize;

    private BannerAdRequest(String adUnitId, AdSize adSize) {
        super(adUnitId);
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public static final class Builder {
        private final String mAdUnitId;
        private final AdSize mAdSize;

        public Builder(String adUnitId, AdSize adSize) {
            mAdUnitId = adUnitId;
            mAdSize = adSize;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(mAdUnitId, mAdSize);
        }
    }
}
