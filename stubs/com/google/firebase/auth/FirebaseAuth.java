/*
 * Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth: an in-memory account store
 * (e-mail accounts and anonymous users) living as long as the process, so the app can sign in here
 * without Google's servers. Calls answer with real play-services Tasks that are already complete;
 * as with the real library, their listeners run on the main Looper.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class FirebaseAuth {

    private static final FirebaseAuth sInstance = new FirebaseAuth();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * E-mail accounts keyed by the lower-cased address (addresses are case-insensitive): the uid,
     * the address as given and the password.
     */
    private final Map<String, String[]> mAccounts = new HashMap<>();
    private final Random mRandom = new SecureRandom();
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Every call makes a new anonymous user with a fresh uid and signs it in.
     */
    @NonNull
    public synchronized Task<AuthResult> signInAnonymously() {
        mCurrentUser = new FirebaseUser(this, newUid(), null);
        return success();
    }

    @NonNull
    public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        // The real library throws at once, before any task, for an empty argument.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        String[] account = mAccounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            return Tasks.forException(new FirebaseException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!account[2].equals(password)) {
            return Tasks.forException(new FirebaseException(
                    "The password is invalid or the user does not have a password."));
        }
        mCurrentUser = new FirebaseUser(this, account[0], account[1]);
        return success();
    }

    public synchronized void signOut() {
        mCurrentUser = null;
    }

    /**
     * For the sign-up server stand-in: creates an e-mail account without signing anybody in and
     * returns its new uid.
     *
     * @throws IllegalArgumentException if the e-mail already has an account
     */
    public synchronized String createAccount(String email, String password) {
        String uid = newUid();
        addAccount(uid, email, password);
        return uid;
    }

    /**
     * Gives an anonymous user the credential's e-mail and password, keeping its uid.
     */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (user.getEmail() != null) {
            return Tasks.forException(new FirebaseException("User has already been linked to the given provider."));
        }
        try {
            addAccount(user.getUid(), credential.mEmail, credential.mPassword);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new FirebaseException(e.getMessage()));
        }
        user.mEmail = credential.mEmail;
        return success();
    }

    private void addAccount(String uid, String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (mAccounts.containsKey(key)) {
            throw new IllegalArgumentException("The email address is already in use by another account.");
        }
        mAccounts.put(key, new String[]{uid, email, password});
    }

    /**
     * A 28-character uid like the real ones.
     */
    private String newUid() {
        char[] uid = new char[28];
        for (int i = 0; i < uid.length; i++) {
            uid[i] = UID_CHARS.charAt(mRandom.nextInt(UID_CHARS.length()));
        }
        return new String(uid);
    }

    private static Task<AuthResult> success() {
        return Tasks.forResult(new AuthResult() {
        });
    }
}
