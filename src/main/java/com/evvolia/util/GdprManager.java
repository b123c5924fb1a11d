/*
 * Keeps the activity passed to init in a public field.
 */
package com.evvolia.util;

import android.app.Activity;

public class GdprManager {
    public Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }
}
