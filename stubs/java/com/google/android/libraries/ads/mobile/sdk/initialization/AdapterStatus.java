// Stand-in for the next-generation Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk):
// no ad service is reached; every request is filled at once with a plain placeholder ad. Only the
// members that the project calls.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class AdapterStatus {
    public enum InitializationState { NOT_READY, READY }

    private final InitializationState mState;
    private final int mLatency;

    public AdapterStatus(InitializationState state, int latency) {
        mState = state;
        mLatency = latency;
    }

    public InitializationState getInitializationState() {
        return mState;
    }

    public int getLatency() {
        return mLatency;
    }
}
