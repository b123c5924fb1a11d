// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadedAd;

/** Shown, it pays and grants a reward of 1. */
public class RewardedAd extends LoadedAd<RewardedAdEventCallback> {
    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    @Override
    protected void onPaid(RewardedAdEventCallback eventCallback, AdValue value) {
        eventCallback.onAdPaid(value);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        paid();
        listener.onUserEarnedReward(() -> 1);
    }
}
