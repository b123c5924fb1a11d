// Stand-in for Play Games Services v2 (com.google.android.gms.games): one player on this machine,
// not authenticated until sign-in is asked for, which succeeds. Only the members that the project calls.
// Scores and unlocks are kept per id, in memory, for as long as the process runs.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayGames {
    /** The player of this machine. */
    public static final String PLAYER_ID = "g07000000000000000001";
    /** Best score per leaderboard id. */
    public static final Map<String, Long> scores = new ConcurrentHashMap<>();
    /** Unlocked achievement ids. */
    public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

    static boolean sAuthenticated = false;

    /** Forgets the sign-in, the scores and the unlocks. */
    public static void reset() {
        sAuthenticated = false;
        scores.clear();
        unlocked.clear();
    }

    private static void checkSdk() {
        if (!PlayGamesSdk.sInitialized) {
            throw new IllegalStateException("PlayGamesSdk.initialize was not called");
        }
    }

    private static Task<Intent> screen(String action) {
        if (!sAuthenticated) {
            return Tasks.forException(new IllegalStateException("The player is not signed in"));
        }
        return Tasks.forResult(new Intent(action));
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        checkSdk();
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(sAuthenticated));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                // Sign-in succeeds at once with no screen; the real client shows the Play Games
                // sign-in UI and can fail.
                sAuthenticated = true;
                return Tasks.forResult(new AuthenticationResult(true));
            }

            @Override
            public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
                if (!sAuthenticated) {
                    return Tasks.forException(new IllegalStateException("The player is not signed in"));
                }
                // A made-up string, not an auth code from Google's servers as the real call
                // returns.
                return Tasks.forResult("pgs:" + PLAYER_ID + ":" + serverClientId);
            }
        };
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        checkSdk();
        return new AchievementsClient() {
            @Override
            public void unlock(String id) {
                if (sAuthenticated) {
                    unlocked.add(id);
                }
            }

            @Override
            public Task<Intent> getAchievementsIntent() {
                return screen("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
            }
        };
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        checkSdk();
        return new LeaderboardsClient() {
            @Override
            public void submitScore(String leaderboardId, long score) {
                if (sAuthenticated) {
                    // Always keeps the higher score, whereas the real service ranks by each
                    // leaderboard's configured order.
                    scores.merge(leaderboardId, score, Math::max);
                }
            }

            @Override
            public Task<Intent> getAllLeaderboardsIntent() {
                return screen("com.google.android.gms.games.VIEW_LEADERBOARDS");
            }
        };
    }

    public static EventsClient getEventsClient(Activity activity) {
        checkSdk();
        return new EventsClient() {
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        checkSdk();
        return new PlayersClient() {
        };
    }
}
