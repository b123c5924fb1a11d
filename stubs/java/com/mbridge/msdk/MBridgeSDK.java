// Stand-in for the Mintegral mediation SDK: keeps the consent status it is given. Only the members
// that the project calls.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    private volatile int mConsentStatus = -1;

    /** 1 personalized, 0 not; -1 until it is set. */
    public void setConsentStatus(Context context, int status) {
        mConsentStatus = status;
    }

    public int getConsentStatus() {
        return mConsentStatus;
    }
}
