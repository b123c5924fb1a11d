/*
 * Builds view intents for store pages: one for a given package's listing and one for the developer
 * page with a fixed id.
 */
package com.evvolia.moregames;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class callShop {
    private static final String DEVELOPER_ID = "0000000000000000000";

    /** The store page of a package. */
    public static Intent shopProductGoogle(String packageName) {
        // The intent is only returned; the caller has to start it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }

    /** The studio's page in the store. */
    public static Intent shopDeveloperSiteGoogle(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + DEVELOPER_ID));
    }
}
