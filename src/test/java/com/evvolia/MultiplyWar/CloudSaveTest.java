/*
 * Tests saved-game handling through AppActivity messages. A later save overwrites an earlier one,
 * and a load sends the stored text plus one read-check message. Nothing is stored while signed out
 * or when the save text is null.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CloudSaveTest extends AppTestBase {
    @Test
    public void laterSaveWinsAndLoadReachesTheGame() {
        launch();
        send(AppActivity.MSG_GOOLOGIN);
        // Two saves in order, so the load must return the second one.
        send(AppActivity.MSG_SAVEDGAME_SAVE, 0, 0, "stage=12");
        send(AppActivity.MSG_SAVEDGAME_SAVE, 0, 0, "stage=13");
        send(AppActivity.MSG_SAVEDGAME_LOAD);
        assertEquals("stage=13", last("doneGooPlaySavedgameLoad"));
        assertEquals(1, messages(AppActivity.J_FIREBASE_READCHECK).size());
    }

    @Test
    public void loadWithNothingSavedSendsOnlyTheReadCheck() {
        launch();
        send(AppActivity.MSG_GOOLOGIN);
        send(AppActivity.MSG_SAVEDGAME_LOAD);
        assertNull(last("doneGooPlaySavedgameLoad"));
        assertEquals(1, messages(AppActivity.J_FIREBASE_READCHECK).size());
    }

    @Test
    public void signedOutOrEmptySaveStoresNothing() {
        launch();
        send(AppActivity.MSG_SAVEDGAME_SAVE, 0, 0, "stage=5");
        send(AppActivity.MSG_GOOLOGIN);
        // Signed in by now, but a null body is still not stored.
        send(AppActivity.MSG_SAVEDGAME_SAVE, 0, 0, null);
        send(AppActivity.MSG_SAVEDGAME_LOAD);
        assertNull(last("doneGooPlaySavedgameLoad"));
        assertEquals(1, messages(AppActivity.J_FIREBASE_READCHECK).size());
    }
}
