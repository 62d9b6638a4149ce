/*
 * Turns ActivityModule.provideAddTaskPresenter into a Factory: each get() obtains an
 * AddTaskPresenter, routes it through the module and refuses a null result.
 */
package com.melverio.di.module;

import com.melverio.feature.addTask.presenter.AddTaskPresenter;
import com.melverio.feature.addTask.presenter.AddTaskPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAddTaskPresenterFactory
    implements Factory<AddTaskPresenterInterface> {
  /**
   * Module instance whose provide method is called on every get().
   */
  private final ActivityModule module;

  private final Provider<AddTaskPresenter> presenterProvider;

  public ActivityModule_ProvideAddTaskPresenterFactory(
      ActivityModule module, Provider<AddTaskPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddTaskPresenterInterface get() {
    // The presenter is fetched before the module call; a null from the module raises
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideAddTaskPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor; behaves identically.
   */
  public static Factory<AddTaskPresenterInterface> create(
      ActivityModule module, Provider<AddTaskPresenter> presenterProvider) {
    return new ActivityModule_ProvideAddTaskPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideAddTaskPresenter(AddTaskPresenter)}. */
  public static AddTaskPresenterInterface proxyProvideAddTaskPresenter(
      ActivityModule instance, AddTaskPresenter presenter) {
    // Calls the module directly, with no null check.
    return instance.provideAddTaskPresenter(presenter);
  }
}
