/*
 * Relays the outcome of a Play services Task to an RxJava ObservableEmitter. assignOnTask
 * registers one handler as the success, failure and completion listener. A non-null result is
 * emitted through onNext, a failure through onError, and the task's completion through onComplete.
 * Each callback first checks whether the emitter has been disposed.
 */
package com.melverio.utils.firebase;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.ObservableEmitter;

/**
 *  Rx Firebase handler that binds a task to an observable, signaling the observable's status
 *  depending on the task status
 */
public class RxFirebaseHandler<T> implements OnSuccessListener<T>,
        OnFailureListener, OnCompleteListener<T> {

    private ObservableEmitter<T> mObservableEmitter;

    private RxFirebaseHandler(ObservableEmitter<T> observableEmitter) {
        mObservableEmitter = observableEmitter;
    }

    public static  <T> void assignOnTask(ObservableEmitter<T> observableEmitter, Task<T> task) {
        RxFirebaseHandler<T> handler = new RxFirebaseHandler<>(observableEmitter);
        task.addOnSuccessListener(handler);
        task.addOnFailureListener(handler);
        task.addOnCompleteListener(handler);
    }

    @Override
    public void onSuccess(T t) {
        // A null result emits nothing, so subscribers see only completion.
        if(!mObservableEmitter.isDisposed()  && t != null) {
            mObservableEmitter.onNext(t);
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if(!mObservableEmitter.isDisposed() ) {
            mObservableEmitter.onError(e);
        }
    }

    @Override
    public void onComplete(@NonNull Task<T> task) {
        // The complete listener fires after failures too. A create emitter disposes itself on
        // onError, so this check keeps a completion from following an error.
        if(!mObservableEmitter.isDisposed() ) {
            mObservableEmitter.onComplete();
        }
    }
}
