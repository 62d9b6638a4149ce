/*
 * Runs the "skip" path of the splash screen. signInAnonymously asks DataManager for an anonymous
 * sign-in, and only when that succeeds does it chain into saveAnonymousUser. That method stores
 * the user, then records the login locally through UserUtil and tells the view to open the
 * dashboard. Both subscriptions are held in the shared mCompositeDisposable from BasePresenter and
 * observe on the injected mScheduler, so view callbacks arrive on that scheduler. A failure in
 * either step shows the same generic error string.
 */
package com.melverio.feature.access.splash.presenter;

import android.content.Context;

import com.google.firebase.auth.AuthResult;
import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.access.splash.view.SplashView;
import com.melverio.utils.UserUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<SplashView> implements SplashPresenterInterface {

    @Inject
    protected SplashPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void signInAnonymously() {
        // The subscription goes into mCompositeDisposable alongside the presenter's other work
        // rather than being held on its own.
        mCompositeDisposable.add(mDataManager.signInAnonymously()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<AuthResult>(this) {

                    @Override
                    public void onFirebaseSuccess(AuthResult authResult) {
                        // The save runs only from the success callback, so no user is stored
                        // unless the anonymous sign-in succeeded.
                        SplashPresenter.this.saveAnonymousUser();
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        SplashPresenter.this.getView().onError(R.string.generic_error_message);
                    }
                }));
    }

    /**
     * This is the second step of the chain and is reached only through signInAnonymously.
     */
    private void saveAnonymousUser() {
        mCompositeDisposable.add(mDataManager.saveAnonymousUser()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<Void>(this) {

                    @Override
                    protected void onCompleted() {
                        Context context = MelveRio.getApp();
                        // Marks the session as logged in under the anonymous-user string, passing
                        // an empty second argument.
                        UserUtil.setIsLoggedIn(context.getString(R.string.anonymous_user), "");
                        UserUtil.setDashboardColour(context.getString(R.string.anonymous_user_dashboard_colour));
                        // Navigation comes last, so the local login state and dashboard colour are
                        // already set when the dashboard opens.
                        SplashPresenter.this.getView().navigateToDashboard();
                    }

                    @Override
                    public void onFirebaseSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        SplashPresenter.this.getView().onError(R.string.generic_error_message);
                    }
                }));
    }
}
