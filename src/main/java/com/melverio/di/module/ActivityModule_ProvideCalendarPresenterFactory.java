/*
 * Wraps ActivityModule.provideCalendarPresenter as a Factory for CalendarPresenterInterface,
 * drawing the concrete presenter from a provider on each get() and checking that the module
 * returns something.
 */
package com.melverio.di.module;

import com.melverio.feature.tasks.presenter.CalendarPresenter;
import com.melverio.feature.tasks.presenter.CalendarPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCalendarPresenterFactory
    implements Factory<CalendarPresenterInterface> {
  private final ActivityModule module;

  /**
   * Consulted on every get(); whether the same CalendarPresenter comes back depends entirely on
   * this provider.
   */
  private final Provider<CalendarPresenter> presenterProvider;

  public ActivityModule_ProvideCalendarPresenterFactory(
      ActivityModule module, Provider<CalendarPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CalendarPresenterInterface get() {
    // Throws NullPointerException with the message below if the module method returns null.
    return Preconditions.checkNotNull(
        module.provideCalendarPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarPresenterInterface> create(
      ActivityModule module, Provider<CalendarPresenter> presenterProvider) {
    return new ActivityModule_ProvideCalendarPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideCalendarPresenter(CalendarPresenter)}. */
  public static CalendarPresenterInterface proxyProvideCalendarPresenter(
      ActivityModule instance, CalendarPresenter presenter) {
    // Unlike get(), performs no null check and uses the presenter it is given.
    return instance.provideCalendarPresenter(presenter);
  }
}
