/*
 * Builds a SignUpFormPresenter for the dependency graph. Each get() call pulls a DataManager,
 * CompositeDisposable and Scheduler from the stored providers, calls the constructor, and then
 * runs the members injector on the new instance. The providers decide whether those objects are
 * shared or created fresh on each call; this class does not.
 */
package com.melverio.feature.access.signUp.presenter;

import com.melverio.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignUpFormPresenter_Factory implements Factory<SignUpFormPresenter> {
  private final MembersInjector<SignUpFormPresenter> signUpFormPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Scheduler> schedulerProvider;

  public SignUpFormPresenter_Factory(
      MembersInjector<SignUpFormPresenter> signUpFormPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    this.signUpFormPresenterMembersInjector = signUpFormPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Constructor injection happens first and member injection second, so any injected fields are
   * set on a presenter that is already fully built.
   */
  @Override
  public SignUpFormPresenter get() {
    return MembersInjectors.injectMembers(
        signUpFormPresenterMembersInjector,
        new SignUpFormPresenter(
            dataManagerProvider.get(),
            compositeDisposableProvider.get(),
            schedulerProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor and returns the result typed as
   * Factory.
   */
  public static Factory<SignUpFormPresenter> create(
      MembersInjector<SignUpFormPresenter> signUpFormPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Scheduler> schedulerProvider) {
    return new SignUpFormPresenter_Factory(
        signUpFormPresenterMembersInjector,
        dataManagerProvider,
        compositeDisposableProvider,
        schedulerProvider);
  }
}
