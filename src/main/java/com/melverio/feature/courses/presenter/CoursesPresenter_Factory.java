/*
 * Builds CoursesPresenter instances for Dagger. Each get call pulls a DataManager,
 * CompositeDisposable and Scheduler from the three providers, passes them to the presenter's
 * constructor, and then runs the members injector on the new object. create only wraps the
 * constructor, so the factory holds the same four references for its whole life.
 */
package com.melverio.feature.courses.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CoursesPresenter_Factory implements Factory<CoursesPresenter> {
  /**
   * Applied after construction to fill any injectable members the presenter inherits or declares.
   */
  private final MembersInjector<CoursesPresenter> coursesPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public CoursesPresenter_Factory(
      MembersInjector<CoursesPresenter> coursesPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.coursesPresenterMembersInjector = coursesPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CoursesPresenter get() {
    // Constructor injection comes first and member injection second, on the finished object.
    // Whether the three providers return new or shared instances depends on how they are scoped,
    // not on this factory.
    return MembersInjectors.injectMembers(
        coursesPresenterMembersInjector,
        new CoursesPresenter(
            dataManagerProvider.get(), compositeDisposableProvider.get(), schedulerProvider.get()));
  }

  public static Factory<CoursesPresenter> create(
      MembersInjector<CoursesPresenter> coursesPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    // No checks or caching here: each call wraps the given providers in a new factory.
    return new CoursesPresenter_Factory(
        coursesPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
