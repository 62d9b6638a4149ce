/*
 * Builds the DataManager that ties the app context to the four remote services and an RxJava
 * Scheduler. Each get() resolves all six dependencies from their providers and passes them to the
 * module method. Building the four services there in turn runs their own factories, so one
 * DataManager request can reach Retrofit, FirebaseAuth and FirebaseDatabase. Nothing is cached
 * here, so each get() makes a new call to the module.
 */
package com.melverio.di.module;

import android.content.Context;

import com.melverio.data.DataManager;
import com.melverio.data.remote.AuthService;
import com.melverio.data.remote.CourseService;
import com.melverio.data.remote.TaskService;
import com.melverio.data.remote.UserService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Each field holds a provider that is only invoked inside get(), never in the constructor, so
 * building this factory resolves no dependency.
 */
public final class CoreModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final CoreModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AuthService> authServiceProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<CourseService> courseServiceProvider;
  private final Provider<TaskService> taskServiceProvider;
  private final Provider<Scheduler> schedulerProvider;

  public CoreModule_ProvideDataManagerFactory(CoreModule module, Provider<Context> contextProvider, Provider<AuthService> authServiceProvider, Provider<UserService> userServiceProvider, Provider<CourseService> courseServiceProvider, Provider<TaskService> taskServiceProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authServiceProvider = authServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.courseServiceProvider = courseServiceProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override 
  public DataManager get() {
    // Providers are called left to right: context, auth, user, course, task, then scheduler. Any
    // exception from one stops the rest from being resolved.
    DataManager provided = module.provideDataManager(contextProvider.get(), authServiceProvider.get(), userServiceProvider.get(), courseServiceProvider.get(), taskServiceProvider.get(), schedulerProvider.get());
    // A null DataManager is rejected with NullPointerException rather than passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same six providers as the constructor, in the same order, and returns them wrapped
   * as a Factory.
   */
  public static Factory<DataManager> create(CoreModule module, Provider<Context> contextProvider, Provider<AuthService> authServiceProvider, Provider<UserService> userServiceProvider, Provider<CourseService> courseServiceProvider, Provider<TaskService> taskServiceProvider, Provider<Scheduler> schedulerProvider) {
    return new CoreModule_ProvideDataManagerFactory(module, contextProvider, authServiceProvider, userServiceProvider, courseServiceProvider, taskServiceProvider, schedulerProvider);
  }

  /** Proxies {@link CoreModule#provideDataManager(Context, AuthService, UserService, CourseService, TaskService, Scheduler)}. */
  public static DataManager proxyProvideDataManager(CoreModule instance, Context context, AuthService authService, UserService userService, CourseService courseService, TaskService taskService, Scheduler scheduler) {
    return instance.provideDataManager(context, authService, userService, courseService, taskService, scheduler);
  }
}
