/*
 * Declares the activity-level injector. Each screen passes itself to the matching inject overload
 * to receive its presenter. Shared objects come from CoreComponent and screen-specific ones from
 * ActivityModule, so building this component requires a CoreComponent instance.
 */
package com.melverio.di.component;

import com.melverio.di.module.ActivityModule;
import com.melverio.di.scope.PerActivity;
import com.melverio.feature.access.login.view.LoginActivity;
import com.melverio.feature.access.signUp.view.SignUpFormFragment;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.courses.view.CoursesFragment;
import com.melverio.feature.dashboard.view.DashboardFragment;
import com.melverio.feature.settings.view.SettingsActivity;
import com.melverio.feature.tasks.view.CalendarFragment;
import com.melverio.feature.tasks.view.CompletedFragment;
import com.melverio.feature.tasks.view.CurrentFragment;

import dagger.Component;

/**
 * Bindings scoped PerActivity are held once per component instance, so a component built for
 * another activity gets its own copies.
 */
@PerActivity
@Component(dependencies = CoreComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(SignUpFormFragment fragment);
    void inject(LoginActivity activity);
    void inject(AddTaskActivity activity);
    void inject(CoursesFragment fragment);
    void inject(AddCourseActivity activity);
    void inject(CalendarFragment fragment);
    void inject(CurrentFragment fragment);
    void inject(CompletedFragment fragment);
    void inject(DashboardFragment fragment);
    void inject(SettingsActivity activity);
    void inject(SplashActivity activity);

}
