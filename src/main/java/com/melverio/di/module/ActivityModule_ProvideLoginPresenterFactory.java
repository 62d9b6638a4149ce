/*
 * Wraps ActivityModule.provideLoginPresenter in the Factory interface: get() fetches a
 * LoginPresenter, lets the module map it to LoginPresenterInterface and refuses a null result.
 */
package com.melverio.di.module;

import com.melverio.feature.access.login.presenter.LoginPresenter;
import com.melverio.feature.access.login.presenter.LoginPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideLoginPresenterFactory
    implements Factory<LoginPresenterInterface> {
  private final ActivityModule module;

  /**
   * Not cached by this class; get() asks it again every time.
   */
  private final Provider<LoginPresenter> presenterProvider;

  public ActivityModule_ProvideLoginPresenterFactory(
      ActivityModule module, Provider<LoginPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginPresenterInterface get() {
    // A null from the module method ends in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenterInterface> create(
      ActivityModule module, Provider<LoginPresenter> presenterProvider) {
    return new ActivityModule_ProvideLoginPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideLoginPresenter(LoginPresenter)}. */
  public static LoginPresenterInterface proxyProvideLoginPresenter(
      ActivityModule instance, LoginPresenter presenter) {
    // Direct module call with no provider lookup and no null check.
    return instance.provideLoginPresenter(presenter);
  }
}
