// Stand-in for the User Messaging Platform (com.google.android.ump): the consent information update
// succeeds, no form is required, ads may be requested once it has updated, and privacy options are not
// required. Only the members that the project calls.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
