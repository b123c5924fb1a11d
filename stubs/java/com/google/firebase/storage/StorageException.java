// Stand-in for Firebase Storage (com.google.firebase.storage): a working store in memory on this
// machine that keeps each object per bucket and path. Only the members that the project calls.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int mErrorCode;

    StorageException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
