/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError: why a
 * listener was cancelled. The in-memory FirebaseDatabase stand-in never cancels one.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }
}
