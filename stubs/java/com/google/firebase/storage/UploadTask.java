// Stand-in for Firebase Storage (com.google.firebase.storage): a working store in memory on this
// machine that keeps each object per bucket and path. Only the members that the project calls.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
    }
}
