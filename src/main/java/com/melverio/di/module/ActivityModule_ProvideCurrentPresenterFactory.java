/*
 * Makes ActivityModule.provideCurrentPresenter usable as a Factory: get() takes a CurrentPresenter
 * from the provider, passes it to the module and verifies that the result is not null.
 */
package com.melverio.di.module;

import com.melverio.feature.tasks.presenter.CurrentPresenter;
import com.melverio.feature.tasks.presenter.CurrentPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCurrentPresenterFactory
    implements Factory<CurrentPresenterInterface> {
  /**
   * Module whose method supplies the returned interface on each get().
   */
  private final ActivityModule module;

  private final Provider<CurrentPresenter> presenterProvider;

  public ActivityModule_ProvideCurrentPresenterFactory(
      ActivityModule module, Provider<CurrentPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CurrentPresenterInterface get() {
    // Presenter first, then the module call; a null return throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideCurrentPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentPresenterInterface> create(
      ActivityModule module, Provider<CurrentPresenter> presenterProvider) {
    return new ActivityModule_ProvideCurrentPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideCurrentPresenter(CurrentPresenter)}. */
  public static CurrentPresenterInterface proxyProvideCurrentPresenter(
      ActivityModule instance, CurrentPresenter presenter) {
    // Invokes the module method directly, with no null check.
    return instance.provideCurrentPresenter(presenter);
  }
}
