/*
 * Wires presenters into activity and fragment fields. A view calls an inject method, which hands
 * it to a MembersInjector that fills its presenter field from a memoized provider. Each presenter
 * is built from a DataManager and a Scheduler taken from the CoreComponent, plus a
 * CompositeDisposable from the ActivityModule. A module method then exposes the presenter as its
 * interface type, and that result is cached per component instance. All providers are wired once
 * in initialize, which the constructor runs, so the Builder must receive a CoreComponent before
 * any injection can happen.
 */
package com.melverio.di.component;

import com.melverio.data.DataManager;
import com.melverio.di.module.ActivityModule;
import com.melverio.di.module.ActivityModule_ProvideAddCoursePresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideAddTaskPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideCalendarPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideCompletedPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideCompositeDisposableFactory;
import com.melverio.di.module.ActivityModule_ProvideCoursesPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideCurrentPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideDashboardPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideLoginPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideSettingsPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideSignUpFormPresenterFactory;
import com.melverio.di.module.ActivityModule_ProvideSplashPresenterFactory;
import com.melverio.feature.access.login.presenter.LoginPresenter;
import com.melverio.feature.access.login.presenter.LoginPresenterInterface;
import com.melverio.feature.access.login.presenter.LoginPresenter_Factory;
import com.melverio.feature.access.login.view.LoginActivity;
import com.melverio.feature.access.login.view.LoginActivity_MembersInjector;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenter;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenterInterface;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenter_Factory;
import com.melverio.feature.access.signUp.view.SignUpFormFragment;
import com.melverio.feature.access.signUp.view.SignUpFormFragment_MembersInjector;
import com.melverio.feature.access.splash.presenter.SplashPresenter;
import com.melverio.feature.access.splash.presenter.SplashPresenterInterface;
import com.melverio.feature.access.splash.presenter.SplashPresenter_Factory;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.access.splash.view.SplashActivity_MembersInjector;
import com.melverio.feature.addCourse.presenter.AddCoursePresenter;
import com.melverio.feature.addCourse.presenter.AddCoursePresenterInterface;
import com.melverio.feature.addCourse.presenter.AddCoursePresenter_Factory;
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.addCourse.view.AddCourseActivity_MembersInjector;
import com.melverio.feature.addTask.presenter.AddTaskPresenter;
import com.melverio.feature.addTask.presenter.AddTaskPresenterInterface;
import com.melverio.feature.addTask.presenter.AddTaskPresenter_Factory;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.addTask.view.AddTaskActivity_MembersInjector;
import com.melverio.feature.courses.presenter.CoursesPresenter;
import com.melverio.feature.courses.presenter.CoursesPresenterInterface;
import com.melverio.feature.courses.presenter.CoursesPresenter_Factory;
import com.melverio.feature.courses.view.CoursesFragment;
import com.melverio.feature.courses.view.CoursesFragment_MembersInjector;
import com.melverio.feature.dashboard.presenter.DashboardPresenter;
import com.melverio.feature.dashboard.presenter.DashboardPresenterInterface;
import com.melverio.feature.dashboard.presenter.DashboardPresenter_Factory;
import com.melverio.feature.dashboard.view.DashboardFragment;
import com.melverio.feature.dashboard.view.DashboardFragment_MembersInjector;
import com.melverio.feature.settings.presenter.SettingsPresenter;
import com.melverio.feature.settings.presenter.SettingsPresenterInterface;
import com.melverio.feature.settings.presenter.SettingsPresenter_Factory;
import com.melverio.feature.settings.view.SettingsActivity;
import com.melverio.feature.settings.view.SettingsActivity_MembersInjector;
import com.melverio.feature.tasks.presenter.CalendarPresenter;
import com.melverio.feature.tasks.presenter.CalendarPresenterInterface;
import com.melverio.feature.tasks.presenter.CalendarPresenter_Factory;
import com.melverio.feature.tasks.presenter.CompletedPresenter;
import com.melverio.feature.tasks.presenter.CompletedPresenterInterface;
import com.melverio.feature.tasks.presenter.CompletedPresenter_Factory;
import com.melverio.feature.tasks.presenter.CurrentPresenter;
import com.melverio.feature.tasks.presenter.CurrentPresenterInterface;
import com.melverio.feature.tasks.presenter.CurrentPresenter_Factory;
import com.melverio.feature.tasks.view.CalendarFragment;
import com.melverio.feature.tasks.view.CalendarFragment_MembersInjector;
import com.melverio.feature.tasks.view.CompletedFragment;
import com.melverio.feature.tasks.view.CompletedFragment_MembersInjector;
import com.melverio.feature.tasks.view.CurrentFragment;
import com.melverio.feature.tasks.view.CurrentFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Implements every ActivityComponent inject method by delegating to one MembersInjector per view
 * type; instances come only from Builder.build because the constructor is private.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Adapts the CoreComponent's DataManager accessor to a Provider so presenter factories can
   * consume it like any other binding; it stores no instance, so the lifetime the core component
   * gives its DataManager is kept.
   */
  private static class ProvideDataManagerProvider implements Provider<DataManager> {
    private final CoreComponent coreComponent;

    ProvideDataManagerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public DataManager get() {
      // A null from the core component fails here with a NullPointerException carrying this
      // message, before it can reach a presenter.
      return Preconditions.checkNotNull(
          coreComponent.provideDataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the Scheduler exposed by CoreComponent; every get() forwards to
   * providesScheduler().
   */
  private static class ProvidesSchedulerProvider implements Provider<Scheduler> {
    private final CoreComponent coreComponent;

    ProvidesSchedulerProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Scheduler get() {
      // Null is rejected exactly as for the DataManager.
      return Preconditions.checkNotNull(
              coreComponent.providesScheduler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * These three shared providers are assigned first in initialize because every presenter factory
   * captures them by reference when it is created.
   */
  private Provider<DataManager> provideDataManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so this provider keeps no instance and calls through to the module
   * each time a presenter is built.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<Scheduler> providesSchedulerProvider;

  /**
   * Unscoped: each get() constructs a new SignUpFormPresenter; within this class it is read only
   * by the memoizing interface provider below.
   */
  private Provider<SignUpFormPresenter> signUpFormPresenterProvider;

  /**
   * Memoized per component instance: the first get() runs the module method and every later get()
   * returns that same presenter.
   */
  private Provider<SignUpFormPresenterInterface> provideSignUpFormPresenterProvider;

  /**
   * Fills a SignUpFormFragment's injected presenter field from the provider above when
   * inject(SignUpFormFragment) is called.
   */
  private MembersInjector<SignUpFormFragment> signUpFormFragmentMembersInjector;

  /**
   * The fields from here down repeat the same trio for each remaining screen: raw presenter
   * provider, memoized interface provider and the view's members injector.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<LoginPresenterInterface> provideLoginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<AddTaskPresenter> addTaskPresenterProvider;

  private Provider<AddTaskPresenterInterface> provideAddTaskPresenterProvider;

  private MembersInjector<AddTaskActivity> addTaskActivityMembersInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private Provider<SettingsPresenterInterface> provideSettingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<DashboardPresenter> dashboardPresenterProvider;

  private Provider<DashboardPresenterInterface> provideDashboardPresenterProvider;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private Provider<CoursesPresenter> coursesPresenterProvider;

  private Provider<CoursesPresenterInterface> provideCoursesPresenterProvider;

  private MembersInjector<CoursesFragment> coursesFragmentMembersInjector;

  private Provider<AddCoursePresenter> addCoursePresenterProvider;

  private Provider<AddCoursePresenterInterface> provideAddCoursePresenterProvider;

  private MembersInjector<AddCourseActivity> addCourseActivityMembersInjector;

  private Provider<CalendarPresenter> calendarPresenterProvider;

  private Provider<CalendarPresenterInterface> provideCalendarPresenterProvider;

  private MembersInjector<CalendarFragment> calendarFragmentMembersInjector;

  private Provider<CurrentPresenter> currentPresenterProvider;

  private Provider<CurrentPresenterInterface> provideCurrentPresenterProvider;

  private MembersInjector<CurrentFragment> currentFragmentMembersInjector;

  private Provider<CompletedPresenter> completedPresenterProvider;

  private Provider<CompletedPresenterInterface> provideCompletedPresenterProvider;

  private MembersInjector<CompletedFragment> completedFragmentMembersInjector;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<SplashPresenterInterface> provideSplashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Private so that instances come only from Builder.build, which has already checked that a
   * CoreComponent is present.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each builder yields an independent component with its own memoized presenters, so two
   * components never share a presenter.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the provider objects it is given, so a field read here before its
   * own assignment would be captured as null; the shared providers therefore go first, then each
   * screen's chain in dependency order.
   */
  private void initialize(final Builder builder) {

    // The core adapters and the disposable provider come before the eleven presenter factories
    // that consume them.
    this.provideDataManagerProvider = new ProvideDataManagerProvider(builder.coreComponent);
    // Uses the builder's module, which build() has already defaulted, so it is never null here.
    this.provideCompositeDisposableProvider = ActivityModule_ProvideCompositeDisposableFactory.create(builder.activityModule);
    this.providesSchedulerProvider = new ProvidesSchedulerProvider(builder.coreComponent);
    // noOp because the presenter needs no field injection; its dependencies arrive only through
    // the three providers passed here.
    this.signUpFormPresenterProvider =
        SignUpFormPresenter_Factory.create(
            MembersInjectors.<SignUpFormPresenter>noOp(),
            provideDataManagerProvider,
            provideCompositeDisposableProvider,
            providesSchedulerProvider);
    // The module method receives the concrete presenter provider and returns the interface type.
    // DoubleCheck memoizes that result, so two SignUpFormFragment instances injected through one
    // component both get the same presenter object.
    this.provideSignUpFormPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideSignUpFormPresenterFactory.create(
                builder.activityModule, signUpFormPresenterProvider));
    // Holds the memoized provider rather than a presenter, so get() is called at each injection;
    // after the first call it returns the cached instance.
    this.signUpFormFragmentMembersInjector =
            SignUpFormFragment_MembersInjector.create(provideSignUpFormPresenterProvider);
    // The login chain uses the same shared DataManager and Scheduler adapters, while its
    // CompositeDisposable is requested separately from the module.
    this.loginPresenterProvider =
            LoginPresenter_Factory.create(
                    MembersInjectors.<LoginPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    // LoginActivity receives this as LoginPresenterInterface; it is cached separately from the
    // sign-up presenter even though both use the same inputs.
    this.provideLoginPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideLoginPresenterFactory.create(
                            builder.activityModule, loginPresenterProvider));
    this.loginActivityMembersInjector =
            LoginActivity_MembersInjector.create(provideLoginPresenterProvider);
    // The add-task chain must follow the shared providers but does not depend on the login or
    // sign-up chains, so its position among them is free.
    this.addTaskPresenterProvider =
            AddTaskPresenter_Factory.create(
                    MembersInjectors.<AddTaskPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    // Memoized so repeated injections of AddTaskActivity through this component reuse one
    // presenter.
    this.provideAddTaskPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideAddTaskPresenterFactory.create(
                            builder.activityModule, addTaskPresenterProvider));
    this.addTaskActivityMembersInjector =
            AddTaskActivity_MembersInjector.create(provideAddTaskPresenterProvider);
    // Settings presenter, built from the same three shared providers.
    this.settingsPresenterProvider =
            SettingsPresenter_Factory.create(
                    MembersInjectors.<SettingsPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    // Exposed to SettingsActivity only through SettingsPresenterInterface.
    this.provideSettingsPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideSettingsPresenterFactory.create(
                            builder.activityModule, settingsPresenterProvider));
    this.settingsActivityMembersInjector =
            SettingsActivity_MembersInjector.create(provideSettingsPresenterProvider);
    // Dashboard presenter for DashboardFragment; nothing else in this class reads this provider.
    this.dashboardPresenterProvider =
            DashboardPresenter_Factory.create(
                    MembersInjectors.<DashboardPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideDashboardPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideDashboardPresenterFactory.create(
                            builder.activityModule, dashboardPresenterProvider));
    this.dashboardFragmentMembersInjector =
            DashboardFragment_MembersInjector.create(provideDashboardPresenterProvider);
    // CoursesFragment and AddCourseActivity have separate presenters, each with its own memoized
    // provider, so state held in one presenter is not visible to the other.
    this.coursesPresenterProvider =
            CoursesPresenter_Factory.create(
                    MembersInjectors.<CoursesPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideCoursesPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideCoursesPresenterFactory.create(
                            builder.activityModule, coursesPresenterProvider));
    this.coursesFragmentMembersInjector =
            CoursesFragment_MembersInjector.create(provideCoursesPresenterProvider);
    // Add-course chain, independent of the courses chain above.
    this.addCoursePresenterProvider =
            AddCoursePresenter_Factory.create(
                    MembersInjectors.<AddCoursePresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideAddCoursePresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideAddCoursePresenterFactory.create(
                            builder.activityModule, addCoursePresenterProvider));
    this.addCourseActivityMembersInjector =
            AddCourseActivity_MembersInjector.create(provideAddCoursePresenterProvider);
    // The three task fragments (calendar, current and completed) each get a distinct presenter;
    // none shares a DoubleCheck with another.
    this.calendarPresenterProvider =
            CalendarPresenter_Factory.create(
                    MembersInjectors.<CalendarPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideCalendarPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideCalendarPresenterFactory.create(
                            builder.activityModule, calendarPresenterProvider));
    this.calendarFragmentMembersInjector =
            CalendarFragment_MembersInjector.create(provideCalendarPresenterProvider);
    // Current-tasks presenter, separate from the calendar one even though both serve task
    // fragments.
    this.currentPresenterProvider =
            CurrentPresenter_Factory.create(
                    MembersInjectors.<CurrentPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideCurrentPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideCurrentPresenterFactory.create(
                            builder.activityModule, currentPresenterProvider));
    this.currentFragmentMembersInjector =
            CurrentFragment_MembersInjector.create(provideCurrentPresenterProvider);
    // Completed-tasks presenter, the third of the separate task presenters.
    this.completedPresenterProvider =
            CompletedPresenter_Factory.create(
                    MembersInjectors.<CompletedPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideCompletedPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideCompletedPresenterFactory.create(
                            builder.activityModule, completedPresenterProvider));
    this.completedFragmentMembersInjector =
            CompletedFragment_MembersInjector.create(provideCompletedPresenterProvider);
    // Splash chain comes last; nothing reads it during wiring, so it only needs to follow the
    // shared providers.
    this.splashPresenterProvider =
            SplashPresenter_Factory.create(
                    MembersInjectors.<SplashPresenter>noOp(),
                    provideDataManagerProvider,
                    provideCompositeDisposableProvider,
                    providesSchedulerProvider);
    this.provideSplashPresenterProvider =
            DoubleCheck.provider(
                    ActivityModule_ProvideSplashPresenterFactory.create(
                            builder.activityModule, splashPresenterProvider));
    // The last assignment; after it every inject method below has a non-null injector.
    this.splashActivityMembersInjector =
            SplashActivity_MembersInjector.create(provideSplashPresenterProvider);
  }

  /**
   * Resolves the presenter through the memoized provider and assigns it to the fragment; calling
   * this again on the same fragment reassigns the same instance.
   */
  @Override
  public void inject(SignUpFormFragment fragment) {
    signUpFormFragmentMembersInjector.injectMembers(fragment);
  }
  /**
   * Login injection follows the same path; activities and fragments differ only in which injector
   * is used.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddTaskActivity activity) {
    addTaskActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Dashboard fragment gets the dashboard presenter cached by this component.
   */
  @Override
  public void inject(DashboardFragment fragment) {
    dashboardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CoursesFragment fragment) {
    coursesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddCourseActivity activity) {
    addCourseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Calendar, current and completed fragments each use their own injector and therefore their own
   * presenter.
   */
  @Override
  public void inject(CalendarFragment fragment) {
    calendarFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CurrentFragment fragment) {
    currentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CompletedFragment fragment) {
    completedFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * A second SplashActivity injected through this same component would receive the presenter
   * created for the first.
   */
  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }


  /**
   * Only the core component is mandatory; the activity module falls back to a default instance.
   */
  public static final class Builder {
    /**
     * Null until the setter is called or build() fills in a default.
     */
    private ActivityModule activityModule;

    /**
     * Required; build() throws if this is still null.
     */
    private CoreComponent coreComponent;

    /**
     * Reachable only through DaggerActivityComponent.builder().
     */
    private Builder() {}

    public ActivityComponent build() {
      // The default applies only when activityModule(...) was never called, since the setter
      // rejects null; an explicitly set module is kept.
      if (activityModule == null) {
        this.activityModule = new ActivityModule();
      }
      // There is no default for the core component, so a missing one fails here with an
      // IllegalStateException naming CoreComponent before any provider is wired.
      if (coreComponent == null) {
        throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor copies the builder's fields into providers during initialize, so setting
      // new values on this builder afterwards does not affect the built component.
      return new DaggerActivityComponent(this);
    }

    /**
     * Null fails immediately with a NullPointerException; returns this for chaining.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Also rejects null up front, so build() can rely on a non-null value once this has been
     * called.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }
  }
}
