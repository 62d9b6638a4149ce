/*
 * Fills SignUpFormFragment.mPresenter from a provider, which is why that field is package-visible
 * rather than private.
 */
package com.melverio.feature.access.signUp.view;

import com.melverio.feature.access.signUp.presenter.SignUpFormPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFormFragment_MembersInjector implements MembersInjector<SignUpFormFragment> {
  private final Provider<SignUpFormPresenterInterface> mPresenterProvider;

  public SignUpFormFragment_MembersInjector(Provider<SignUpFormPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignUpFormFragment> create(
      Provider<SignUpFormPresenterInterface> mPresenterProvider) {
    return new SignUpFormFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpFormFragment instance) {
    // A null fragment fails here with a clear message instead of failing later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that writes the field directly and does not check the instance for null.
   */
  public static void injectMPresenter(
      SignUpFormFragment instance, Provider<SignUpFormPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
