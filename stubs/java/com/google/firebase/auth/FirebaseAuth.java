// Stand-in for Firebase Auth (com.google.firebase.auth): a Play Games server code signs in a user
// whose uid comes from that code's player; an empty code fails. Only the members that the project calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth sInstance = new FirebaseAuth();

    private FirebaseUser mCurrentUser = null;

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // A Play Games code is "pgs:<player id>:<client id>".
        String[] parts = credential.mCode.split(":");
        if (parts.length != 3 || !parts[0].equals("pgs") || parts[1].isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Invalid Play Games server auth code"));
        }
        FirebaseUser user = new FirebaseUser("pg-" + parts[1]);
        mCurrentUser = user;
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }
}
