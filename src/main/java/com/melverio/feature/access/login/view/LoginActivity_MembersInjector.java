/*
 * Fills LoginActivity.mPresenter from a provider, which is why that field is package-visible
 * rather than private.
 */
package com.melverio.feature.access.login.view;

import com.melverio.feature.access.login.presenter.LoginPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenterInterface> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenterInterface> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity fails here with a clear message instead of failing later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that writes the field directly and does not check the instance for null.
   */
  public static void injectMPresenter(
      LoginActivity instance, Provider<LoginPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
