/*
 * Checked exception with no state of its own: each of its four constructors hands an optional
 * message and cause straight to Exception, so callers must catch or declare it.
 */
package com.melverio.utils.firebase.exception;

import android.support.annotation.NonNull;

public class RxFirebaseDataCastException extends Exception {

    public RxFirebaseDataCastException() {
        super();
    }

    public RxFirebaseDataCastException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public RxFirebaseDataCastException(@NonNull String detailMessage, @NonNull Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RxFirebaseDataCastException(@NonNull Throwable throwable) {
        super(throwable);
    }
}
