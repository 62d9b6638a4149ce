/*
 * Fills a CurrentFragment's mPresenter field from a provider, calling get() once per injection.
 */
package com.melverio.feature.tasks.view;

import com.melverio.feature.tasks.presenter.CurrentPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentFragment_MembersInjector implements MembersInjector<CurrentFragment> {
  private final Provider<CurrentPresenterInterface> mPresenterProvider;

  public CurrentFragment_MembersInjector(Provider<CurrentPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CurrentFragment> create(
      Provider<CurrentPresenterInterface> mPresenterProvider) {
    return new CurrentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CurrentFragment instance) {
    // A null fragment fails at once with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static form that takes the provider on each call and skips the null check on the fragment.
   */
  public static void injectMPresenter(
      CurrentFragment instance, Provider<CurrentPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
