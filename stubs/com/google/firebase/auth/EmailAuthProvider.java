/*
 * Stand-in for Firebase Auth's com.google.firebase.auth.EmailAuthProvider: makes the e-mail
 * credential that the in-memory FirebaseAuth stand-in links to an anonymous user.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;

public class EmailAuthProvider {

    private EmailAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
        return new AuthCredential(email, password);
    }
}
