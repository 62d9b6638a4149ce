/*
 * Builds a DashboardPresenter for Dagger. Each call to get() takes a value from each of the three
 * providers, constructs a new presenter with them and runs the members injector on it before
 * returning it. create only wraps its arguments, so nothing is resolved until get() is called.
 */
package com.melverio.feature.dashboard.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DashboardPresenter_Factory implements Factory<DashboardPresenter> {
  private final MembersInjector<DashboardPresenter> dashboardPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DashboardPresenter_Factory(
      MembersInjector<DashboardPresenter> dashboardPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.dashboardPresenterMembersInjector = dashboardPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DashboardPresenter get() {
    // A new presenter is built on every call, and nothing here caches one; any reuse depends on
    // how this factory is used.
    return MembersInjectors.injectMembers(
        dashboardPresenterMembersInjector,
        new DashboardPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  /**
   * Only stores the four arguments in a new factory; no provider is called here.
   */
  public static Factory<DashboardPresenter> create(
      MembersInjector<DashboardPresenter> dashboardPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new DashboardPresenter_Factory(
        dashboardPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
