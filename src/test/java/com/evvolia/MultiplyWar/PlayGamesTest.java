/*
 * Tests Play Games sign-in as the game sees it. Signing in reports the flag and also signs into
 * Firebase with a uid built from the player id. A sign-out survives pause and resume, and viewing
 * leaderboards while signed out signs in first. Scores and achievements are recorded, and result
 * code 10001 from an activity result signs out.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.PlayGames;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

public class PlayGamesTest extends AppTestBase {
    private String startedAction() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void signInThenFirebaseThenSignOutThatStays() {
        launch();
        // At launch the silent check reports signed out.
        assertEquals(0, lastValue(AppActivity.J_GOO));
        send(AppActivity.MSG_GOOLOGIN);
        assertEquals(1, lastValue(AppActivity.J_GOO));
        assertEquals(1, messages(AppActivity.J_FIREBASE_AUTHLOGIN).size());
        assertEquals("pg-" + PlayGames.PLAYER_ID, FirebaseAuth.getInstance().getCurrentUser().getUid());

        send(AppActivity.MSG_GOOLOGOUT);
        assertEquals(0, lastValue(AppActivity.J_GOO));
        // Resuming runs the silent check again, and the stored sign-out keeps the flag at 0.
        controller.pause().resume();
        idle();
        assertEquals(0, lastValue(AppActivity.J_GOO));
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void leaderboardsWhileSignedOutSignInFirst() {
        launch();
        // Signs in first, then opens the leaderboard screen.
        send(AppActivity.MSG_LEADERBOARD_VIEW);
        assertEquals(1, lastValue(AppActivity.J_GOO));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", startedAction());
    }

    @Test
    public void scoresAchievementsAndTheirScreen() {
        launch();
        send(AppActivity.MSG_GOOLOGIN);
        // arg1 picks the leaderboard and arg2 is the score; 1 selects the board checked below.
        send(AppActivity.MSG_LEADERBOARD_RECODE, 1, 1200, null);
        assertEquals(Long.valueOf(1200), PlayGames.scores.get(activity.getString(R.string.LDR_CHALRANKING)));
        // arg1 7 unlocks exactly one achievement, and no other.
        send(AppActivity.MSG_ACHIEVEMENTS_RECODE, 7, 0, null);
        assertEquals(java.util.Set.of(activity.getString(R.string.ACH_10CHAL)), PlayGames.unlocked);
        send(AppActivity.MSG_ACHIEVEMENTS_VIEW);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", startedAction());
    }

    @Test
    public void resultCode10001SignsOut() {
        launch();
        send(AppActivity.MSG_GOOLOGIN);
        assertTrue(activity.m_bConnected);
        activity.onActivityResult(5001, 10001, null);
        idle();
        assertEquals(0, lastValue(AppActivity.J_GOO));
        assertFalse(activity.m_bConnected);
        assertFalse(activity.isSignedIn());
    }
}
