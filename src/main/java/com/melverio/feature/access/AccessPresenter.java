/*
 * The log-in chain shared by the log-in and sign-up screens. login asks DataManager to sign in
 * with the e-mail and password, and only when that succeeds does it chain into getCurrentUser,
 * which loads the stored profile. Each profile that arrives is recorded locally through UserUtil
 * (name, e-mail and dashboard colour), and once the profile stream completes the view is told to
 * open the dashboard. A refused log-in shows the reason it carries; a failed profile load shows
 * the generic error string.
 */
package com.melverio.feature.access;

import com.google.firebase.auth.AuthResult;
import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.model.User;
import com.melverio.utils.UserUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

public abstract class AccessPresenter<V extends AccessView> extends BasePresenter<V> {

    protected AccessPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    public void login(String email, String password) {
        mCompositeDisposable.add(mDataManager.login(email, password)
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<AuthResult>(this) {

                    @Override
                    public void onFirebaseSuccess(AuthResult authResult) {
                        // The profile is read only after the sign-in, because getCurrentUser needs
                        // the signed-in user at call time.
                        AccessPresenter.this.getCurrentUser();
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        // The refusal's own message says why (unknown e-mail, wrong password).
                        AccessPresenter.this.getView().onError(e.getMessage());
                    }
                }));
    }

    /**
     * This is the second step of the chain and is reached only through login.
     */
    private void getCurrentUser() {
        mCompositeDisposable.add(mDataManager.getCurrentUser()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<User>(this) {

                    @Override
                    public void onFirebaseSuccess(User user) {
                        // The stream may deliver the cached row and then the fresh one, so each
                        // arrival only overwrites the local record.
                        UserUtil.setIsLoggedIn(user.getName(), user.getEmail());
                        UserUtil.setDashboardColour(user.getDashboard_color());
                    }

                    @Override
                    protected void onCompleted() {
                        // Navigation waits for the end of the stream, so the dashboard opens once
                        // and with the local login state already set.
                        AccessPresenter.this.getView().navigateToDashboard();
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        AccessPresenter.this.getView().onError(R.string.generic_error_message);
                    }
                }));
    }
}
