/*
 * Assembles the core object graph from one CoreModule. The Builder requires a module, the
 * constructor wires every provider once through initialize, and the two accessors hand out the
 * resulting objects. Each module method is wrapped in DoubleCheck, so it runs at most once per
 * component, on the first get(), and every later request returns that same instance. Providers are
 * built in dependency order: first the scheduler, context, Retrofit and Firebase handles, then the
 * auth, user, course and task services, and last the DataManager that consumes them.
 */
package com.melverio.di.component;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.data.DataManager;
import com.melverio.data.remote.AuthService;
import com.melverio.data.remote.CourseService;
import com.melverio.data.remote.TaskService;
import com.melverio.data.remote.UserService;
import com.melverio.di.module.CoreModule;
import com.melverio.di.module.CoreModule_ProvideAuthServiceFactory;
import com.melverio.di.module.CoreModule_ProvideContextFactory;
import com.melverio.di.module.CoreModule_ProvideCourseServiceFactory;
import com.melverio.di.module.CoreModule_ProvideDataManagerFactory;
import com.melverio.di.module.CoreModule_ProvideFirebaseAuthFactory;
import com.melverio.di.module.CoreModule_ProvideFirebaseDatabaseFactory;
import com.melverio.di.module.CoreModule_ProvideRetrofitFactory;
import com.melverio.di.module.CoreModule_ProvideSchedulerFactory;
import com.melverio.di.module.CoreModule_ProvideTaskServiceFactory;
import com.melverio.di.module.CoreModule_ProvideUserServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Every provider field is assigned exactly once in initialize and never changes afterwards; the
   * accessors below read them only after construction.
   */
  private Provider<AuthService> provideAuthServiceProvider;

  private Provider<CourseService> provideCourseServiceProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<TaskService> provideTaskServiceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Scheduler> provideSchedulerProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the module is
   * set.
   */
  private DaggerCoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSchedulerProvider =
        DoubleCheck.provider(CoreModule_ProvideSchedulerFactory.create(builder.coreModule));
    this.provideContextProvider =
        DoubleCheck.provider(CoreModule_ProvideContextFactory.create(builder.coreModule));
    this.provideRetrofitProvider =
        DoubleCheck.provider(CoreModule_ProvideRetrofitFactory.create(builder.coreModule));
    this.provideFirebaseAuthProvider =
        DoubleCheck.provider(CoreModule_ProvideFirebaseAuthFactory.create(builder.coreModule));
    // Must follow the Retrofit and FirebaseAuth assignments, because the field values are read
    // right here; moved above them, the factory would receive null providers.
    this.provideAuthServiceProvider =
        DoubleCheck.provider(
            CoreModule_ProvideAuthServiceFactory.create(
                builder.coreModule, provideRetrofitProvider, provideFirebaseAuthProvider));
    this.provideFirebaseDatabaseProvider =
        DoubleCheck.provider(CoreModule_ProvideFirebaseDatabaseFactory.create(builder.coreModule));
    // The user, course and task services all receive the same two memoized Firebase providers, so
    // they share one FirebaseAuth and one FirebaseDatabase instance.
    this.provideUserServiceProvider =
        DoubleCheck.provider(
            CoreModule_ProvideUserServiceFactory.create(
                builder.coreModule, provideFirebaseAuthProvider, provideFirebaseDatabaseProvider));
    this.provideCourseServiceProvider =
        DoubleCheck.provider(
            CoreModule_ProvideCourseServiceFactory.create(
                builder.coreModule, provideFirebaseAuthProvider, provideFirebaseDatabaseProvider));
    this.provideTaskServiceProvider =
        DoubleCheck.provider(
            CoreModule_ProvideTaskServiceFactory.create(
                builder.coreModule, provideFirebaseAuthProvider, provideFirebaseDatabaseProvider));
    // Built last because it depends on six providers assigned above; obtaining the DataManager
    // first triggers creation of whichever of those objects does not exist yet.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            CoreModule_ProvideDataManagerFactory.create(
                builder.coreModule,
                provideContextProvider,
                provideAuthServiceProvider,
                provideUserServiceProvider,
                provideCourseServiceProvider,
                provideTaskServiceProvider,
                provideSchedulerProvider));
  }

  @Override
  public Scheduler providesScheduler() {
    // Returns the same Scheduler instance the DataManager was given, since both go through one
    // memoized provider.
    return provideSchedulerProvider.get();
  }

  @Override
  public DataManager provideDataManager() {
    return provideDataManagerProvider.get();
  }

  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {}

    public CoreComponent build() {
      // Fails with an IllegalStateException naming the module class when coreModule was never
      // called.
      if (coreModule == null) {
        throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCoreComponent(this);
    }

    public Builder coreModule(CoreModule coreModule) {
      // A null argument throws NullPointerException here rather than at build; calling this twice
      // keeps the later module.
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }
  }
}
