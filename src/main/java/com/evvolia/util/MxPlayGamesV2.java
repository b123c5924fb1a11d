/*
 * Static helpers for Play Games sign-in and its clients, sharing three process-wide flags. Every
 * method that signs in or requests access calls initSdk first, so the SDK is set up with the
 * application context before use. checkAuth and signIn both set sSignedIn from their task result
 * and report it through SignInCallback. sSignedOut, set by signOut, makes checkAuth answer false
 * without asking the SDK until a successful signIn clears it.
 */
package com.evvolia.util;

import android.app.Activity;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.PlayersClient;

/**
 * Play Games Services v2 in a few static calls. v2 has no sign-out, so the signed-in state is kept
 * here: after signOut the player counts as signed out, and the silent check stays out, until the
 * next explicit signIn.
 */
public class MxPlayGamesV2 {
    public interface SignInCallback {
        void onResult(boolean signedIn);
    }

    public interface ServerAccessCallback {
        void onResult(String serverAuthCode, Exception error);
    }

    /**
     * Set after the first initialize so that later calls skip it.
     */
    private static boolean sSdkInitialized = false;
    private static boolean sSignedIn = false;
    private static boolean sSignedOut = false;

    private static void initSdk(Activity activity) {
        if (!sSdkInitialized) {
            PlayGamesSdk.initialize(activity.getApplicationContext());
            sSdkInitialized = true;
        }
    }

    /**
     * Returns the stored flag without asking the SDK; it stays false until a checkAuth or signIn
     * completes successfully.
     */
    public static boolean isSignedIn() {
        return sSignedIn;
    }

    /** Whether the player is authenticated, without any sign-in screen. */
    public static void checkAuth(Activity activity, SignInCallback callback) {
        initSdk(activity);
        // A local sign-out stops the check here, so no SDK check can silently bring the player
        // back.
        if (sSignedOut) {
            sSignedIn = false;
            callback.onResult(false);
            return;
        }
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(task -> {
            // A failed task counts as signed out; getResult is read only after isSuccessful, so a
            // failed task never reaches it.
            sSignedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            callback.onResult(sSignedIn);
        });
    }

    public static void signIn(Activity activity, SignInCallback callback) {
        initSdk(activity);
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(task -> {
            sSignedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            // Only a successful explicit sign-in clears sSignedOut; a failed or cancelled one
            // keeps checkAuth answering false.
            if (sSignedIn) {
                sSignedOut = false;
            }
            callback.onResult(sSignedIn);
        });
    }

    /**
     * Local only: no SDK call is made and no callback fires.
     */
    public static void signOut() {
        sSignedIn = false;
        sSignedOut = true;
    }

    /**
     * These four getters do not call initSdk or check sSignedIn.
     */
    public static AchievementsClient achievements(Activity activity) {
        return PlayGames.getAchievementsClient(activity);
    }

    public static LeaderboardsClient leaderboards(Activity activity) {
        return PlayGames.getLeaderboardsClient(activity);
    }

    public static EventsClient events(Activity activity) {
        return PlayGames.getEventsClient(activity);
    }

    public static PlayersClient players(Activity activity) {
        return PlayGames.getPlayersClient(activity);
    }

    public static void requestServerAccess(Activity activity, String clientId, ServerAccessCallback callback) {
        initSdk(activity);
        // Passes false so no new refresh token is forced. On success the error is null; on failure
        // the code is null and the task's exception is passed.
        PlayGames.getGamesSignInClient(activity).requestServerSideAccess(clientId, false).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onResult(task.getResult(), null);
            } else {
                callback.onResult(null, task.getException());
            }
        });
    }
}
