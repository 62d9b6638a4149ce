/*
 * Adapts CoreModule.provideFirebaseAuth to Dagger's Factory: create() wraps the module, get() asks
 * it for the instance and refuses null with a NullPointerException, and the static proxy makes the
 * same call unchecked.
 */
package com.melverio.di.module;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

/**
 * Supplies FirebaseAuth from the module; the services share whatever instance this returns.
 */
public final class CoreModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final CoreModule module;

  public CoreModule_ProvideFirebaseAuthFactory(CoreModule module) {
    this.module = module;
  }

  @Override 
  public FirebaseAuth get() {
    // No instance is kept here; each get() calls the module again, which returns
    // FirebaseAuth.getInstance().
    FirebaseAuth provided = module.provideFirebaseAuth();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FirebaseAuth> create(CoreModule module) {
    return new CoreModule_ProvideFirebaseAuthFactory(module);
  }

  /** Proxies {@link CoreModule#provideFirebaseAuth()}. */
  public static FirebaseAuth proxyProvideFirebaseAuth(CoreModule instance) {
    return instance.provideFirebaseAuth();
  }
}
