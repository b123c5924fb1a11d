/*
 * Sets up the Adjust attribution SDK and reports to it: init builds a production config from an
 * activity and starts the SDK, onResume and onPause forward lifecycle changes, and the send
 * methods track purchase revenue, ad revenue and a user id. The activity is kept in a static
 * field, so every instance shares whichever activity was last passed to init.
 */
package com.evvolia.util;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class AdjustManager {
    public static final boolean DEBUG = false;

    private static final String TAG = "AdjustManager";

    public static final String EVENT_TOKEN_REVENUE = "YOUR_REVENUE_EVENT_TOKEN";

    /**
     * Written by init through an instance reference, but static, so it holds only the most recent
     * activity.
     */
    public static Activity activity;

    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }

    public void init(Activity activity) {
        this.activity = activity;

        AdjustConfig config = new AdjustConfig(this.activity, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.SUPPRESS);
        // Lets tracked events still be sent while the app is in the background.
        config.enableSendingInBackground();
        Adjust.initSdk(config);

        Adjust.enable();
    }

    public void sendRevenueEvent(String eventToken, double revenue, String currency, String trId, String productId) {
        // A null or empty token drops the event silently instead of building one.
        if(eventToken == null || eventToken.isEmpty())
            return;

        AdjustEvent rvEvent = new AdjustEvent(eventToken);
        rvEvent.setRevenue(revenue, currency);
        if(trId != null && !trId.isEmpty()) {
            // The transaction id becomes the deduplication id, so the SDK can discard repeated
            // reports of the same purchase.
            rvEvent.setDeduplicationId(trId);
        }
        if(productId != null && !productId.isEmpty()) {
            rvEvent.addCallbackParameter("iap_prod", productId);
        }
        Adjust.trackEvent(rvEvent);
    }

    public void sendAdRevenue(long valueMicros, String currencyCode) {
        if(currencyCode == null || currencyCode.isEmpty()) {
            return;
        }

        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        // Dividing by a double keeps the fraction, so 1,500,000 micros becomes 1.5 rather than
        // being truncated.
        adjustAdRevenue.setRevenue(valueMicros / 1000000.0, currencyCode);
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    public void setUid(String uid) {
        if(uid != null && !uid.isEmpty()) {
            // The global parameter is attached to every later callback, and a null or empty uid is
            // ignored.
            Adjust.addGlobalCallbackParameter("uid", uid);
        }
    }
}
