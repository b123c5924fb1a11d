// Stand-in for the User Messaging Platform (com.google.android.ump): the consent information update
// succeeds, no form is required, ads may be requested once it has updated, and privacy options are not
// required. Only the members that the project calls.
package com.google.android.ump;

public class ConsentRequestParameters {
    private boolean mTagForUnderAgeOfConsent;

    public static class Builder {
        private final ConsentRequestParameters mParams = new ConsentRequestParameters();

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            mParams.mTagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return mParams;
        }
    }
}
