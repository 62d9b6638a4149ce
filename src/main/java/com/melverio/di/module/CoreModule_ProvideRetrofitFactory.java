package com.melverio.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;

/**
 * Builds the Retrofit instance through the module method; scoping comes from the DoubleCheck around it.
 */
public final class CoreModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final CoreModule module;

  public CoreModule_ProvideRetrofitFactory(CoreModule module) {
    this.module = module;
  }

  @Override 
  public Retrofit get() {
    Retrofit provided = module.provideRetrofit();
    // The module method is not marked nullable, so a null result is treated as a programming
    // error.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(CoreModule module) {
    return new CoreModule_ProvideRetrofitFactory(module);
  }

  /** Proxies {@link CoreModule#provideRetrofit()}. */
  public static Retrofit proxyProvideRetrofit(CoreModule instance) {
    return instance.provideRetrofit();
  }
}
