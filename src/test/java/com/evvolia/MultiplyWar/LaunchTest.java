/*
 * Tests what AppActivity reports at launch and over its lifecycle: the country and language codes,
 * the ad sound state on pause and resume, a disconnect message on stop, and the app name and
 * version.
 */
package com.evvolia.MultiplyWar;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchTellsTheGameItsCountryAndLanguage() {
        Locale.setDefault(Locale.FRANCE);
        launch("jp");
        // With a network country set and a French locale the game gets 2 and 8; with none set and
        // a US locale it gets 1 and 1.
        assertEquals(2, last("doneCountryCode"));
        assertEquals(8, last("doneLangageCode"));
        // Closed so that the second launch builds a fresh activity.
        controller.pause().stop().destroy();

        Locale.setDefault(Locale.US);
        launch("");
        assertEquals(1, last("doneCountryCode"));
        assertEquals(1, last("doneLangageCode"));
    }

    @Test
    public void lifecycleTurnsSoundOffAndOnAndDisconnects() {
        launch();
        // -1 means no sound message has been sent at launch.
        assertEquals(-1, lastValue(AppActivity.J_ADS_SOUND));
        // Pausing reports 0 and resuming reports 1; stopping also sends exactly one disconnect
        // message.
        controller.pause();
        assertEquals(0, lastValue(AppActivity.J_ADS_SOUND));
        controller.resume();
        assertEquals(1, lastValue(AppActivity.J_ADS_SOUND));
        controller.pause().stop();
        assertEquals(0, lastValue(AppActivity.J_ADS_SOUND));
        assertEquals(1, messages(AppActivity.J_SELFDISCONNECT).size());
    }

    @Test
    public void appNameAndVersion() {
        launch();
        send(AppActivity.MSG_APPNAME);
        assertEquals("Multiply War", last("doneAppName"));
        send(AppActivity.MSG_APPVERSION);
        assertEquals("1.3.1", last("doneAppVersion"));
    }
}
