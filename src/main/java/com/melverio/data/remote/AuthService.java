/*
 * Wraps Firebase email, anonymous and account-linking sign-in as RxJava Observables, and sends
 * sign-up requests through a Retrofit AuthApi built once in the constructor. Each Firebase call is
 * handed to RxFirebaseHandler.assignOnTask inside Observable.create, so it starts only when the
 * Observable is subscribed.
 */
package com.melverio.data.remote;

import android.support.annotation.NonNull;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.melverio.data.remote.api.AuthApi;
import com.melverio.model.requestObject.SignUpRequest;
import com.melverio.utils.firebase.RxFirebaseHandler;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class AuthService {

    private final FirebaseAuth mFirebaseAuth;
    private final AuthApi mAuthApi;

    public AuthService(Retrofit retrofit, FirebaseAuth firebaseAuth) {
        mAuthApi = retrofit.create(AuthApi.class);
        mFirebaseAuth = firebaseAuth;
    }

    public Observable<ResponseBody> signUp(SignUpRequest signUpRequest) {
        return mAuthApi.signUp(signUpRequest);
    }

    public Observable<AuthResult> login(@NonNull String email, @NonNull String password) {
        // The sign-in call sits inside the create lambda, so nothing happens until subscription,
        // and each new subscriber starts a separate sign-in attempt.
        return Observable.create(e ->
                RxFirebaseHandler.assignOnTask(e, mFirebaseAuth.signInWithEmailAndPassword(email, password)));
    }

    public void logout() {
        mFirebaseAuth.signOut();
    }

    public Observable<AuthResult> signInAnonymously() {
        return Observable.create(e ->
                RxFirebaseHandler.assignOnTask(e, mFirebaseAuth.signInAnonymously()));
    }

    public Observable<AuthResult> linkAnonymousToRealAccount(String email, String password){
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        // The null check runs when this method is called, while the lambda reads the current user
        // again at subscribe time. With no user, subscribers receive an Exception that has no
        // message.
        if(mFirebaseAuth.getCurrentUser() != null) {
            return Observable.create(e ->
                    RxFirebaseHandler.assignOnTask(e, mFirebaseAuth
                            .getCurrentUser()
                            .linkWithCredential(credential)));
        } else {
            return Observable.error(new Exception());
        }

    }

}
