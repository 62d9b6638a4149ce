/*
 * Runs the e-mail log-in through the chain it shares with the sign-up form (AccessPresenter).
 */
package com.melverio.feature.access.login.presenter;

import com.melverio.data.DataManager;
import com.melverio.feature.access.AccessPresenter;
import com.melverio.feature.access.login.view.LoginView;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LoginPresenter extends AccessPresenter<LoginView> implements LoginPresenterInterface {

    @Inject
    protected LoginPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }
}
