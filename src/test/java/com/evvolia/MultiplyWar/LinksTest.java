/*
 * Tests that link, toast and event messages reach the right place. Each link message starts a view
 * or share intent with the expected address, and the quick toast is cancelled after one second.
 * Event messages become analytics and attribution calls, while malformed JSON produces none.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowToast;

public class LinksTest extends AppTestBase {
    /**
     * Pops the next started intent, so each call sees the one started by the last message.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachLinkStartsItsPage() {
        launch();
        send(AppActivity.MSG_HELP);
        assertEquals("https://help.game-studio.example/lang/game/?game_idx=116", started().getDataString());
        // obj carries the package whose store page opens.
        send(AppActivity.MSG_REVIEW, 0, 0, "com.example.other");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", started().getDataString());
        send(AppActivity.MSG_MOREGAMES);
        // Only the prefix is checked, not the developer id.
        assertTrue(started().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        send(AppActivity.MSG_SHARELINK);
        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evvolia.MultiplyWar"));
        send(AppActivity.MSG_YOUTUBE_LINK);
        assertTrue(started().getDataString().startsWith("https://www.youtube.com/"));
        send(AppActivity.MSG_FACEBOOK_LINK);
        assertEquals("https://www.facebook.com/studioplaypage", started().getDataString());
    }

    @Test
    public void toastsShowAndTheQuickOneIsCancelledAfterASecond() {
        launch();
        send(AppActivity.MSG_TOAST, 0, 0, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        send(AppActivity.MSG_QUICKTOAST, 0, 0, "Quick");
        assertEquals("Quick", ShadowToast.getTextOfLatestToast());
        // Still live right after showing; the cancel only happens once a simulated second has
        // passed.
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        idleFor(1000);
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void eventsReachAnalyticsAndAdjust() {
        FirebaseAnalytics analytics = mock(FirebaseAnalytics.class);
        // Both static entry points stay mocked for the whole block, so launch picks up the mock
        // analytics instance.
        try (MockedStatic<FirebaseAnalytics> firebase = mockStatic(FirebaseAnalytics.class);
                MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            firebase.when(() -> FirebaseAnalytics.getInstance(any(Context.class))).thenReturn(analytics);
            launch();
            ArgumentCaptor<Bundle> bundle = ArgumentCaptor.forClass(Bundle.class);

            send(AppActivity.MSG_FIREBASE_EVENT, 0, 0, "{\"eventName\":\"stage_clear\",\"stage\":\"12\"}");
            verify(analytics).logEvent(eq("stage_clear"), bundle.capture());
            assertEquals("12", bundle.getValue().getString("stage"));
            // eventName names the event and is not copied, so stage is the only bundle entry.
            assertEquals(1, bundle.getValue().size());

            // Truncated JSON is dropped without an analytics call, which verifyNoMoreInteractions
            // confirms later.
            send(AppActivity.MSG_FIREBASE_EVENT, 0, 0, "{\"eventName\":");
            // eventType 0 logs earning and 1 logs spending; the second param becomes value, the
            // fourth becomes source and, for spending, the third becomes item_name.
            send(AppActivity.MSG_FIREBASE_EVENT_PROJECTGOOSE, 0, 0, "{\"eventType\":0,\"param\":[\"gold\",300,\"shop\",\"ad\"]}");
            verify(analytics).logEvent(eq("earn_virtual_currency"), bundle.capture());
            assertEquals(300, bundle.getValue().getInt("value"));
            assertEquals("ad", bundle.getValue().getString("source"));
            send(AppActivity.MSG_FIREBASE_EVENT_PROJECTGOOSE, 0, 0, "{\"eventType\":1,\"param\":[\"gold\",50,\"sword\",\"shop\"]}");
            verify(analytics).logEvent(eq("spend_virtual_currency"), bundle.capture());
            assertEquals("sword", bundle.getValue().getString("item_name"));
            verifyNoMoreInteractions(analytics);

            // The uuid is added as a global callback parameter for later attribution events.
            send(AppActivity.MSG_UUID, 0, 0, "u-42");
            adjust.verify(() -> Adjust.addGlobalCallbackParameter("uid", "u-42"));
            // arg1 picks the event token; 2 selects the token checked below.
            send(AppActivity.MSG_ADJUST_EVENT, 2, 0, null);
            adjust.verify(() -> Adjust.trackEvent(argThat((AdjustEvent e) -> e.getEventToken().equals("ADJUST_TOKEN_03"))));
        }
    }
}
