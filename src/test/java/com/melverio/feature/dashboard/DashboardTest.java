/*
 * Checks the dashboard tab of a signed-in user: which tasks it lists under which heading, its
 * empty state, and what ticking a task does online, offline and when the server refuses the write.
 * Tasks are seeded through the data manager before the screen opens. open then builds the
 * activity, polls until the expected rows or the empty state appear, and settles late emissions.
 * Outcomes are checked in three places: the views, the local Realm cache through cached, and the
 * server through serverTask, which reads the user's tasks node once. advanceUntil moves looper
 * time for animated steps, while click only idles the looper.
 */
package com.melverio.feature.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.navigation.BottomNavigationActivity;
import com.melverio.model.Task;
import com.melverio.utils.firebase.RxFirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static com.melverio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard tab of a logged-in user: this week's tasks, the next ones, the empty state,
 * completing a task with its tick (online, offline, refused). The rate-app prompt (J14) is in
 * utils/RateAppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * 3,600,000 ms; DAY is 24 of them, or 86,400,000 ms, so due times here are millisecond offsets
     * from the current clock.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private DataManager mDataManager;
    private String mUid;
    /**
     * Set by open, which every test calls, and closed in tearDown.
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
        mDataManager = TestSupport.logIn();
        // The uid names the node under tasks that serverTask reads, so it must be taken after the
        // login.
        mUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private void addTask(String name, long due) throws Exception {
        // Seeds a task with only a name and a due time; the false second argument is the flag that
        // the Done seed below sets to true.
        await(mDataManager.addTask(null, false, name, null, false, due, -1, 0, null));
    }

    /**
     * Opens the shell on the dashboard and waits until it shows that many rows (0: the empty
     * state); each read emits the cached rows and then the refreshed ones, so it then lets the
     * late results land too.
     */
    private RecyclerView open(int rows) throws Exception {
        mController = Robolectric.buildActivity(BottomNavigationActivity.class).setup();
        mActivity = mController.get();
        RecyclerView list = mActivity.findViewById(R.id.dashboard_card_recycler_view);
        // A count of 0 is checked through the empty state, since an empty list gives no child
        // count to wait for; otherwise the adapter must be attached and hold exactly that many
        // laid-out rows.
        Callable<Boolean> shown = () -> rows == 0 ? visible(R.id.empty_state_container)
                : list.getAdapter() != null && list.getChildCount() == rows;
        waitFor(shown);
        TestSupport.settle();
        return list;
    }

    /** Lets the looper clock run (animations, Lottie) until the condition holds. */
    private static void advanceUntil(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds, each moving the looper clock 100 ms (10 s of looper time in all) and
        // sleeping 5 ms of real time so work on other threads can progress; the final assert fails
        // with timed out if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.call());
    }

    private static Task cached(String name) {
        // First task in the local Realm with that name, or null if none is cached.
        return Realm.getDefaultInstance().where(Task.class).equalTo("name", name).findFirst();
    }

    private boolean visible(int id) {
        return mActivity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The task as the server holds it, or null once deleted. */
    private Task serverTask(String name) throws Exception {
        // Reads the user's tasks node once and maps each child to a Task; the first one with an
        // equal name is returned.
        DataSnapshot tasks = last(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase
                .getInstance().getReference().child("tasks").child(mUid)));
        for (DataSnapshot child : tasks.getChildren()) {
            Task task = child.getValue(Task.class);
            // name is the receiver, so a stored task with no name does not throw here.
            if (name.equals(task.getName())) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void showsThisWeeksTasks() throws Exception {
        addTask("Essay", System.currentTimeMillis() + HOUR);
        // Cached first, as after an earlier visit: with an empty cache, the first (empty) emission
        // also starts the read of later tasks, and the two reads race to set the heading.
        await(mDataManager.getUpcomingTasks());

        // One row is expected: the task due in an hour.
        RecyclerView list = open(1);

        View screen = mActivity.getWindow().getDecorView();
        assertEquals("Hello, Ana!", text(screen, R.id.hello_message));
        // A task due within the week selects the this-week heading.
        assertEquals(mActivity.getString(R.string.upcoming_tasks_this_week), text(screen, R.id.upcoming_tasks));
        assertEquals("Essay", text(list.getChildAt(0), R.id.name));
        assertFalse(visible(R.id.empty_state_container));
    }

    @Test
    public void withNothingThisWeekShowsTheNextTasks() throws Exception {
        // Due in 30 days, beyond this week, so the dashboard falls back to the general upcoming
        // heading and still lists the task.
        addTask("Project", System.currentTimeMillis() + 30 * DAY);

        RecyclerView list = open(1);

        assertEquals(mActivity.getString(R.string.upcoming_tasks),
                text(mActivity.getWindow().getDecorView(), R.id.upcoming_tasks));
        assertEquals("Project", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void undatedAndCompletedTasksLeaveTheEmptyState() throws Exception {
        // A due time of -1 leaves the task undated; neither it nor the completed task due in an
        // hour is listed, so open waits for the empty state.
        addTask("Reading", -1);
        await(mDataManager.addTask(null, true, "Done", null, false,
                System.currentTimeMillis() + HOUR, -1, 0, null));

        RecyclerView list = open(0);

        assertTrue(visible(R.id.empty_state_container));
        assertTrue(visible(R.id.upcoming_tasks_none));
        // The list itself is hidden, not merely left without rows.
        assertEquals(View.GONE, list.getVisibility());

        ViewGroup emptyState = mActivity.findViewById(R.id.empty_state_container);
        LottieAnimationView whale = (LottieAnimationView) emptyState.getChildAt(0);
        // The animation sits at its start until the empty state is tapped, and one click takes its
        // progress from 0 to 1.
        assertEquals(0f, whale.getProgress(), 0f);
        click(emptyState);
        assertEquals("the whale played", 1f, whale.getProgress(), 0f);
    }

    @Test
    public void comingBackToTheTabShowsATaskAddedMeanwhile() throws Exception {
        // Opened on the empty state; the user then moves to the Tasks tab before the task exists.
        open(0);
        click(mActivity.findViewById(R.id.menu_tasks));
        addTask("Essay", System.currentTimeMillis() + HOUR);

        // Returning to the dashboard must load again, because the task was added while another tab
        // was shown.
        click(mActivity.findViewById(R.id.menu_dashboard));
        RecyclerView list = mActivity.findViewById(R.id.dashboard_card_recycler_view);
        waitFor(() -> list.getChildCount() == 1);

        assertEquals("Essay", text(list.getChildAt(0), R.id.name));
        assertFalse(visible(R.id.empty_state_container));
    }

    @Test
    public void tickCompletesTheTaskAndDropsItsRow() throws Exception {
        addTask("Essay", System.currentTimeMillis() + HOUR);
        addTask("Report", System.currentTimeMillis() + 2 * HOUR);
        RecyclerView list = open(2);

        // performClick without idling, because advanceUntil then moves the looper clock until the
        // completed row has been dropped.
        list.getChildAt(0).findViewById(R.id.tick).performClick();
        advanceUntil(() -> list.getChildCount() == 1);

        // The completion reaches both the server and the local cache, while the second task stays
        // open and moves up to the first row.
        assertTrue(serverTask("Essay").isCompleted());
        assertTrue(cached("Essay").isCompleted());
        assertFalse(serverTask("Report").isCompleted());
        assertEquals("Report", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void tickOfflineShowsTheNoInternetDialogAndChangesNothing() throws Exception {
        addTask("Essay", System.currentTimeMillis() + HOUR);
        RecyclerView list = open(1);
        ConnectivityManager connectivity = (ConnectivityManager)
                MelveRio.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        View tick = list.getChildAt(0).findViewById(R.id.tick);
        tick.performClick();
        // Five seconds of looper time let any delayed work run before the dialog and the data are
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.no_internet_connection_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Neither copy of the task changed, the tick can be tapped again and the row stays in the
        // list.
        assertFalse(serverTask("Essay").isCompleted());
        assertFalse(cached("Essay").isCompleted());
        assertTrue(tick.isClickable());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void tickTheServerRefusesRestoresTheRow() throws Exception {
        addTask("Essay", System.currentTimeMillis() + HOUR);
        RecyclerView list = open(1);
        // Signed out after the screen has loaded, so the write made by the tick is refused and the
        // generic error toast follows.
        FirebaseAuth.getInstance().signOut();

        list.getChildAt(0).findViewById(R.id.tick).performClick();
        String error = mActivity.getString(R.string.generic_error_message);
        // Waits for the error toast, then idles so the row's restoration has run before the row is
        // inspected.
        advanceUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertTrue(row.findViewById(R.id.tick).isClickable());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tick_animation).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.bg).getBackground()).getColor());
        assertFalse(serverTask("Essay").isCompleted());

        // A second tick on the reused row asks once, not once for each earlier tick.
        int toasts = ShadowToast.shownToastCount();
        // The toast count is taken before this second tick so that exactly one new toast can be
        // asserted.
        row.findViewById(R.id.tick).performClick();
        advanceUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Lets any further toasts arrive, so a duplicate prompt would push the count above toasts
        // + 1.
        TestSupport.settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
