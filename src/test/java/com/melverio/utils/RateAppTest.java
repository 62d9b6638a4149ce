package com.melverio.utils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.feature.navigation.BottomNavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate-app prompt (J14, J47): each app start counts a launch, and the dashboard asks for a
 * rating once there have been ten launches over at least a week, until the user answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    private static ActivityController<BottomNavigationActivity> sMain;

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Destroyed so that the main screen's loads end with this test and reach no later one. */
    @After
    public void tearDown() {
        TestSupport.close(sMain);
        sMain = null;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        await(MelveRio.getApp().getCoreComponent().provideDataManager().signInAnonymously());
        UserUtil.setIsLoggedIn("Ana", "ana@mail.example");
        UserUtil.setDashboardColour("1680FA");
    }

    private static void installedDaysAgo(int days) {
        SharedPrefsUtil.setLong(MelveRio.getApp(), THAConstants.SHARED_PREF_INSTALL_DATE,
                System.currentTimeMillis() - days * DAY);
    }

    /** Counts further app starts; the Application's own start has counted the first. */
    private static void launches(int more) {
        for (int i = 0; i < more; i++) {
            UserUtil.loadSettings();
        }
    }

    /** Opens the main screen, whose dashboard decides whether to prompt, and returns the prompt. */
    private static Dialog openDashboardPrompt() {
        sMain = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(MelveRio.getApp(), BottomNavigationActivity.class)).setup();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(R.id.later) != null);
        return dialog;
    }

    @Test
    public void promptNeedsTenLaunchesAndAWeekOfUse() {
        launches(8);
        installedDaysAgo(7);
        assertFalse(RateAppUtil.shouldShowDialog());

        launches(1);
        assertTrue(RateAppUtil.shouldShowDialog());

        installedDaysAgo(6);
        assertFalse(RateAppUtil.shouldShowDialog());
    }

    @Test
    public void laterPutsThePromptOffForTwoWeeks() {
        launches(9);
        installedDaysAgo(8);
        Dialog dialog = openDashboardPrompt();

        dialog.findViewById(R.id.later).performClick();

        assertFalse(dialog.isShowing());
        installedDaysAgo(20);
        assertFalse(RateAppUtil.shouldShowDialog());
        installedDaysAgo(21);
        assertTrue(RateAppUtil.shouldShowDialog());
    }

    @Test
    public void yesOpensTheStorePageAndEndsThePrompts() {
        launches(9);
        installedDaysAgo(8);
        Dialog dialog = openDashboardPrompt();

        dialog.findViewById(R.id.yes).performClick();

        assertFalse(dialog.isShowing());
        Intent store = shadowOf(MelveRio.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.melverio&hl=en"),
                store.getData());
        installedDaysAgo(100);
        assertFalse(RateAppUtil.shouldShowDialog());
    }
}
