/*
 * Opens a fixed channel page through a view intent that is started from the given activity.
 */
package com.evvolia.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YoutubePage {
    private static final String CHANNEL_ID = "UC0000000000000000000000";

    public static void openYoutubePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + CHANNEL_ID)));
    }
}
