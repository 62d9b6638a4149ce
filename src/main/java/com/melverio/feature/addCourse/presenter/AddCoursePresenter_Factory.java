/*
 * Builds AddCoursePresenter instances. Each get() pulls a DataManager, a CompositeDisposable and a
 * Scheduler from its providers, constructs the presenter, then runs the members injector over the
 * new instance before returning it. create is the static entry point that bundles the four
 * dependencies into a factory.
 */
package com.melverio.feature.addCourse.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AddCoursePresenter_Factory implements Factory<AddCoursePresenter> {
  /**
   * Applies field or method injection to the presenter after it has been constructed.
   */
  private final MembersInjector<AddCoursePresenter> addCoursePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public AddCoursePresenter_Factory(
      MembersInjector<AddCoursePresenter> addCoursePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.addCoursePresenterMembersInjector = addCoursePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddCoursePresenter get() {
    // Construction comes first and member injection second, so injected members are set only after
    // the constructor has run. Whether two presenters share a scheduler or disposable depends on
    // how each provider is scoped.
    return MembersInjectors.injectMembers(
        addCoursePresenterMembersInjector,
        new AddCoursePresenter(
            dataManagerProvider.get(),
            compositeDisposableProvider.get(),
            schedulerProvider.get()));
  }

  public static Factory<AddCoursePresenter> create(
      MembersInjector<AddCoursePresenter> addCoursePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AddCoursePresenter_Factory(
        addCoursePresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
