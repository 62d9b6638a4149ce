/*
 * Adapts ActivityModule.provideCoursesPresenter to a Factory for CoursesPresenterInterface; every
 * get() pulls a CoursesPresenter from its provider and passes it through the module method.
 */
package com.melverio.di.module;

import com.melverio.feature.courses.presenter.CoursesPresenter;
import com.melverio.feature.courses.presenter.CoursesPresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideCoursesPresenterFactory
    implements Factory<CoursesPresenterInterface> {
  private final ActivityModule module;

  /**
   * Read on each get(); this class keeps no instance of its own.
   */
  private final Provider<CoursesPresenter> presenterProvider;

  public ActivityModule_ProvideCoursesPresenterFactory(
      ActivityModule module, Provider<CoursesPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CoursesPresenterInterface get() {
    // Rejects a null result with a NullPointerException and the message below.
    return Preconditions.checkNotNull(
        module.provideCoursesPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoursesPresenterInterface> create(
      ActivityModule module, Provider<CoursesPresenter> presenterProvider) {
    // Same result as the public constructor.
    return new ActivityModule_ProvideCoursesPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideCoursesPresenter(CoursesPresenter)}. */
  public static CoursesPresenterInterface proxyProvideCoursesPresenter(
      ActivityModule instance, CoursesPresenter presenter) {
    // Bypasses the null check that get() applies.
    return instance.provideCoursesPresenter(presenter);
  }
}
