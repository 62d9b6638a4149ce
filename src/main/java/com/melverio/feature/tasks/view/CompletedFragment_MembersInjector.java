/*
 * Fills CompletedFragment's mPresenter field from a provider; this is how the fragment receives
 * its presenter when the activity component injects it.
 */
package com.melverio.feature.tasks.view;

import com.melverio.feature.tasks.presenter.CompletedPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedFragment_MembersInjector implements MembersInjector<CompletedFragment> {
  private final Provider<CompletedPresenterInterface> mPresenterProvider;

  public CompletedFragment_MembersInjector(
      Provider<CompletedPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CompletedFragment> create(
      Provider<CompletedPresenterInterface> mPresenterProvider) {
    return new CompletedFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CompletedFragment instance) {
    // A null target is rejected with a NullPointerException that carries a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static single-field variant: it does no null check and takes a fresh value from the provider
   * on every call.
   */
  public static void injectMPresenter(
      CompletedFragment instance, Provider<CompletedPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
