package com.melverio;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.data.DataManager;
import com.melverio.utils.UserUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the Robolectric tests: the stand-ins keep their state for the whole run, so each
 * test starts signed out with an empty database and cache; Rx work posted to the main looper runs
 * while a test waits.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void reset() {
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> realm1.deleteAll());
        realm.close();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Starts a test as a logged-in user, the way the app records one: signed in anonymously, named
     * Ana, in blue. Returns the app's DataManager.
     */
    public static DataManager logIn() throws Exception {
        reset();
        DataManager dataManager = MelveRio.getApp().getCoreComponent().provideDataManager();
        await(dataManager.signInAnonymously());
        UserUtil.setIsLoggedIn("Ana", "ana@mail.example");
        UserUtil.setDashboardColour("1680FA");
        return dataManager;
    }

    /** Destroys a screen that a test opened, so that its presenters' work ends with the test. */
    public static void close(ActivityController<?> screen) {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs the main looper a while longer, so that late results (the server's) land too. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper with the clock moving until the screen's done animation finishes it. */
    public static void waitForClose(Activity activity) throws Exception {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("screen still open", activity.isFinishing());
    }

    /** Waits for the stream to end without error and returns what it emitted. */
    public static <T> List<T> await(Observable<T> observable) throws Exception {
        TestObserver<T> observer = observable.test();
        waitFor(observer::isTerminated);
        observer.assertNoErrors();
        return observer.values();
    }

    /** Waits for the stream to fail and returns the error. */
    public static Throwable awaitError(Observable<?> observable) throws Exception {
        TestObserver<?> observer = observable.test();
        waitFor(observer::isTerminated);
        assertTrue("no error", observer.errorCount() == 1);
        return observer.errors().get(0);
    }

    /** The last value that the stream emitted. */
    public static <T> T last(Observable<T> observable) throws Exception {
        List<T> values = await(observable);
        return values.get(values.size() - 1);
    }
}
