/*
 * Fills DashboardFragment's presenter field from a Provider. injectMembers rejects a null instance
 * and then assigns mPresenter from one get() call. The static injectMPresenter makes the same
 * assignment without the null check. Whether each call gets a new or a shared presenter depends on
 * the Provider passed to the constructor or to create.
 */
package com.melverio.feature.dashboard.view;

import com.melverio.feature.dashboard.presenter.DashboardPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenterInterface> mPresenterProvider;

  public DashboardFragment_MembersInjector(
      Provider<DashboardPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardPresenterInterface> mPresenterProvider) {
    return new DashboardFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // Fails at once with an explicit message instead of a bare NullPointerException on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      DashboardFragment instance, Provider<DashboardPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
