/*
 * Sets CoursesFragment's presenter field from a provider. injectMembers rejects a null fragment,
 * while the static injectMPresenter assigns the field without that check.
 */
package com.melverio.feature.courses.view;

import com.melverio.feature.courses.presenter.CoursesPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoursesFragment_MembersInjector implements MembersInjector<CoursesFragment> {
  /**
   * Queried once per injection, so every injected fragment gets whatever the provider returns at
   * that moment.
   */
  private final Provider<CoursesPresenterInterface> mPresenterProvider;

  public CoursesFragment_MembersInjector(Provider<CoursesPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CoursesFragment> create(
      Provider<CoursesPresenterInterface> mPresenterProvider) {
    return new CoursesFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CoursesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      CoursesFragment instance, Provider<CoursesPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
