/*
 * Adapts CoreModule.provideContext to Dagger's Factory: create() wraps a module, get() calls the
 * module method on every request and throws NullPointerException on a null result, and the static
 * proxy makes the same call without that check.
 */
package com.melverio.di.module;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Supplies the context the module was built with; it takes no other dependency.
 */
public final class CoreModule_ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  public CoreModule_ProvideContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override 
  public Context get() {
    Context provided = module.provideContext();
    // CoreModule keeps its constructor argument as given, so a module built with a null context
    // fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(CoreModule module) {
    return new CoreModule_ProvideContextFactory(module);
  }

  /** Proxies {@link CoreModule#provideContext()}. */
  public static Context proxyProvideContext(CoreModule instance) {
    return instance.provideContext();
  }
}
