/*
 * Builds CompletedPresenter instances for Dagger. get() takes a DataManager, a CompositeDisposable
 * and a Scheduler from their Providers, constructs the presenter with them, and runs the members
 * injector on it before returning it. The factory keeps no instance between calls, so each get()
 * gives a separate presenter, while whether the three values are shared depends on their
 * providers. create is a static equivalent of the constructor.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CompletedPresenter_Factory implements Factory<CompletedPresenter> {
  /**
   * Applies any field or method injection CompletedPresenter declares, after the constructor has
   * run.
   */
  private final MembersInjector<CompletedPresenter> completedPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CompletedPresenter_Factory(
      MembersInjector<CompletedPresenter> completedPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.completedPresenterMembersInjector = completedPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CompletedPresenter get() {
    // injectMembers hands back the same instance it was given once injection is done.
    return MembersInjectors.injectMembers(
        completedPresenterMembersInjector,
        new CompletedPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  public static Factory<CompletedPresenter> create(
      MembersInjector<CompletedPresenter> completedPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new CompletedPresenter_Factory(
        completedPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
