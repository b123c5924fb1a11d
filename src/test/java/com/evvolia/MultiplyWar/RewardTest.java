/*
 * Tests reward fetching against a local server that holds a waiting count for the user id. The
 * first request reports the count and the second reports zero, so the count is cleared after it is
 * read. No reward message is sent when no server is running.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rewardserver.RewardServer;

public class RewardTest extends AppTestBase {
    /** Asks for rewards and waits, at most 5 s, for the n-th J_REWARD; gives its count bytes, or null. */
    private byte[] askForRewards(int n) throws InterruptedException {
        send(AppActivity.MSG_REWARD);
        // 100 polls of 50 ms each; returns null if the n-th message never arrives.
        for (int waited = 0; waited < 5000; waited += 50) {
            List<byte[]> rewards = messages(AppActivity.J_REWARD);
            if (rewards.size() >= n) {
                // Bytes 1 to 4 follow the code byte and hold the count, most significant first: 3
                // waiting gives 0, 0, 0, 3.
                return Arrays.copyOfRange(rewards.get(n - 1), 1, 5);
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void waitingRewardsAreCountedOnceThenCleared() throws Exception {
        RewardServer server = new RewardServer(Map.of("u-42/1344", 3)).start();
        try {
            launch();
            send(AppActivity.MSG_UUID, 0, 0, "u-42");
            assertArrayEquals(new byte[] { 0, 0, 0, 3 }, askForRewards(1));
            assertArrayEquals(new byte[] { 0, 0, 0, 0 }, askForRewards(2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownSendsNothing() throws Exception {
        launch();
        send(AppActivity.MSG_UUID, 0, 0, "u-42");
        send(AppActivity.MSG_REWARD);
        // A fixed wait, because with no server there is no message to wait for.
        Thread.sleep(1000);
        assertTrue(messages(AppActivity.J_REWARD).isEmpty());
    }
}
