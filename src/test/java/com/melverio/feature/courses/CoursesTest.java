/*
 * Drives the course screens of a signed-in user under Robolectric and compares what they show or
 * save with what the data manager holds. Each test logs in first and seeds courses through the
 * data manager where needed. It then either opens the main screen on its Courses tab or opens the
 * course form directly, with or without a course extra. Clicks go through a helper that idles the
 * main looper, and waits go through polling helpers, so assertions see the views after queued work
 * has run. The main-screen controller is held in a static field so the static helpers can set it
 * and tearDown can destroy it after each test.
 */
package com.melverio.feature.courses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.model.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static com.melverio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses (J29, J31-J33): the Courses tab of the main screen and the course form, on a signed-in
 * user, checked against the stored courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Set by openCoursesTab, paused and resumed by the delete test, and closed then cleared in
     * tearDown; it stays null in tests that only open the form.
     */
    private static ActivityController<BottomNavigationActivity> sMain;

    /**
     * Returned by the login in setUp; used to seed courses and to read back what the form stored.
     */
    private DataManager mDataManager;

    /** Destroyed so that the main screen's loads end with this test and reach no later one. */
    @After
    public void tearDown() {
        TestSupport.close(sMain);
        sMain = null;
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts signed in and holds the data manager for that
        // session.
        mDataManager = TestSupport.logIn();
    }

    /**
     * Saves a new course under a null key and returns the copy read back from the stored list, so
     * callers hold the stored course with its key; the first course with an equal name wins, and
     * an AssertionError reports a save that never shows up.
     */
    private Course storedCourse(String name, String colour, String notes) throws Exception {
        await(mDataManager.saveCourse(null, name, colour, notes));
        for (Course course : last(mDataManager.getCourses())) {
            if (course.getName().equals(name)) {
                return course;
            }
        }
        throw new AssertionError(name + " not stored");
    }

    /** The Courses tab of the main screen, once its list has the given number of rows. */
    private static View openCoursesTab(int rows) throws Exception {
        // Builds the main screen from an explicit Intent and runs it through setup() into the
        // resumed state; the controller lands in sMain for later pause, resume and teardown.
        sMain = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(MelveRio.getApp(), BottomNavigationActivity.class)).setup();
        BottomNavigationActivity activity = sMain.get();
        // The tab's fragment is looked up by its tag after the click, so the tap must have
        // switched tabs first.
        click(activity.findViewById(R.id.menu_courses));
        View tab = activity.getSupportFragmentManager().findFragmentByTag("CoursesFragment").getView();
        RecyclerView list = tab.findViewById(R.id.courses_recycler_view);
        // Polls until the list has laid out exactly the expected child count, which keeps later
        // getChildAt calls from reading a list that is still loading.
        waitFor(() -> list.getChildCount() == rows);
        return tab;
    }

    /**
     * With null the form opens for a new course; otherwise the course travels as a Parcelable
     * extra, and the prefilled name and visible delete button checks rely on that.
     */
    private static AddCourseActivity openForm(Course course) {
        Intent intent = new Intent(MelveRio.getApp(), AddCourseActivity.class);
        if (course != null) {
            intent.putExtra(AddCourseActivity.EXTRA_COURSE, course);
        }
        return Robolectric.buildActivity(AddCourseActivity.class, intent).setup().get();
    }

    /** Clicks a view and lets the main looper run, which also clears ButterKnife's debounce. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the form to close, reporting success. */
    private static void waitForClose(Activity activity) throws Exception {
        TestSupport.waitForClose(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Reads the name label of the row view at that child position, so only rows the RecyclerView
     * has already laid out can be read.
     */
    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void coursesTabListsTheSavedCoursesByName() throws Exception {
        // Saved as Physics then Maths, yet Maths is expected at the first row, so the list order
        // comes from the names and not from the save order.
        storedCourse("Physics", "FF0000", null);
        storedCourse("Maths", "00FF00", null);

        // Two stored courses give three child rows here; only rows 0 and 2 are checked by name.
        View tab = openCoursesTab(3);

        RecyclerView list = tab.findViewById(R.id.courses_recycler_view);
        assertEquals("Maths", rowName(list, 0));
        assertEquals("Physics", rowName(list, 2));
        assertEquals(View.GONE, tab.findViewById(R.id.empty_state_container).getVisibility());
    }

    @Test
    public void tappingACourseOpensItInTheFormAndAddOpensAnEmptyOne() throws Exception {
        storedCourse("Maths", "00FF00", null);
        View tab = openCoursesTab(1);
        RecyclerView list = tab.findViewById(R.id.courses_recycler_view);

        click(list.getChildAt(0));

        // The tap starts the form as a new activity, so the shadow application records its Intent
        // and the course is read back from the extra.
        Intent intent = shadowOf(MelveRio.getApp()).getNextStartedActivity();
        assertEquals(AddCourseActivity.class.getName(), intent.getComponent().getClassName());
        Course course = intent.getParcelableExtra(AddCourseActivity.EXTRA_COURSE);
        assertEquals("Maths", course.getName());

        // J30
        click(tab.findViewById(R.id.add_course));
        // getNextStartedActivity removes each Intent it returns, so this yields the add button's
        // Intent and not the row's again.
        intent = shadowOf(MelveRio.getApp()).getNextStartedActivity();
        assertEquals(AddCourseActivity.class.getName(), intent.getComponent().getClassName());
        // A form opened without the extra is the new-course case, the same one openForm(null)
        // builds.
        assertFalse(intent.hasExtra(AddCourseActivity.EXTRA_COURSE));
    }

    @Test
    public void newCourseIsSavedInTheDashboardColour() throws Exception {
        AddCourseActivity activity = openForm(null);
        ((EditText) activity.findViewById(R.id.course_name)).setText("Maths");
        ((EditText) activity.findViewById(R.id.notes)).setText("Algebra");
        // Tapped without touching the colour picker, so the stored colour is the form's default.
        click(activity.findViewById(R.id.done_container));
        waitForClose(activity);

        List<Course> courses = last(mDataManager.getCourses());
        assertEquals(1, courses.size());
        assertEquals("Maths", courses.get(0).getName());
        // Stored as six hex digits without a leading hash, the same format the seeded courses use.
        assertEquals("1680FA", courses.get(0).getColor());
        assertEquals("Algebra", courses.get(0).getNotes());
    }

    @Test
    public void editedCourseIsSavedUnderItsKeyWithThePickedColour() throws Exception {
        Course course = storedCourse("Maths", "00FF00", null);
        AddCourseActivity activity = openForm(course);
        EditText name = activity.findViewById(R.id.course_name);
        assertEquals("Maths", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());

        // Opens the colour picker as a DialogFragment tagged colourPicker; its list fills
        // asynchronously, hence the wait before its first entry is tapped.
        click(activity.findViewById(R.id.colour));
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("colourPicker");
        RecyclerView colours = picker.getDialog().findViewById(R.id.colour_recycler_view);
        waitFor(() -> colours.getChildCount() > 0);
        click(colours.getChildAt(0));
        // Stored colours are six upper-case hex digits: for an opaque entry such as 0xFF00FF00,
        // toHexString gives ff00ff00, substring(2) drops the alpha pair to leave 00ff00, and
        // upper-casing gives 00FF00.
        String picked = Integer.toHexString(activity.getResources()
                .getIntArray(R.array.subject_colours)[0]).substring(2).toUpperCase();

        // The name changes after the colour pick, so both edits must survive to the save.
        name.setText("Further maths");
        click(activity.findViewById(R.id.done_container));
        waitForClose(activity);

        List<Course> courses = last(mDataManager.getCourses());
        assertEquals(1, courses.size());
        // Same key and still one course: the edit updated the stored course instead of adding a
        // second one.
        assertEquals(course.getKey(), courses.get(0).getKey());
        assertEquals("Further maths", courses.get(0).getName());
        assertEquals(picked, courses.get(0).getColor());
    }

    @Test
    public void deletingTheOnlyCourseRemovesItAndShowsTheEmptyState() throws Exception {
        Course course = storedCourse("Maths", "00FF00", null);
        View tab = openCoursesTab(1);
        // Pausing before the form opens and resuming after it closes mirrors the main screen going
        // behind the form and coming back, so the tab's state on return is what gets checked.
        sMain.pause();
        AddCourseActivity activity = openForm(course);
        click(activity.findViewById(R.id.delete));
        waitForClose(activity);
        // Checked against the store before the main screen resumes, so the tab is judged on data
        // that is already gone.
        assertTrue(last(mDataManager.getCourses()).isEmpty());

        sMain.resume();
        RecyclerView list = tab.findViewById(R.id.courses_recycler_view);
        // Waits on the empty state, then idles once more so pending layout work has cleared the
        // rows before the count is read.
        waitFor(() -> tab.findViewById(R.id.empty_state_container).getVisibility() == View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.upcoming_tasks_none).getVisibility());
    }

    @Test
    public void courseDoneIsClickableOnlyWithAName() {
        AddCourseActivity activity = openForm(null);
        View done = activity.findViewById(R.id.done_container);
        // Before any name is typed the button cannot be tapped.
        assertFalse(done.isClickable());

        ((EditText) activity.findViewById(R.id.course_name)).setText("Maths");
        // No looper idle runs between setText and this check, so the clickable state must change
        // while the text is being set.
        assertTrue(done.isClickable());

        ((EditText) activity.findViewById(R.id.course_name)).setText("");
        // Clearing the name back to empty disables the button again.
        assertFalse(done.isClickable());
    }
}
