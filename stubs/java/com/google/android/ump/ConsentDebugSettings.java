// Stand-in for the User Messaging Platform (com.google.android.ump): the consent information update
// succeeds, no form is required, ads may be requested once it has updated, and privacy options are not
// required. Only the members that the project calls.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
