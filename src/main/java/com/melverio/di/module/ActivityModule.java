/*
 * Binds each screen's presenter interface to its concrete presenter and supplies a
 * CompositeDisposable. Every presenter method simply returns the instance Dagger passes in, so
 * Dagger must be able to construct each concrete class itself. The @PerActivity annotation marks
 * those eleven bindings, while the unscoped disposable binding creates a new container on every
 * request.
 */
package com.melverio.di.module;

import com.melverio.di.scope.PerActivity;
import com.melverio.feature.access.login.presenter.LoginPresenter;
import com.melverio.feature.access.login.presenter.LoginPresenterInterface;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenter;
import com.melverio.feature.access.signUp.presenter.SignUpFormPresenterInterface;
import com.melverio.feature.access.splash.presenter.SplashPresenter;
import com.melverio.feature.access.splash.presenter.SplashPresenterInterface;
import com.melverio.feature.addCourse.presenter.AddCoursePresenter;
import com.melverio.feature.addCourse.presenter.AddCoursePresenterInterface;
import com.melverio.feature.addTask.presenter.AddTaskPresenter;
import com.melverio.feature.addTask.presenter.AddTaskPresenterInterface;
import com.melverio.feature.courses.presenter.CoursesPresenter;
import com.melverio.feature.courses.presenter.CoursesPresenterInterface;
import com.melverio.feature.dashboard.presenter.DashboardPresenter;
import com.melverio.feature.dashboard.presenter.DashboardPresenterInterface;
import com.melverio.feature.settings.presenter.SettingsPresenter;
import com.melverio.feature.settings.presenter.SettingsPresenterInterface;
import com.melverio.feature.tasks.presenter.CalendarPresenter;
import com.melverio.feature.tasks.presenter.CalendarPresenterInterface;
import com.melverio.feature.tasks.presenter.CompletedPresenter;
import com.melverio.feature.tasks.presenter.CompletedPresenterInterface;
import com.melverio.feature.tasks.presenter.CurrentPresenter;
import com.melverio.feature.tasks.presenter.CurrentPresenterInterface;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class ActivityModule {

    /**
     * Unscoped, so each class that injects a CompositeDisposable receives its own, and disposing
     * one leaves the others untouched.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable(){
        return new CompositeDisposable();
    }

    /**
     * Returns the argument unchanged; this is what lets code ask for SplashPresenterInterface and
     * receive the SplashPresenter that Dagger built.
     */
    @PerActivity
    @Provides
    SplashPresenterInterface provideSplashPresenter(SplashPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    LoginPresenterInterface provideLoginPresenter(LoginPresenter presenter){
        return presenter;
    }

    /**
     * Swapping in another implementation means changing only this parameter type, as long as the
     * new class implements SignUpFormPresenterInterface.
     */
    @PerActivity
    @Provides
    SignUpFormPresenterInterface provideSignUpFormPresenter(SignUpFormPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    DashboardPresenterInterface provideDashboardPresenter(DashboardPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    CoursesPresenterInterface provideCoursesPresenter(CoursesPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    AddCoursePresenterInterface provideAddCoursePresenter(AddCoursePresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    AddTaskPresenterInterface provideAddTaskPresenter(AddTaskPresenter presenter){
        return presenter;
    }

    /**
     * Calendar, current and completed presenters live in the same tasks package but are bound
     * separately, so each interface gets an instance of its own concrete class.
     */
    @PerActivity
    @Provides
    CalendarPresenterInterface provideCalendarPresenter(CalendarPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    CurrentPresenterInterface provideCurrentPresenter(CurrentPresenter presenter){
        return presenter;
    }

    @PerActivity
    @Provides
    CompletedPresenterInterface provideCompletedPresenter(CompletedPresenter presenter){
        return presenter;
    }

    /**
     * Returning null here would make the matching factory throw NullPointerException rather than
     * inject it.
     */
    @PerActivity
    @Provides
    SettingsPresenterInterface provideSettingsPresenter(SettingsPresenter presenter){
        return presenter;
    }
}
