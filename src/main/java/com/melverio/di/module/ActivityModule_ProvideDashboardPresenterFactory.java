/*
 * Serves DashboardPresenterInterface as a Factory by taking a DashboardPresenter from its provider
 * on every get(), running it through ActivityModule.provideDashboardPresenter and rejecting null.
 */
package com.melverio.di.module;

import com.melverio.feature.dashboard.presenter.DashboardPresenter;
import com.melverio.feature.dashboard.presenter.DashboardPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideDashboardPresenterFactory
    implements Factory<DashboardPresenterInterface> {
  private final ActivityModule module;

  /**
   * Asked for a presenter on each get(); reuse of one DashboardPresenter depends on how this
   * provider was created.
   */
  private final Provider<DashboardPresenter> presenterProvider;

  public ActivityModule_ProvideDashboardPresenterFactory(
      ActivityModule module, Provider<DashboardPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DashboardPresenterInterface get() {
    // Throws NullPointerException with the message below when the module method yields null.
    return Preconditions.checkNotNull(
        module.provideDashboardPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardPresenterInterface> create(
      ActivityModule module, Provider<DashboardPresenter> presenterProvider) {
    // Static factory equivalent to the constructor.
    return new ActivityModule_ProvideDashboardPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideDashboardPresenter(DashboardPresenter)}. */
  public static DashboardPresenterInterface proxyProvideDashboardPresenter(
      ActivityModule instance, DashboardPresenter presenter) {
    // Passes the caller's presenter straight through, without the null check in get().
    return instance.provideDashboardPresenter(presenter);
  }
}
