// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    public static void initialize(Context context, InitializationConfig config, OnAdapterInitializationCompleteListener listener) {
        AdapterStatus status = new AdapterStatus(AdapterStatus.InitializationState.READY, 0);
        listener.onAdapterInitializationComplete(
                new InitializationStatus(Collections.singletonMap(MobileAds.class.getName(), status)));
    }
}
