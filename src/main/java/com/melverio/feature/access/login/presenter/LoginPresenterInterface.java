/*
 * Defines the log-in presenter contract, adding the e-mail log-in entry point to the base
 * attach/detach methods.
 */
package com.melverio.feature.access.login.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.access.login.view.LoginView;

public interface LoginPresenterInterface extends BasePresenterInterface<LoginView> {
    void login(String email, String password);
}
