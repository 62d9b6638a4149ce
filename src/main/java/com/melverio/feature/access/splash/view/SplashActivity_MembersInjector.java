/*
 * Fills SplashActivity.mPresenter from a provider, which is why that field is package-visible
 * rather than private.
 */
package com.melverio.feature.access.splash.view;

import com.melverio.feature.access.splash.presenter.SplashPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenterInterface> mPresenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenterInterface> mPresenterProvider) {
    return new SplashActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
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
      SplashActivity instance, Provider<SplashPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
