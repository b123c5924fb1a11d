// Stand-in for Firebase Auth (com.google.firebase.auth): a Play Games server code signs in a user
// whose uid comes from that code's player; an empty code fails. Only the members that the project calls.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(serverAuthCode);
    }
}
