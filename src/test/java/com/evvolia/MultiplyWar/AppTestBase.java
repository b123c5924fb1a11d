package com.evvolia.MultiplyWar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.BillingClient;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches AppActivity as a phone does and reads what the game receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    private final Locale mLocale = Locale.getDefault();

    @Before
    public void resetDevice() {
        ShadowAppActivity.received.clear();
        BillingClient.resetStore();
        PlayGames.reset();
        FirebaseAuth.getInstance().signOut();
        FirebaseStorage.clearAll();
        AppActivity.isSecondResume = false;
    }

    @After
    public void closeApp() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        Locale.setDefault(mLocale);
    }

    protected AppActivity launch(String networkCountry) {
        // The provider that the manifest declares, created as Android creates it at process start.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.evvolia.MultiplyWar.FacebookInitProvider");
        controller = Robolectric.buildActivity(AppActivity.class);
        TelephonyManager telephony = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso(networkCountry);
        activity = controller.setup().get();
        idle();
        return activity;
    }

    protected AppActivity launch() {
        return launch("");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Posts a message to the activity's handler, as the game does, and lets it run. */
    protected void send(int what, int arg1, int arg2, Object obj) {
        activity.mHandler.sendMessage(Message.obtain(activity.mHandler, what, arg1, arg2, obj));
        idle();
    }

    protected void send(int what) {
        send(what, 0, 0, null);
    }

    /** The arguments of every call of that native method, in order. */
    protected static List<Object[]> calls(String name) {
        List<Object[]> found = new ArrayList<>();
        synchronized (ShadowAppActivity.received) {
            for (Object[] call : ShadowAppActivity.received) {
                if (call[0].equals(name)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    /** The first argument of the last call of that native method, or null. */
    protected static Object last(String name) {
        List<Object[]> found = calls(name);
        return found.isEmpty() ? null : found.get(found.size() - 1)[1];
    }

    /** Every doneGooPlayMessage whose first byte is that code. */
    protected static List<byte[]> messages(byte code) {
        List<byte[]> found = new ArrayList<>();
        for (Object[] call : calls("doneGooPlayMessage")) {
            byte[] msg = (byte[]) call[1];
            if (msg[0] == code) {
                found.add(msg);
            }
        }
        return found;
    }

    /** msg[1] of the last message with that code, or -1 when none came. */
    protected static int lastValue(byte code) {
        List<byte[]> found = messages(code);
        return found.isEmpty() ? -1 : found.get(found.size() - 1)[1];
    }
}
