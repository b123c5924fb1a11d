// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;

public interface BannerAdEventCallback {
    default void onAdPaid(AdValue value) {
    }
}
