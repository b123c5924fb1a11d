// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadedAd;

/** Shown, it pays and is dismissed at once. */
public class InterstitialAd extends LoadedAd<InterstitialAdEventCallback> {
    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    @Override
    protected void onPaid(InterstitialAdEventCallback eventCallback, AdValue value) {
        eventCallback.onAdPaid(value);
    }

    public void show(Activity activity) {
        InterstitialAdEventCallback eventCallback = mEventCallback;
        if (eventCallback != null) {
            eventCallback.onAdShowedFullScreenContent();
            paid();
            eventCallback.onAdDismissedFullScreenContent();
        }
    }
}
