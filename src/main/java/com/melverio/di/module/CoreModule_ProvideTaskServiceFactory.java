/*
 * Supplies TaskService for injection by giving the module a FirebaseAuth and a FirebaseDatabase
 * drawn from providers. Each get() repeats the provider lookups and the module call, holding no
 * result between calls. The static create builds the factory, and the proxy calls the module
 * method directly for callers that already have both dependencies.
 */
package com.melverio.di.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.data.remote.TaskService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideTaskServiceFactory implements Factory<TaskService> {
  private final CoreModule module;
  private final Provider<FirebaseAuth> firebaseAuthProvider;
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public CoreModule_ProvideTaskServiceFactory(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override 
  public TaskService get() {
    // FirebaseAuth is taken before FirebaseDatabase, each time get() runs.
    TaskService provided = module.provideTaskService(firebaseAuthProvider.get(), firebaseDatabaseProvider.get());
    // Null is turned into an immediate NullPointerException so no consumer gets a missing
    // TaskService.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TaskService> create(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new CoreModule_ProvideTaskServiceFactory(module, firebaseAuthProvider, firebaseDatabaseProvider);
  }

  /** Proxies {@link CoreModule#provideTaskService(FirebaseAuth, FirebaseDatabase)}. */
  public static TaskService proxyProvideTaskService(CoreModule instance, FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
    return instance.provideTaskService(firebaseAuth, firebaseDatabase);
  }
}
