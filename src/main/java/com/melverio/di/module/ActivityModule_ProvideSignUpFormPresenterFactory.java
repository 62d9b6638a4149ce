/*
 * Turns ActivityModule.provideSignUpFormPresenter into a Factory for SignUpFormPresenterInterface:
 * get() obtains a SignUpFormPresenter from its provider, routes it through the module and refuses
 * a null result.
 */
package com.melverio.di.module;

import com.melverio.feature.access.signUp.presenter.SignUpFormPresenter;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSignUpFormPresenterFactory
    implements Factory<SignUpFormPresenterInterface> {
  private final ActivityModule module;

  /**
   * Queried on every get(); whether one SignUpFormPresenter is reused depends on this provider,
   * since this class stores none.
   */
  private final Provider<SignUpFormPresenter> presenterProvider;

  public ActivityModule_ProvideSignUpFormPresenterFactory(
      ActivityModule module, Provider<SignUpFormPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SignUpFormPresenterInterface get() {
    // Throws NullPointerException with the message below when the module method returns null.
    return Preconditions.checkNotNull(
        module.provideSignUpFormPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpFormPresenterInterface> create(
      ActivityModule module, Provider<SignUpFormPresenter> presenterProvider) {
    // Equivalent to the public constructor.
    return new ActivityModule_ProvideSignUpFormPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideSignUpFormPresenter(SignUpFormPresenter)}. */
  public static SignUpFormPresenterInterface proxyProvideSignUpFormPresenter(
      ActivityModule instance, SignUpFormPresenter presenter) {
    // Uses the caller's presenter directly, without the provider or the null check.
    return instance.provideSignUpFormPresenter(presenter);
  }
}
