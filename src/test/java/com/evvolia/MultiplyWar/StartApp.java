package com.evvolia.MultiplyWar;

import java.util.Locale;

import org.junit.Test;

/**
 * Starts the app as a phone does and prints what the game receives:
 * mvn -q test -Dtest=StartApp [-Dcountry=jp] [-Dlanguage=fr]
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws InterruptedException {
        Locale.setDefault(Locale.forLanguageTag(System.getProperty("language", "en-US")));
        launch(System.getProperty("country", ""));
        send(AppActivity.MSG_APPNAME);
        send(AppActivity.MSG_APPVERSION);
        Thread.sleep(500);
        idle();
    }
}
