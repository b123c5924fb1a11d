/*
 * Robolectric tests of the ad flow, driven through AppActivity messages and static calls and
 * checked by view visibility and by what the game is told. Each test first waits for the ads-ready
 * message. The tests then cover banner and middle ad visibility, interstitial and rewarded payouts
 * with their reloads, recreation of a shown banner on rotation, and stored consent reaching the
 * mediation SDKs and the privacy options form.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;

import com.evvolia.utils.Admob;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.ump.UserMessagingPlatform;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTestBase {
    /** Launches and waits, at most 5 s, for the ads that init_admob creates on its own thread. */
    private Admob launchWithAds() throws InterruptedException {
        launch();
        // Polls every 20 ms and drains the main looper each time, so posted work runs; after 250
        // polls it stops and the assert below fails.
        for (int waited = 0; waited < 5000 && messages(AppActivity.J_ADS_READY).isEmpty(); waited += 20) {
            Thread.sleep(20);
            idle();
        }
        // Exactly one, so a repeated setup fails here as well.
        assertEquals(1, messages(AppActivity.J_ADS_READY).size());
        return activity.myAdmob;
    }

    /**
     * Visibility is read from the banner's parent container, not from the AdView itself.
     */
    private static int bannerVisibility(Admob admob) {
        return ((View) admob.getBannerAd().getParent()).getVisibility();
    }

    @Test
    public void bannerAndMiddleShowAndHide() throws Exception {
        Admob admob = launchWithAds();
        // Hidden after launch until the game asks for it.
        assertEquals(View.GONE, bannerVisibility(admob));
        send(AppActivity.MSG_SHOWAD);
        assertEquals(View.VISIBLE, bannerVisibility(admob));
        send(AppActivity.MSG_HIDEAD);
        assertEquals(View.GONE, bannerVisibility(admob));
        // The static entry points must match the messages; idle lets their work run before the
        // checks.
        AppActivity.showAd();
        AppActivity.showmidAd();
        idle();
        assertEquals(View.VISIBLE, bannerVisibility(admob));
        assertEquals(View.VISIBLE, admob.getMiddleAd().getVisibility());
        AppActivity.hidemidAd();
        idle();
        assertEquals(View.GONE, admob.getMiddleAd().getVisibility());
        // The middle ad is shown again so that doAlladOff is seen hiding both ads.
        send(AppActivity.MSG_SHOWMIDAD);
        AppActivity.doAlladOff();
        idle();
        assertEquals(View.GONE, bannerVisibility(admob));
        assertEquals(View.GONE, admob.getMiddleAd().getVisibility());
    }

    @Test
    public void fullScreenAndRewardedAdsPayAndReward() throws Exception {
        Admob admob = launchWithAds();
        // Clears the calls recorded during launch, so only this test's payments are counted.
        ShadowAppActivity.received.clear();
        send(AppActivity.MSG_FULLAD);
        List<Object[]> paid = calls("doneFirebaseCustomEvent2");
        assertEquals(1, paid.size());
        // Every field the stub ad reports, including the value, currency, ad unit and adapter,
        // arrives as a string.
        assertArrayEquals(new Object[] { "doneFirebaseCustomEvent2", "2500", "USD", "3",
                "ca-app-pub-0000000000000000/4444444444", "stubs.StandInAdapter" }, paid.get(0));
        // Dismissed, the next interstitial is loaded and can be shown.
        assertEquals(1, messages(AppActivity.J_FIREBASE_INTERSTITIAL).size());
        // A second show can pay only because the dismissed ad was replaced, so the paid count
        // reaches two.
        AppActivity.doFullAdOn();
        idle();
        assertEquals(2, calls("doneFirebaseCustomEvent2").size());

        // The rewarded ad is loaded before showing and is loaded again after the reward.
        assertTrue(admob.isRewardAdLoad());
        send(AppActivity.MSG_REWARDAD);
        assertEquals(1, messages(AppActivity.J_ADS_REWARD).size());
        assertTrue(admob.isRewardAdLoad());
    }

    @Test
    public void rotationRecreatesTheVisibleBannerThatRendered() throws Exception {
        Admob admob = launchWithAds();
        send(AppActivity.MSG_SHOWAD);
        AdView banner = admob.getBannerAd();
        // Two simulated seconds pass without the banner being replaced, so a recreation after this
        // can only come from the configuration change.
        idleFor(2000);
        assertSame(banner, admob.getBannerAd());

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        // Flips whatever orientation the device started in, so the change is real.
        landscape.orientation = landscape.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        // A new AdView replaces the old one and stays visible because the banner was shown before
        // the rotation.
        assertNotSame(banner, admob.getBannerAd());
        assertEquals(View.VISIBLE, bannerVisibility(admob));
    }

    @Test
    public void storedConsentReachesMediationAndPrivacyOptionsAnswer() throws Exception {
        // Stored before launch so the consent step can read it; commit writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "1111111111").commit();
        Admob admob = launchWithAds();
        // The stored consent is passed to three mediation SDKs, each in its own form.
        assertEquals(true, MetaData.committed.get("gdpr.consent"));
        assertEquals(1, MBridgeSDKFactory.getMBridgeSDK().getConsentStatus());
        assertEquals("opted_in", VunglePrivacySettings.getGDPRStatus());

        // The consent step has ended with getConsentOn false, yet the privacy options form still
        // opens on request.
        assertTrue(admob.getConsentProcessEnd());
        assertFalse(admob.getConsentOn());
        // The counter is read first, so the check only needs an increase of one.
        int shown = UserMessagingPlatform.privacyOptionsFormShown;
        admob.showPrivacyOptions();
        idle();
        assertEquals(shown + 1, UserMessagingPlatform.privacyOptionsFormShown);
    }
}
