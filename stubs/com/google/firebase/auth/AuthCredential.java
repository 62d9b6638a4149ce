/*
 * Stand-in for Firebase Auth's com.google.firebase.auth.AuthCredential: an e-mail and password
 * for the in-memory FirebaseAuth stand-in to link to a user.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String mEmail;
    final String mPassword;

    AuthCredential(String email, String password) {
        mEmail = email;
        mPassword = password;
    }
}
