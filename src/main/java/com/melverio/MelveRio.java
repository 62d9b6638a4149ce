package com.melverio;

import android.app.Application;

import com.melverio.di.component.CoreComponent;
import com.melverio.di.component.DaggerCoreComponent;
import com.melverio.di.module.CoreModule;
import com.melverio.utils.UserUtil;

import io.realm.Realm;

import timber.log.Timber;

/**
 * Application class. It is the app-wide Context behind getApp() and holds the one CoreComponent
 * that every activity component depends on.
 */
public class MelveRio extends Application {

    private static MelveRio sInstance;

    private CoreComponent mCoreComponent;

    public static MelveRio getApp() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the settings load and the graph below both reach the app through getApp().
        sInstance = this;

        Realm.init(this);
        // Trees are static, so a second Application in one process (as under Robolectric) must
        // not plant another and log every line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // Runs once per process, since each call also counts one launch for the rate-app prompt.
        UserUtil.loadSettings();

        mCoreComponent = DaggerCoreComponent.builder()
                .coreModule(new CoreModule(this))
                .build();
    }

    /**
     * The same component for the whole process, so every activity shares one DataManager.
     */
    public CoreComponent getCoreComponent() {
        return mCoreComponent;
    }
}
