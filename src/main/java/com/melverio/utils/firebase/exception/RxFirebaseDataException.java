package com.melverio.utils.firebase.exception;

import android.support.annotation.NonNull;

import com.google.firebase.database.DatabaseError;

/**
 * Checked exception for a cancelled database read. The message is the DatabaseError's message,
 * since presenters show getMessage() to the user.
 */
public class RxFirebaseDataException extends Exception {

    protected DatabaseError error;

    public RxFirebaseDataException(@NonNull DatabaseError error) {
        super(error.getMessage());
        this.error = error;
    }

    public DatabaseError getError() {
        return error;
    }
}
