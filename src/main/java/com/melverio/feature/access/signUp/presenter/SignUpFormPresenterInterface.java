/*
 * Defines the sign-up form presenter contract: creating a new account, or turning the current
 * anonymous account into an e-mail account, on top of the base attach/detach methods.
 */
package com.melverio.feature.access.signUp.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.access.signUp.view.SignUpFormView;

public interface SignUpFormPresenterInterface extends BasePresenterInterface<SignUpFormView> {
    void signUp(String name, String email, String password);

    void upgradeAnonymousUser(String name, String email, String password);
}
