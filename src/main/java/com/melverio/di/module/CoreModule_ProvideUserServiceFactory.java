/*
 * Supplies UserService for injection by giving the module a FirebaseAuth and a FirebaseDatabase
 * taken from providers. Every get() repeats the lookups and the module call and stores nothing, so
 * reuse of one UserService depends on the providers or the module. The static create and the proxy
 * give the same construction with or without a factory instance.
 */
package com.melverio.di.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.data.remote.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final CoreModule module;
  private final Provider<FirebaseAuth> firebaseAuthProvider;
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public CoreModule_ProvideUserServiceFactory(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override 
  public UserService get() {
    // FirebaseAuth is resolved first, then FirebaseDatabase, on each call.
    UserService provided = module.provideUserService(firebaseAuthProvider.get(), firebaseDatabaseProvider.get());
    // A null result from the module is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserService> create(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new CoreModule_ProvideUserServiceFactory(module, firebaseAuthProvider, firebaseDatabaseProvider);
  }

  /** Proxies {@link CoreModule#provideUserService(FirebaseAuth, FirebaseDatabase)}. */
  public static UserService proxyProvideUserService(CoreModule instance, FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
    return instance.provideUserService(firebaseAuth, firebaseDatabase);
  }
}
