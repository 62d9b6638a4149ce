/*
 * Builds AddTaskPresenter instances for Dagger. Each get call takes a fresh value from the
 * DataManager, CompositeDisposable and Scheduler providers, passes them to the presenter's
 * constructor, and then runs the members injector on the new instance, so field injection happens
 * after construction. The static create method is the entry point that wires the providers
 * together.
 */
package com.melverio.feature.addTask.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddTaskPresenter_Factory implements Factory<AddTaskPresenter> {
  /**
   * Applied to every presenter after construction.
   */
  private final MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public AddTaskPresenter_Factory(
      MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.addTaskPresenterMembersInjector = addTaskPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Providers are queried on every call, so scoping depends on how each provider is bound.
   */
  @Override
  public AddTaskPresenter get() {
    return MembersInjectors.injectMembers(
        addTaskPresenterMembersInjector,
        new AddTaskPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  public static Factory<AddTaskPresenter> create(
      MembersInjector<AddTaskPresenter> addTaskPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AddTaskPresenter_Factory(
        addTaskPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
