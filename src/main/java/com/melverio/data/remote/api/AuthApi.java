/*
 * Declares a Retrofit endpoint that POSTs a SignUpRequest as a JSON body to the relative path
 * signUp and emits the raw ResponseBody as an RxJava Observable.
 */
package com.melverio.data.remote.api;

import com.melverio.model.requestObject.SignUpRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Sign up api.
 */
public interface AuthApi {
    @Headers({"Content-Type: application/json"})
    @POST("signUp")
    Observable<ResponseBody> signUp(@Body SignUpRequest signUpRequest);
}
