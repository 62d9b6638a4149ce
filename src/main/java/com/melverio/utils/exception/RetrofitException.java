/*
 * Unchecked exception for a failed network call, carrying a failure category, a user-facing
 * message, the parsed error body and the underlying throwable. The constructor sets each value
 * once, and the getters only read them. The message and the model can be null, as they are for
 * categories other than HTTP errors.
 */
package com.melverio.utils.exception;

public class RetrofitException extends RuntimeException {

    public enum Type {
        BAD_REQUEST_ERROR,
        UNAUTHORIZED_ERROR,
        FORBIDDEN_ERROR,
        NOT_FOUND_ERROR,
        SERVER_ERROR,
        UNKNOWN_HTTP_ERROR,
        JSON_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR
    }
    private Type mType;
    private Throwable mThrowable;
    private String mErrorMessage;
    private ErrorModel mErrorModel;

    public RetrofitException(Type type, String errorMessage,  ErrorModel errorModel, Throwable throwable) {
        this.mType = type;
        this.mErrorMessage = errorMessage;
        this.mThrowable = throwable;
        this.mErrorModel = errorModel;
    }

    public Type getType() {
        return mType;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public ErrorModel getErrorModel() {
        return mErrorModel;
    }
}
