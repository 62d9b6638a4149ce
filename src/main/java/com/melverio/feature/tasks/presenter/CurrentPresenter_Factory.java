/*
 * Builds CurrentPresenter instances for injection. Each get() pulls a DataManager, a
 * CompositeDisposable and a Scheduler from its providers, passes them to the constructor, then
 * runs the members injector on the new object before returning it.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CurrentPresenter_Factory implements Factory<CurrentPresenter> {
  private final MembersInjector<CurrentPresenter> currentPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CurrentPresenter_Factory(
      MembersInjector<CurrentPresenter> currentPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.currentPresenterMembersInjector = currentPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CurrentPresenter get() {
    // Constructor arguments are supplied first and field injection runs second, so injected fields
    // are unset while the constructor runs. Every call creates a new presenter; whether its
    // dependencies are shared depends on each provider.
    return MembersInjectors.injectMembers(
        currentPresenterMembersInjector,
        new CurrentPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  /**
   * Static entry point equal to the constructor; it returns the factory typed only as the Factory
   * interface.
   */
  public static Factory<CurrentPresenter> create(
      MembersInjector<CurrentPresenter> currentPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CurrentPresenter_Factory(
        currentPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
