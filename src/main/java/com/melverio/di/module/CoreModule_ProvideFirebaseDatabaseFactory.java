/*
 * Adapts CoreModule.provideFirebaseDatabase to Dagger's Factory: create() wraps the module and
 * get() forwards to it on every call, throwing NullPointerException rather than returning null.
 */
package com.melverio.di.module;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

/**
 * Supplies FirebaseDatabase from the module for the user, course and task services.
 */
public final class CoreModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final CoreModule module;

  public CoreModule_ProvideFirebaseDatabaseFactory(CoreModule module) {
    this.module = module;
  }

  @Override 
  public FirebaseDatabase get() {
    // The module returns FirebaseDatabase.getInstance(), so each call gets whatever instance that
    // method hands back.
    FirebaseDatabase provided = module.provideFirebaseDatabase();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FirebaseDatabase> create(CoreModule module) {
    return new CoreModule_ProvideFirebaseDatabaseFactory(module);
  }

  /** Proxies {@link CoreModule#provideFirebaseDatabase()}. */
  public static FirebaseDatabase proxyProvideFirebaseDatabase(CoreModule instance) {
    // Unlike get(), this passes a null result through unchecked.
    return instance.provideFirebaseDatabase();
  }
}
