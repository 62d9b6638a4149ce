/*
 * Defines the splash presenter contract, adding the anonymous sign-in entry point to the base
 * attach/detach methods.
 */
package com.melverio.feature.access.splash.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.access.splash.view.SplashView;

public interface SplashPresenterInterface extends BasePresenterInterface<SplashView> {
    void signInAnonymously();
}
