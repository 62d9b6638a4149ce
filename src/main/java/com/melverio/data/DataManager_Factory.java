/*
 * Builds DataManager instances for Dagger's Factory interface from six providers, which the
 * constructor or the static create method stores unresolved. Each get() call pulls one value from
 * every provider and passes them to the DataManager constructor in a fixed order. Nothing is
 * cached, so two get() calls yield two separate DataManager objects, each holding whatever its
 * providers returned at that moment.
 */
package com.melverio.data;

import android.content.Context;

import com.melverio.data.remote.AuthService;
import com.melverio.data.remote.CourseService;
import com.melverio.data.remote.TaskService;
import com.melverio.data.remote.UserService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * No provider is called at construction time, so building the factory does no work of its own.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CourseService> courseServiceProvider;

  private final Provider<TaskService> taskServiceProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DataManager_Factory(
      Provider<Context> contextProvider,
      Provider<AuthService> authServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<CourseService> courseServiceProvider,
      Provider<TaskService> taskServiceProvider,
      Provider<Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.authServiceProvider = authServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.courseServiceProvider = courseServiceProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DataManager get() {
    // The argument order must match the DataManager constructor's parameter order exactly:
    // context, auth, user, course, task, scheduler.
    return new DataManager(
        contextProvider.get(),
        authServiceProvider.get(),
        userServiceProvider.get(),
        courseServiceProvider.get(),
        taskServiceProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point that wraps the six providers without calling any of them; no value is
   * fetched until get() runs.
   */
  public static Factory<DataManager> create(
      Provider<Context> contextProvider,
      Provider<AuthService> authServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<CourseService> courseServiceProvider,
      Provider<TaskService> taskServiceProvider,
      Provider<Scheduler> schedulerProvider) {
    return new DataManager_Factory(
        contextProvider,
        authServiceProvider,
        userServiceProvider,
        courseServiceProvider,
        taskServiceProvider,
        schedulerProvider);
  }
}
