/*
 * Provides SettingsPresenterInterface through ActivityModule.provideSettingsPresenter: each get()
 * draws a SettingsPresenter from the provider, passes it to the module and checks the result for
 * null.
 */
package com.melverio.di.module;

import com.melverio.feature.settings.presenter.SettingsPresenter;
import com.melverio.feature.settings.presenter.SettingsPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSettingsPresenterFactory
    implements Factory<SettingsPresenterInterface> {
  private final ActivityModule module;

  /**
   * Called once per get(); this class holds no presenter between calls.
   */
  private final Provider<SettingsPresenter> presenterProvider;

  public ActivityModule_ProvideSettingsPresenterFactory(
      ActivityModule module, Provider<SettingsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingsPresenterInterface get() {
    // Throws NullPointerException carrying the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsPresenterInterface> create(
      ActivityModule module, Provider<SettingsPresenter> presenterProvider) {
    // Same outcome as the constructor.
    return new ActivityModule_ProvideSettingsPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideSettingsPresenter(SettingsPresenter)}. */
  public static SettingsPresenterInterface proxyProvideSettingsPresenter(
      ActivityModule instance, SettingsPresenter presenter) {
    // Skips the null check applied in get().
    return instance.provideSettingsPresenter(presenter);
  }
}
