/*
 * Robolectric tests of the signed-in user's main shell. setUp logs in through TestSupport, builds
 * and sets up BottomNavigationActivity, and idles the main looper; tearDown closes the controller.
 * The click helper idles the looper after each tap. shown() finds the one visible fragment, and
 * assertHighlighted checks the colour filter on all four tab icons. The tests check that switching
 * tabs keeps each tab's fragment, that resuming applies a dashboard colour changed while stopped,
 * and that the add button starts the task form.
 */
package com.melverio.feature.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.courses.view.CoursesFragment;
import com.melverio.feature.dashboard.view.DashboardFragment;
import com.melverio.feature.more.MoreFragment;
import com.melverio.feature.tasks.view.TasksFragment;
import com.melverio.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main shell of a logged-in user: the four tabs and the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {

    /**
     * Kept so tests can drive lifecycle steps (pause, stop, restart, resume) and tearDown can
     * close the activity.
     */
    private ActivityController<BottomNavigationActivity> mController;
    private BottomNavigationActivity mActivity;

    /** Destroyed so that the main screen's loads end with this test and reach no later one. */
    @After
    public void tearDown() {
        TestSupport.close(mController);
    }

    @Before
    public void setUp() throws Exception {
        // Logging in comes first so the activity is built for a signed-in user.
        TestSupport.logIn();
        mController = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        mActivity = mController.get();
        // Runs the work posted during setup so the first tab's fragment is attached and visible
        // before any test queries it.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Lets the fragment work the click posted run, so shown() sees the new tab.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the single visible fragment, or null if none is visible; fails if two are visible,
     * which catches a tab that was not hidden on switching.
     */
    private Fragment shown() {
        Fragment visible = null;
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("two tabs shown", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private void assertHighlighted(int iconId) {
        int unselected = ContextCompat.getColor(mActivity, R.color.bottom_navigation_menu_unselected);
        for (int id : new int[]{R.id.menu_dashboard_icon, R.id.menu_tasks_icon,
                R.id.menu_courses_icon, R.id.menu_more_icon}) {
            // Only the selected icon takes the current dashboard colour; each of the other three
            // must carry the unselected colour, both as SRC_ATOP filters.
            int colour = id == iconId ? UserUtil.getDashboardColour() : unselected;
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) mActivity.findViewById(id)).getColorFilter());
        }
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        assertTrue(shown() instanceof DashboardFragment);
        assertHighlighted(R.id.menu_dashboard_icon);
        Fragment dashboard = shown();

        click(R.id.menu_tasks);
        assertTrue(shown() instanceof TasksFragment);
        assertHighlighted(R.id.menu_tasks_icon);

        // Clicking the icon itself, not its row, must switch the tab as well.
        click(R.id.menu_courses_icon);
        assertTrue(shown() instanceof CoursesFragment);
        assertHighlighted(R.id.menu_courses_icon);

        click(R.id.menu_more);
        assertTrue(shown() instanceof MoreFragment);
        assertHighlighted(R.id.menu_more_icon);

        click(R.id.menu_dashboard_icon);
        // Returning to the dashboard must reuse the first instance, not create a new fragment.
        assertSame(dashboard, shown());
        assertHighlighted(R.id.menu_dashboard_icon);
        FragmentManager manager = mActivity.getSupportFragmentManager();
        // Four tabs visited once each give exactly four fragments, so revisiting a tab added none.
        assertEquals(4, manager.getFragments().size());
    }

    @Test
    public void resumingAppliesAColourChangedMeanwhile() {
        click(R.id.menu_courses);
        mController.pause().stop();

        // Changed while the activity is stopped, so only the restart and resume can pick it up;
        // "FF0000" must come out as Color.RED on the add button's tint.
        UserUtil.setDashboardColour("FF0000");
        mController.restart().resume();

        // assertHighlighted reads the colour from UserUtil at call time, so this checks that the
        // selected icon was recoloured on resume.
        assertHighlighted(R.id.menu_courses_icon);
        assertEquals(Color.RED, ((FloatingActionButton) mActivity.findViewById(R.id.menu_add))
                .getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void addButtonOpensAnEmptyTaskForm() {
        click(R.id.menu_add);

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), started.getComponent().getClassName());
        // No extras means the form opens for a new task, not for editing an existing one.
        assertNull(started.getExtras());
        // The shell stays open beneath the form.
        assertFalse(mActivity.isFinishing());
    }
}
