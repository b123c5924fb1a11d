// Stand-in for the game's native side (libMyGame): a Robolectric shadow of AppActivity that takes
// every native call, prints it and records it, so that a run shows and a test can read what the
// game receives. Registered in robolectric.properties; with it, System.loadLibrary is a no-op.
package com.evvolia.MultiplyWar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /** Each call as its method name followed by its arguments; a byte[] is copied. */
    public static final List<Object[]> received = Collections.synchronizedList(new ArrayList<>());

    private static void receive(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        for (int i = 0; i < args.length; i++) {
            call[i + 1] = args[i] instanceof byte[] ? ((byte[]) args[i]).clone() : args[i];
        }
        received.add(call);
        System.out.println("game <- " + name + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length)));
    }

    @Implementation protected static void doneAppName(String appName) { receive("doneAppName", appName); }
    @Implementation protected static void doneAppVersion(String version) { receive("doneAppVersion", version); }
    @Implementation protected static void doneGooPlayMessage(byte[] bytes) { receive("doneGooPlayMessage", (Object) bytes); }
    @Implementation protected static void doneGooPlayGameReady(String myNation) { receive("doneGooPlayGameReady", myNation); }
    @Implementation protected static void doneGooPlayNation(String enemyNation) { receive("doneGooPlayNation", enemyNation); }
    @Implementation protected static void doneGooPlayGameStart(String enemyNation, int mapindex, int myturn) {
        receive("doneGooPlayGameStart", enemyNation, mapindex, myturn);
    }
    @Implementation protected static void doneGooPlaySavedgameLoad(String savedata) { receive("doneGooPlaySavedgameLoad", savedata); }
    @Implementation protected static void doneFirebaseCustomEvent(int category, int action, String values) {
        receive("doneFirebaseCustomEvent", category, action, values);
    }
    @Implementation protected static void doneFirebaseCustomEvent2(String market, String contry, String language, String os, String package_name) {
        receive("doneFirebaseCustomEvent2", market, contry, language, os, package_name);
    }
    @Implementation protected static void doneInappList(String strList) { receive("doneInappList", strList); }
    @Implementation protected static void doneCountryCode(int nation) { receive("doneCountryCode", nation); }
    @Implementation protected static void doneLangageCode(int nation) { receive("doneLangageCode", nation); }
}
