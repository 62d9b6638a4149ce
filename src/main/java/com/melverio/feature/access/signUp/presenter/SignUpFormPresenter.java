/*
 * Runs both paths of the sign-up form. signUp sends the new account to the sign-up server with a
 * random dashboard colour and no subjects; when the server accepts it, the presenter logs in with
 * the same e-mail and password, loads the stored profile, records it locally through UserUtil and
 * tells the view to open the dashboard. upgradeAnonymousUser links the e-mail and password to the
 * current anonymous account, which keeps its uid and so its tasks and courses, then saves the new
 * name and e-mail on the profile and records them locally, keeping the dashboard colour. Every
 * subscription is held in the shared mCompositeDisposable from BasePresenter and observes on the
 * injected mScheduler.
 */
package com.melverio.feature.access.signUp.presenter;

import com.google.firebase.auth.AuthResult;
import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.data.DataManager;
import com.melverio.feature.access.AccessPresenter;
import com.melverio.feature.access.signUp.view.SignUpFormView;
import com.melverio.model.requestObject.SignUpRequest;
import com.melverio.utils.UserUtil;
import com.melverio.utils.exception.RetrofitException;
import com.melverio.utils.ui.ColourUtils;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SignUpFormPresenter extends AccessPresenter<SignUpFormView> implements SignUpFormPresenterInterface {

    @Inject
    protected SignUpFormPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void signUp(String name, String email, String password) {
        // The form has no subject picker, so the account starts without subjects.
        SignUpRequest signUpRequest = new SignUpRequest(email, name, password,
                ColourUtils.getRandomDashboardColour(), new ArrayList<>());

        mCompositeDisposable.add(mDataManager.signUp(signUpRequest)
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<ResponseBody>(this) {

                    @Override
                    public void onFirebaseSuccess(ResponseBody responseBody) {
                        // The server creates the account but no session, so the app logs in with
                        // the credentials just registered.
                        login(email, password);
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        // The call adapter turns every failure into a RetrofitException; only HTTP
                        // errors carry a message, such as the server's reason for a 400.
                        if (e instanceof RetrofitException && ((RetrofitException) e).getErrorMessage() != null) {
                            SignUpFormPresenter.this.getView().onError(((RetrofitException) e).getErrorMessage());
                        } else {
                            SignUpFormPresenter.this.getView().onError(R.string.generic_error_message);
                        }
                    }
                }));
    }

    @Override
    public void upgradeAnonymousUser(String name, String email, String password) {
        mCompositeDisposable.add(mDataManager.linkAnonymousToRealAccount(email, password)
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<AuthResult>(this) {

                    @Override
                    public void onFirebaseSuccess(AuthResult authResult) {
                        // The profile is updated only once the credential is linked, so a refused
                        // e-mail leaves the anonymous profile as it was.
                        SignUpFormPresenter.this.saveUpgradedUser(name, email);
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        SignUpFormPresenter.this.getView().onError(e.getMessage());
                    }
                }));
    }

    /**
     * Second step of the upgrade, reached only through upgradeAnonymousUser.
     */
    private void saveUpgradedUser(String name, String email) {
        mCompositeDisposable.add(mDataManager.saveUpgradedUser(name, email)
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<Void>(this) {

                    @Override
                    protected void onCompleted() {
                        // The non-empty e-mail ends the anonymous state; the dashboard colour
                        // chosen so far stays as it is.
                        UserUtil.setIsLoggedIn(name, email);
                        SignUpFormPresenter.this.getView().navigateToDashboard();
                    }

                    @Override
                    public void onFirebaseSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        SignUpFormPresenter.this.getView().onError(R.string.generic_error_message);
                    }
                }));
    }
}
