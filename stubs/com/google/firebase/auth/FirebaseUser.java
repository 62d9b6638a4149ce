/*
 * Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser: a user of the in-memory
 * FirebaseAuth stand-in, anonymous while it has no e-mail.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final FirebaseAuth mAuth;
    private final String mUid;
    volatile String mEmail;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        mAuth = auth;
        mUid = uid;
        mEmail = email;
    }

    @NonNull
    public String getUid() {
        return mUid;
    }

    /**
     * Null for an anonymous user.
     */
    @Nullable
    public String getEmail() {
        return mEmail;
    }

    /**
     * Turns this anonymous user into an e-mail account with the same uid; fails if the e-mail is
     * taken or this user already has one.
     */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return mAuth.link(this, credential);
    }
}
