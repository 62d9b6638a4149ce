/*
 * Checks where StartUpActivity sends a launch. Started with the launcher intent, it finishes at
 * once and starts another screen: the welcome screen when no login is stored, or the navigation
 * screen with the dashboard when both a Firebase user and the stored login flags exist.
 */
package com.melverio.feature;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.feature.access.splash.view.SplashActivity;
import com.melverio.feature.dashboard.view.DashboardFragment;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melverio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the launcher entry routes by the stored login state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() {
        // Makes every test start signed out, with no stored login.
        TestSupport.reset();
    }

    /** Launches StartUpActivity as the launcher does and returns the screen it starts. */
    private static Intent launch() {
        // A launcher-style intent with an explicit class, so the activity sees what a real launch
        // gives it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(MelveRio.getApp(), StartUpActivity.class.getName());
        // setup() runs create through resume. The routing decision is made within that lifecycle.
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, launcher).setup().get();
        assertTrue(startUp.isFinishing());
        // Returns the intent that StartUpActivity recorded. It is null if nothing was started,
        // which would fail in the next assertion.
        return shadowOf(startUp).getNextStartedActivity();
    }

    @Test
    public void loggedOutLaunchLandsOnWelcome() {
        Intent next = launch();

        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Building the target from the forwarded intent checks that it can start from it.
        Robolectric.buildActivity(SplashActivity.class, next).setup();
    }

    @Test
    public void loggedInLaunchLandsOnDashboard() throws Exception {
        // Sets both a Firebase user and the stored flags, the same way TestSupport.logIn does.
        await(MelveRio.getApp().getCoreComponent().provideDataManager().signInAnonymously());
        UserUtil.setIsLoggedIn("Ada", "ada@example.com");
        UserUtil.setDashboardColour("1680FA");

        Intent next = launch();

        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BottomNavigationActivity> controller =
                Robolectric.buildActivity(BottomNavigationActivity.class, next).setup();
        BottomNavigationActivity main = controller.get();
        // Found by tag and visible, so the dashboard is the tab shown on arrival.
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag(DashboardFragment.TAG);
        assertTrue(dashboard.isVisible());
        // The greeting is formatted with the stored name, so it shows that the name reached the
        // dashboard.
        assertEquals(main.getString(R.string.dashboard_hello, "Ada"),
                ((TextView) main.findViewById(R.id.hello_message)).getText().toString());
        // Destroyed so that the dashboard's loads end here and reach no later test.
        TestSupport.close(controller);
    }
}
