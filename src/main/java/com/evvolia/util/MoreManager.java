/*
 * init stores the activity, package key, image type and version in public fields for other code to
 * read.
 */
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
    public Activity activity;
    public String packageKey;
    public String imageType;
    public int version;

    public void init(Activity activity, String packageKey, String imageType, int version) {
        this.activity = activity;
        this.packageKey = packageKey;
        this.imageType = imageType;
        this.version = version;
    }
}
