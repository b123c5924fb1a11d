// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.common;

/** What every ad of this stand-in shares: its response and its paid event, 2500 micros in USD. */
public abstract class LoadedAd<C> {
    public static final long PAID_MICROS = 2500;

    private final ResponseInfo mResponseInfo = new ResponseInfo();
    protected C mEventCallback = null;

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public void setAdEventCallback(C eventCallback) {
        mEventCallback = eventCallback;
    }

    protected abstract void onPaid(C eventCallback, AdValue value);

    /** An impression pays. */
    public void paid() {
        if (mEventCallback != null) {
            onPaid(mEventCallback, new AdValue(PrecisionType.PRECISE, "USD", PAID_MICROS));
        }
    }
}
