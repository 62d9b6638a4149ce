/*
 * Fills CalendarFragment's mPresenter field from a provider; this is how the fragment receives its
 * presenter when the activity component injects it.
 */
package com.melverio.feature.tasks.view;

import com.melverio.feature.tasks.presenter.CalendarPresenterInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final Provider<CalendarPresenterInterface> mPresenterProvider;

  public CalendarFragment_MembersInjector(
      Provider<CalendarPresenterInterface> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CalendarFragment> create(
      Provider<CalendarPresenterInterface> mPresenterProvider) {
    return new CalendarFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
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
      CalendarFragment instance, Provider<CalendarPresenterInterface> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
