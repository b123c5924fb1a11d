// Stand-in for the Mintegral mediation SDK: keeps the consent status it is given. Only the members
// that the project calls.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sSdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sSdk;
    }
}
