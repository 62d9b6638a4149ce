/*
 * Exposes ActivityModule.provideCompletedPresenter as a Factory: get() fetches a
 * CompletedPresenter, hands it to the module and insists the result is non-null.
 */
package com.melverio.di.module;

import com.melverio.feature.tasks.presenter.CompletedPresenter;
import com.melverio.feature.tasks.presenter.CompletedPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCompletedPresenterFactory
    implements Factory<CompletedPresenterInterface> {
  private final ActivityModule module;

  /**
   * No caching here: each get() asks this provider again for a presenter.
   */
  private final Provider<CompletedPresenter> presenterProvider;

  public ActivityModule_ProvideCompletedPresenterFactory(
      ActivityModule module, Provider<CompletedPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CompletedPresenterInterface get() {
    // A null from the module method becomes a NullPointerException carrying the message below,
    // instead of a null being injected.
    return Preconditions.checkNotNull(
        module.provideCompletedPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompletedPresenterInterface> create(
      ActivityModule module, Provider<CompletedPresenter> presenterProvider) {
    // Equivalent to calling the constructor with the same arguments.
    return new ActivityModule_ProvideCompletedPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideCompletedPresenter(CompletedPresenter)}. */
  public static CompletedPresenterInterface proxyProvideCompletedPresenter(
      ActivityModule instance, CompletedPresenter presenter) {
    // Direct call with the caller's presenter; no provider and no null check.
    return instance.provideCompletedPresenter(presenter);
  }
}
