/*
 * Supplies AuthService for injection by asking the module to build one from a Retrofit and a
 * FirebaseAuth. Each get() fetches both dependencies from their providers and calls the module
 * again. This class holds no instance between calls, so any reuse comes from the providers or the
 * module.
 */
package com.melverio.di.module;

import com.google.firebase.auth.FirebaseAuth;
import com.melverio.data.remote.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CoreModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final CoreModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public CoreModule_ProvideAuthServiceFactory(CoreModule module, Provider<Retrofit> retrofitProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override 
  public AuthService get() {
    // Retrofit is resolved before FirebaseAuth, on every call.
    AuthService provided = module.provideAuthService(retrofitProvider.get(), firebaseAuthProvider.get());
    // The module method may not return null; a null result is turned into an immediate
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AuthService> create(CoreModule module, Provider<Retrofit> retrofitProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    return new CoreModule_ProvideAuthServiceFactory(module, retrofitProvider, firebaseAuthProvider);
  }

  /** Proxies {@link CoreModule#provideAuthService(Retrofit, FirebaseAuth)}. */
  public static AuthService proxyProvideAuthService(CoreModule instance, Retrofit retrofit, FirebaseAuth firebaseAuth) {
    return instance.provideAuthService(retrofit, firebaseAuth);
  }
}
