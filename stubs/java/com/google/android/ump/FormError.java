// Stand-in for the User Messaging Platform (com.google.android.ump): the consent information update
// succeeds, no form is required, ads may be requested once it has updated, and privacy options are not
// required. Only the members that the project calls.
package com.google.android.ump;

public class FormError {
    private final int mErrorCode;
    private final String mMessage;

    public FormError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
