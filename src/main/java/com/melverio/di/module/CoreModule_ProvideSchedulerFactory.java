/*
 * Adapts CoreModule.provideScheduler to Dagger's Factory: create() wraps the module, get()
 * forwards each request and throws NullPointerException if the module returns null, and the static
 * proxy forwards without that check.
 */
package com.melverio.di.module;

import io.reactivex.Scheduler;

import dagger.internal.Factory;

/**
 * Supplies the Scheduler that presenters and DataManager observe on, straight from the module.
 */
public final class CoreModule_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final CoreModule module;

  public CoreModule_ProvideSchedulerFactory(CoreModule module) {
    this.module = module;
  }

  @Override 
  public Scheduler get() {
    // The module returns AndroidSchedulers.mainThread(), so every call yields the main-thread
    // scheduler.
    Scheduler provided = module.provideScheduler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Scheduler> create(CoreModule module) {
    return new CoreModule_ProvideSchedulerFactory(module);
  }

  /** Proxies {@link CoreModule#provideScheduler()}. */
  public static Scheduler proxyProvideScheduler(CoreModule instance) {
    return instance.provideScheduler();
  }
}
