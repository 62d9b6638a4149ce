/*
 * Builds CalendarPresenter instances for Dagger. get() asks each Provider for a DataManager, a
 * CompositeDisposable and a Scheduler, passes them to the constructor, then runs the members
 * injector on the new object before returning it. The factory keeps no instance, so each get()
 * call constructs a separate presenter, while the shared or fresh nature of the three values
 * depends on their providers. create is a static equivalent of the constructor.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CalendarPresenter_Factory implements Factory<CalendarPresenter> {
  /**
   * Applies any field or method injection CalendarPresenter declares, after the constructor has
   * run.
   */
  private final MembersInjector<CalendarPresenter> calendarPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CalendarPresenter_Factory(
      MembersInjector<CalendarPresenter> calendarPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.calendarPresenterMembersInjector = calendarPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CalendarPresenter get() {
    // injectMembers hands back the same instance it was given once injection is done.
    return MembersInjectors.injectMembers(
        calendarPresenterMembersInjector,
        new CalendarPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  public static Factory<CalendarPresenter> create(
      MembersInjector<CalendarPresenter> calendarPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CalendarPresenter_Factory(
        calendarPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
