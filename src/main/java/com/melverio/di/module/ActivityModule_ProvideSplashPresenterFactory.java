/*
 * Adapts the module's splash presenter binding to the Factory contract. Each get() pulls a
 * SplashPresenter from the injected provider, hands it to the module method and returns the result
 * typed as the interface. The static create builds the factory, and the static proxy calls the
 * module method directly without one.
 */
package com.melverio.di.module;

import com.melverio.feature.access.splash.presenter.SplashPresenter;
import com.melverio.feature.access.splash.presenter.SplashPresenterInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideSplashPresenterFactory implements Factory<SplashPresenterInterface> {
  private final ActivityModule module;
  private final Provider<SplashPresenter> presenterProvider;

  public ActivityModule_ProvideSplashPresenterFactory(ActivityModule module, Provider<SplashPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override 
  public SplashPresenterInterface get() {
    SplashPresenterInterface provided = module.provideSplashPresenter(presenterProvider.get());
    // A null from the module fails here at once with NullPointerException instead of reaching the
    // injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SplashPresenterInterface> create(ActivityModule module, Provider<SplashPresenter> presenterProvider) {
    return new ActivityModule_ProvideSplashPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideSplashPresenter(SplashPresenter)}. */
  public static SplashPresenterInterface proxyProvideSplashPresenter(ActivityModule instance, SplashPresenter presenter) {
    return instance.provideSplashPresenter(presenter);
  }
}
