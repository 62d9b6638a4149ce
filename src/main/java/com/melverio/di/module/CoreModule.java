package com.melverio.di.module;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.R;
import com.melverio.data.DataManager;
import com.melverio.data.remote.AuthService;
import com.melverio.data.remote.CourseService;
import com.melverio.data.remote.TaskService;
import com.melverio.data.remote.UserService;
import com.melverio.utils.exception.RxErrorHandlingCallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide bindings. Every one is a singleton of the core component, and the module has no
 * default constructor, so the component cannot be built without the app context.
 */
@Module
public class CoreModule {

    private final Context mContext;

    public CoreModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }

    /**
     * Presenters observe on this and hand RealmResults to adapters, so it must be the main thread.
     */
    @Provides
    @Singleton
    Scheduler provideScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * The base URL is a resource ending in '/', since the API paths are relative. The call adapter
     * runs calls on io and turns every error into a RetrofitException.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(mContext.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();
    }

    /**
     * The default instance, the same one the services reach through FirebaseAuth.getInstance().
     */
    @Provides
    @Singleton
    FirebaseAuth provideFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    @Provides
    @Singleton
    FirebaseDatabase provideFirebaseDatabase() {
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    AuthService provideAuthService(Retrofit retrofit, FirebaseAuth firebaseAuth) {
        return new AuthService(retrofit, firebaseAuth);
    }

    @Provides
    @Singleton
    UserService provideUserService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        return new UserService(firebaseAuth, firebaseDatabase);
    }

    @Provides
    @Singleton
    CourseService provideCourseService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        return new CourseService(firebaseAuth, firebaseDatabase);
    }

    @Provides
    @Singleton
    TaskService provideTaskService(FirebaseAuth firebaseAuth, FirebaseDatabase firebaseDatabase) {
        return new TaskService(firebaseAuth, firebaseDatabase);
    }

    @Provides
    @Singleton
    DataManager provideDataManager(Context context, AuthService authService, UserService userService,
                                   CourseService courseService, TaskService taskService, Scheduler scheduler) {
        return new DataManager(context, authService, userService, courseService, taskService, scheduler);
    }
}
