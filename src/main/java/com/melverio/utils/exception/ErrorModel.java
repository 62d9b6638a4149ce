package com.melverio.utils.exception;

import com.google.gson.annotations.SerializedName;

/**
 * Error pojo representing the json {"error":{"code":"400", "message": "Bad request"}} error when response code is 400
 * (Bad request)
 */
public class ErrorModel {
    /**
     * Filled by Gson from the top-level "error" key. It stays null when that key is absent or the
     * body could not be parsed.
     */
    @SerializedName("error")
    InnerErrorModel mError;

    /**
     * Inner error class
     */
    public static class InnerErrorModel {
        /**
         * In the JSON the code is a string such as "400", not a number.
         */
        @SerializedName("code")
        String mCode;

        @SerializedName("message")
        String mMessage;

        public String getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public InnerErrorModel getError() {
        return mError;
    }
}
