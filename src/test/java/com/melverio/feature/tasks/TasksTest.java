/*
 * Robolectric tests of the Tasks tab and its three pages: Current (0), Completed (1) and Calendar
 * (2). Each test logs in, seeds tasks through DataManager.addTask, then calls openTasks, which
 * builds the shell, taps the Tasks tab and selects a page. Lists fill asynchronously, so tests
 * wait with settle(), which waits for a condition, lets late refreshed results arrive, and then
 * checks the condition again. Outcomes are checked in three places: the page's views, the server
 * copy under tasks/<uid> through serverTask, and the local Realm cache through cached. tearDown
 * closes the activity so its loads cannot reach a later test.
 */
package com.melverio.feature.tasks;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.feature.tasks.view.CompletedFragment;
import com.melverio.feature.tasks.view.CurrentFragment;
import com.melverio.feature.tasks.view.TasksFragment;
import com.melverio.model.Task;
import com.melverio.utils.firebase.RxFirebaseDatabase;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static com.melverio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tasks tab of a logged-in user: open tasks (Current), completed ones (Completed) and the
 * Calendar, with the actions of their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private DataManager mDataManager;
    private String mUid;
    private ActivityController<BottomNavigationActivity> mController;
    private BottomNavigationActivity mActivity;

    /** Destroyed so that the main screen's loads end with this test and reach no later one. */
    @After
    public void tearDown() {
        TestSupport.close(mController);
    }

    @Before
    public void setUp() throws Exception {
        mDataManager = TestSupport.logIn();
        // The uid picks this user's node under "tasks" in serverTask.
        mUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private void addTask(String name, boolean completed, long due) throws Exception {
        // A null key adds a new task (passing an existing key edits one, as the Completed test
        // does); a due of -1 gives a task with no due date, listed in the undated list.
        await(mDataManager.addTask(null, completed, name, null, false, due, -1, 0, null));
    }

    /** Opens the shell, goes to the Tasks tab and then to its tab at that position. */
    private void openTasks(int tab) {
        // Stored so tearDown can close the activity and tests can recreate it or cycle its
        // lifecycle.
        mController = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        mActivity = mController.get();
        click(mActivity.findViewById(R.id.menu_tasks));
        TabLayout tabs = mActivity.findViewById(R.id.tabs);
        // The TabLayout's first child is the strip holding the tab views, so the position picks a
        // tab view to click.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the condition, then lets the late (refreshed) results of each read land too. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(condition);
        // A read can report again after the condition first holds; the final check fails if such a
        // later result undid the state.
        TestSupport.settle();
        assertTrue(condition.call());
    }

    /** The page shown under the Tasks tab. */
    private Fragment page() {
        // The page is a child fragment of the Tasks fragment, found by TAG and then by its
        // container.
        Fragment tasks = mActivity.getSupportFragmentManager().findFragmentByTag(TasksFragment.TAG);
        return tasks.getChildFragmentManager().findFragmentById(R.id.tasks_container);
    }

    /** A view of the page shown under the Tasks tab. */
    private <T extends View> T find(int id) {
        // Looking up within the shown page resolves ids such as list to that page's view and not
        // to another page's.
        return page().getView().findViewById(id);
    }

    private boolean visible(int id) {
        return find(id).getVisibility() == View.VISIBLE;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    private static int iconOf(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.complete_icon);
        // Robolectric records the resource a drawable came from, which tells the done icon from
        // the replay icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The task as the server holds it, or null if it is not there. */
    private Task serverTask(String name) throws Exception {
        // Reads all of this user's tasks once and returns the first with that name; null means the
        // task was deleted or never stored.
        DataSnapshot tasks = last(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase
                .getInstance().getReference().child("tasks").child(mUid)));
        for (DataSnapshot child : tasks.getChildren()) {
            Task task = child.getValue(Task.class);
            if (name.equals(task.getName())) {
                return task;
            }
        }
        return null;
    }

    private static Task cached(String name) {
        // Queries the default Realm for the first cached task with that name; null once it is
        // removed locally.
        return Realm.getDefaultInstance().where(Task.class).equalTo("name", name).findFirst();
    }

    private static long todayAtNoon() {
        // Noon keeps the time inside today (seconds and milliseconds are left as they are), and
        // adding DAY gives tomorrow at noon.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    // Current

    @Test
    public void currentListsDatedAndUndatedOpenTasks() throws Exception {
        // One dated open task, one undated open task, and one completed task that Current must
        // leave out.
        addTask("Essay", false, System.currentTimeMillis() + DAY);
        addTask("Reading", false, -1);
        addTask("Done", true, System.currentTimeMillis() + DAY);

        openTasks(0);
        RecyclerView dated = find(R.id.list);
        RecyclerView undated = find(R.id.no_due_date_list);
        // Each list must settle at exactly one row, so the completed task appears in neither.
        settle(() -> dated.getChildCount() == 1 && undated.getChildCount() == 1);

        assertEquals("Essay", name(dated, 0));
        assertEquals("Reading", name(undated, 0));
        assertTrue(visible(R.id.list_card));
        assertTrue(visible(R.id.no_due_date_list_card));
        assertFalse(visible(R.id.empty_state_container));
    }

    @Test
    public void currentWithoutOpenTasksShowsTheEmptyState() throws Exception {
        addTask("Done", true, System.currentTimeMillis() + DAY);

        openTasks(0);
        settle(() -> visible(R.id.empty_state_container));

        assertTrue(visible(R.id.empty_state_text));
        assertFalse(visible(R.id.list));
        assertFalse(visible(R.id.no_due_date_list_card));
        // The empty state's first child is the Lottie animation.
        LottieAnimationView whale = (LottieAnimationView) ((ViewGroup) find(R.id.empty_state_container)).getChildAt(0);
        click(find(R.id.empty_state_container));
        // Tapping the empty state plays the animation to its end, progress 1.
        assertEquals("the whale played", 1f, whale.getProgress(), 0f);
    }

    @Test
    public void openingAnUndatedRowEditsThatTask() throws Exception {
        addTask("Essay", false, System.currentTimeMillis() + DAY);
        addTask("Reading", false, -1);
        openTasks(0);
        RecyclerView undated = find(R.id.no_due_date_list);
        settle(() -> undated.getChildCount() == 1 && ((RecyclerView) find(R.id.list)).getChildCount() == 1);

        click(undated.getChildAt(0).findViewById(R.id.task_container));

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), started.getComponent().getClassName());
        // The row hands the task to the form under "extra_task"; its key matching the cached key
        // means the form edits that same task.
        Task task = started.getParcelableExtra("extra_task");
        assertEquals("Reading", task.getName());
        assertEquals(cached("Reading").getKey(), task.getKey());
    }

    @Test
    public void completingADatedRowClosesTheTask() throws Exception {
        addTask("Essay", false, System.currentTimeMillis() + DAY);
        addTask("Reading", false, -1);
        openTasks(0);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 1 && ((RecyclerView) find(R.id.no_due_date_list)).getChildCount() == 1);

        click(dated.getChildAt(0).findViewById(R.id.complete));
        // The dated card hides once its only row is completed.
        settle(() -> !visible(R.id.list_card));

        assertTrue(serverTask("Essay").isCompleted());
        assertTrue(cached("Essay").isCompleted());
        assertFalse(serverTask("Reading").isCompleted());
        // The undated card is unaffected.
        assertTrue(visible(R.id.no_due_date_list_card));
    }

    /** Taps the row's complete while the server refuses every write, and waits for the error. */
    private void completeRefused(RecyclerView list, int row) throws Exception {
        // Signed out, every write fails; the helper waits until the generic error toast is the
        // latest one.
        FirebaseAuth.getInstance().signOut();
        click(list.getChildAt(row).findViewById(R.id.complete));
        settle(() -> mActivity.getString(R.string.generic_error_message)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags a row's scroller by dx with real touch events, then lets its snap play out. */
    private static void swipe(HorizontalScrollView row, int dx) {
        long down = SystemClock.uptimeMillis();
        // The drag starts 10 px from the edge it moves away from, so a leftward drag starts near
        // the right edge and has room to travel.
        float x = dx < 0 ? row.getWidth() - 10 : 10, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dx/10, 10 ms apart, then the lift at 110 ms, as a steady finger drag.
        for (int step = 1; step <= 10; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 100 frames of 16 ms, about 1.6 s of looper time; computeScroll advances the scroller
        // each frame so the snap animation reaches its end.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            row.computeScroll();
        }
    }

    @Test
    public void swipingARowLeftOpensItsMenuAndRightClosesIt() throws Exception {
        addTask("Essay", false, System.currentTimeMillis() + DAY);
        // As on a phone, where a finger on the screen puts the window in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        openTasks(0);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 1);
        HorizontalScrollView row = dated.getChildAt(0).findViewById(R.id.task_scroll_view);
        // The menu is the part of the row's content wider than the visible row; scrolling by that
        // width reveals it fully.
        int menuWidth = row.getChildAt(0).getWidth() - row.getWidth();
        assertTrue(menuWidth > 0);
        assertEquals(0, row.getScrollX());

        // The threshold is a third of the row's 360dp layout width, more than a third of this row.
        swipe(row, -row.getWidth() / 2);
        // A drag of half the row width passes the threshold and snaps fully open to menuWidth.
        assertEquals(menuWidth, row.getScrollX());

        swipe(row, row.getWidth() * 3 / 4);
        // A rightward drag of three-quarters of the row width snaps it closed to 0.
        assertEquals(0, row.getScrollX());
    }

    /**
     * The refusal redraws the list, which must keep each group's header on its first row. Weeks
     * start on Monday here, so a task due in an hour is in this week on any day.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void completingARowTheServerRefusesRestoresItAndKeepsTheGroupHeaders() throws Exception {
        // Essay (2 days ago) and Old (1 day ago) form the overdue group; Soon (in an hour) falls
        // in this week; Later (in 30 days) goes under later. Rows are expected in that order.
        long now = System.currentTimeMillis();
        addTask("Essay", false, now - 2 * DAY);
        addTask("Old", false, now - DAY);
        addTask("Soon", false, now + DAY / 24);
        addTask("Later", false, now + 30 * DAY);
        openTasks(0);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 4);

        // Row 0 is Essay, the first overdue row, whose header must survive the redraw.
        completeRefused(dated, 0);

        View row = dated.getChildAt(0);
        // After the refusal, the row shows its complete icon again and no loader.
        assertEquals(View.VISIBLE, row.findViewById(R.id.complete_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.complete_loader).getVisibility());
        assertFalse(serverTask("Essay").isCompleted());
        assertFalse(cached("Essay").isCompleted());
        // A null entry means no header: row 1 is the second overdue task, which shares row 0's
        // header.
        String[] headers = {mActivity.getString(R.string.overdue), null,
                mActivity.getString(R.string.this_week), mActivity.getString(R.string.later)};
        for (int i = 0; i < 4; i++) {
            TextView header = dated.getChildAt(i).findViewById(R.id.header);
            assertEquals(headers[i] != null, header.getVisibility() == View.VISIBLE);
            if (headers[i] != null) {
                assertEquals(headers[i], header.getText().toString());
            }
        }
    }

    /**
     * Redrawing a list of more rows than RecyclerView keeps for reuse hands the failed row's holder
     * to another row, which must not show the loader.
     */
    @Test
    public void refusedCompleteInALongListLeavesNoRowLoading() throws Exception {
        // Seven tasks due 1 to 7 days ahead.
        for (int i = 1; i <= 7; i++) {
            addTask("Task " + i, false, System.currentTimeMillis() + i * DAY);
        }
        openTasks(0);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 7);

        // A middle row is refused, so any row that reuses its holder after the redraw is checked
        // by the loop below.
        completeRefused(dated, 3);

        for (int i = 0; i < 7; i++) {
            assertEquals(View.VISIBLE, dated.getChildAt(i).findViewById(R.id.complete_icon).getVisibility());
            assertEquals(View.GONE, dated.getChildAt(i).findViewById(R.id.complete_loader).getVisibility());
        }
    }

    @Test
    public void deletingTheLastRowRemovesTheTaskAndShowsTheEmptyState() throws Exception {
        addTask("Reading", false, -1);
        openTasks(0);
        RecyclerView undated = find(R.id.no_due_date_list);
        settle(() -> undated.getChildCount() == 1);

        click(undated.getChildAt(0).findViewById(R.id.delete));
        settle(() -> visible(R.id.empty_state_container));

        // Deletion must remove the task from both the server and the cache.
        assertNull(serverTask("Reading"));
        assertNull(cached("Reading"));
        assertFalse(visible(R.id.no_due_date_list_card));
    }

    /** Recreated on the Completed tab, as on rotation, the tabs still follow the page shown. */
    @Test
    public void recreatedTasksTabSelectsTheRestoredPage() throws Exception {
        openTasks(1);
        // Recreation builds a new activity, so mActivity must be fetched again, and the restored
        // page is the Completed one.
        mController.recreate();
        mActivity = mController.get();
        click(mActivity.findViewById(R.id.menu_tasks));
        TabLayout tabs = mActivity.findViewById(R.id.tabs);

        // The selected tab must match the restored page, not the default first tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(page() instanceof CompletedFragment);
        // Tapping the first tab must still switch the page after the restore.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        assertTrue(page() instanceof CurrentFragment);
    }

    // Completed

    @Test
    public void completedListsCompletedTasksAndResetsOne() throws Exception {
        addTask("Essay", false, System.currentTimeMillis() + DAY);
        // Only the completed task belongs on this page; Essay is open and must not show.
        addTask("Done", true, System.currentTimeMillis() - DAY);
        openTasks(1);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 1);
        assertEquals("Done", name(dated, 0));
        // Completed rows show the replay icon; tapping it reopens the task.
        assertEquals(R.drawable.ic_replay, iconOf(dated, 0));

        click(dated.getChildAt(0).findViewById(R.id.complete));
        // With its only completed task reopened, the page falls back to the empty state.
        settle(() -> visible(R.id.empty_state_container));

        assertFalse(serverTask("Done").isCompleted());
        assertFalse(cached("Done").isCompleted());
    }

    /** Resetting the last dated task hides its card; a later dated result must show it again. */
    @Test
    public void completedTaskGivenADueDateShowsInTheDatedListOnReturn() throws Exception {
        // One dated completed task and one undated one.
        addTask("Done", true, System.currentTimeMillis() - DAY);
        addTask("Read", true, -1);
        openTasks(1);
        RecyclerView dated = find(R.id.list);
        settle(() -> dated.getChildCount() == 1);
        click(dated.getChildAt(0).findViewById(R.id.complete));
        // Resetting the only dated task hides the dated card.
        settle(() -> !visible(R.id.list_card));

        // Edited elsewhere (the task form): the undated completed task gets a due date.
        await(mDataManager.addTask(cached("Read").getKey(), true, "Read", null, false,
                System.currentTimeMillis() - DAY, -1, 0, null));
        // Cycling the lifecycle, as on returning from the form, must show the reloaded results.
        mController.pause().stop().restart().resume();
        // Looked up again so the check uses the list the page shows now.
        RecyclerView list = find(R.id.list);
        settle(() -> list.getChildCount() == 1);

        assertEquals("Read", name(list, 0));
        // A dated result arriving after the card was hidden must show the card again.
        assertTrue(visible(R.id.list_card));
    }

    // Calendar

    @Test
    public void calendarShowsTodaysTasksAndTogglesCompletion() throws Exception {
        // Essay is due today and Later tomorrow; the calendar must list only today's task.
        addTask("Essay", false, todayAtNoon());
        addTask("Later", false, todayAtNoon() + DAY);
        openTasks(2);
        RecyclerView list = find(R.id.list);
        settle(() -> list.getChildCount() == 1);
        assertEquals("Essay", name(list, 0));

        click(list.getChildAt(0).findViewById(R.id.complete));
        // Completion must reach the server and turn the row's icon to replay.
        settle(() -> serverTask("Essay").isCompleted() && iconOf(list, 0) == R.drawable.ic_replay);
        assertTrue(cached("Essay").isCompleted());

        click(list.getChildAt(0).findViewById(R.id.complete));
        // A second tap reopens the task and puts the done icon back.
        settle(() -> !serverTask("Essay").isCompleted() && iconOf(list, 0) == R.drawable.done);
        assertFalse(cached("Essay").isCompleted());
        // Tomorrow's task is never changed by today's toggles.
        assertFalse(serverTask("Later").isCompleted());
    }

    @Test
    public void calendarDayWithoutTasksShowsTheEmptyState() throws Exception {
        addTask("Later", false, todayAtNoon() + DAY);

        openTasks(2);
        settle(() -> visible(R.id.empty_state_container));

        // With no tasks on the day, the list is hidden behind the empty state.
        assertFalse(visible(R.id.list));
    }
}
