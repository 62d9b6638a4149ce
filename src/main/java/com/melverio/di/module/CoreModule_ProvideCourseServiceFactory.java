/*
 * Supplies CourseService for injection by passing a FirebaseAuth and a FirebaseDatabase, both
 * taken from providers, to the module's factory method. Each get() repeats the provider lookups
 * and the module call and keeps nothing, so two calls give two module results unless a provider or
 * the module reuses one. The static create and the proxy offer the same construction with or
 * without a factory instance.
 */
package com.melverio.di.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.data.remote.CourseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideCourseServiceFactory implements Factory<CourseService> {
  private final CoreModule module;
  private final Provider<FirebaseAuth> firebaseAuthProvider;
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public CoreModule_ProvideCourseServiceFactory(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
  }

  @Override 
  public CourseService get() {
    // FirebaseAuth is resolved first and FirebaseDatabase second, on each call.
    CourseService provided = module.provideCourseService(firebaseAuthProvider.get(), firebaseDatabaseProvider.get());
    // Null is rejected here so consumers never receive a missing CourseService.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CourseService> create(CoreModule module, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider) {
    return new CoreModule_ProvideCourseServiceFactory(module, firebaseAuthProvider, firebaseDatabaseProvider);
  }

  /** Proxies {@link CoreModule#provideCourseService(FirebaseAuth, FirebaseDatabase)}. */
  public static CourseService proxyProvideCourseService(CoreModule instance, FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
    return instance.provideCourseService(firebaseAuth, firebaseDatabase);
  }
}
