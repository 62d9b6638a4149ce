package com.melverio.di.component;

import com.melverio.data.DataManager;
import com.melverio.di.module.CoreModule;

import dagger.Component;

import io.reactivex.Scheduler;

import javax.inject.Singleton;

@Singleton // Constraints this component to one-per-application or unscoped bindings.
@Component(modules = CoreModule.class)
public interface CoreComponent {

    //Expose our instances to dependent components
    DataManager provideDataManager();
    /**
     * Dependent components can reach only what is exposed here, so a new shared binding must be
     * added as a method before activity code can inject it.
     */
    Scheduler providesScheduler();

}
