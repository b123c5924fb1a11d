// Stand-in for Play Games Services v2 (com.google.android.gms.games): one player on this machine,
// not authenticated until sign-in is asked for, which succeeds. Only the members that the project calls.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    static boolean sInitialized = false;

    public static void initialize(Context context) {
        sInitialized = true;
    }
}
