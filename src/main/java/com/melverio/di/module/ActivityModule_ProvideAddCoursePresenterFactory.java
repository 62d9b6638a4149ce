/*
 * Adapts ActivityModule.provideAddCoursePresenter to the Factory interface: get() pulls an
 * AddCoursePresenter from the supplied provider, passes it through the module method and rejects a
 * null result.
 */
package com.melverio.di.module;

import com.melverio.feature.addCourse.presenter.AddCoursePresenter;
import com.melverio.feature.addCourse.presenter.AddCoursePresenterInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAddCoursePresenterFactory
    implements Factory<AddCoursePresenterInterface> {
  private final ActivityModule module;

  /**
   * Asked anew on every get(); this class caches nothing, so any reuse depends on how this
   * provider was built.
   */
  private final Provider<AddCoursePresenter> presenterProvider;

  public ActivityModule_ProvideAddCoursePresenterFactory(
      ActivityModule module, Provider<AddCoursePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddCoursePresenterInterface get() {
    // Throws NullPointerException with the message below if the module method yields null.
    return Preconditions.checkNotNull(
        module.provideAddCoursePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddCoursePresenterInterface> create(
      ActivityModule module, Provider<AddCoursePresenter> presenterProvider) {
    return new ActivityModule_ProvideAddCoursePresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link ActivityModule#provideAddCoursePresenter(AddCoursePresenter)}. */
  public static AddCoursePresenterInterface proxyProvideAddCoursePresenter(
      ActivityModule instance, AddCoursePresenter presenter) {
    // Skips both the provider and the null check, so the caller's presenter goes straight to the
    // module.
    return instance.provideAddCoursePresenter(presenter);
  }
}
