// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
    /** The adapter that fills every request here. */
    public static final String STAND_IN_ADAPTER = "stubs.StandInAdapter";

    public String getAdapterClassName() {
        return STAND_IN_ADAPTER;
    }
}
