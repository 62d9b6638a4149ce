package com.melverio.base.observer;

import com.melverio.base.presenter.BasePresenter;

import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

/**
 * Observer for presenter subscriptions. Each value goes to onFirebaseSuccess, an error goes to
 * onFirebaseError exactly as it was thrown, and completion goes to onCompleted. A Void observable
 * emits nothing, so its success work belongs in onCompleted.
 */
public abstract class FirebaseObserver<T> extends DisposableObserver<T> {

    /**
     * Names the presenter in the log line written for each error.
     */
    private final String mPresenterName;

    public FirebaseObserver(BasePresenter<?> presenter) {
        mPresenterName = presenter.getClass().getSimpleName();
    }

    public abstract void onFirebaseSuccess(T value);

    public abstract void onFirebaseError(Throwable e);

    protected void onCompleted() {
    }

    @Override
    public void onNext(T value) {
        onFirebaseSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        Timber.w(e, "%s", mPresenterName);
        onFirebaseError(e);
    }

    @Override
    public void onComplete() {
        onCompleted();
    }
}
