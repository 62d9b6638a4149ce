/*
 * Reads and writes one profile node per user at users/<uid> in the Firebase Realtime Database,
 * returning RxJava Observables. getUser reads once and maps the snapshot to User. The two save
 * methods fetch the current user from FirebaseAuth.getInstance() and run their write on the io
 * scheduler. Each method fails its Observable with a message-less Exception when there is no user.
 */
package com.melverio.data.remote;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.model.User;
import com.melverio.model.requestObject.SaveUserRequest;
import com.melverio.utils.firebase.RxFirebaseDatabase;
import com.melverio.utils.firebase.RxFirebaseHandler;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserService {

    private FirebaseAuth mFirebaseAuth;
    private FirebaseDatabase mFirebaseDatabase;

    public UserService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        mFirebaseAuth = firebaseAuth;
        mFirebaseDatabase = firebaseDatabase;
    }

    public Observable<User> getUser(FirebaseUser user) {
        if(user != null) {
            // Maps the node straight to a single User object rather than a list.
            return RxFirebaseDatabase.observeSingleValueEvent(
                    mFirebaseDatabase.getReference().child("users")
                            .child(user.getUid()),
                    User.class);
        } else {
            return Observable.error(new Exception());
        }

    }

    public Observable<Void> saveUser(SaveUserRequest userRequest) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser != null) {
            DatabaseReference reference = mFirebaseDatabase.getReference().child("users").child(firebaseUser.getUid());
            // setValue replaces the whole profile with the request. subscribeOn moves the create
            // lambda, and with it the write call, onto an io thread.
            return Observable.<Void>create(e -> RxFirebaseHandler.assignOnTask(e, reference.setValue(userRequest)))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.error(new Exception());
        }

    }


    public Observable<Void> saveUpgradedUser(String name, String email) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser != null) {
            DatabaseReference reference = mFirebaseDatabase.getReference().child("users").child(firebaseUser.getUid());
            // Only name and email are updated, so other profile fields stay in place, unlike the
            // full overwrite in saveUser.
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("email", email);
            return Observable.<Void>create(e -> RxFirebaseHandler.assignOnTask(e, reference.updateChildren(map)))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.error(new Exception());
        }

    }

}
