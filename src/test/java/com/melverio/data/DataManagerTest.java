/*
 * Exercises DataManager as the app's core component provides it, with each test starting from a
 * reset and a fresh anonymous sign-in. Changes go in through DataManager calls. They are read back
 * three ways: through DataManager's own list streams, straight from the Realm cache with cached,
 * or from the server subtree tasks/<uid> through RxFirebaseDatabase. Comparing these tells whether
 * a change reached the server, the cache or both. addAndFetch follows each add with a list read,
 * and the later cache checks depend on that read; completingATaskThatIsNotCachedFails leaves it
 * out on purpose.
 */
package com.melverio.data;

import android.app.AlarmManager;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.model.Course;
import com.melverio.model.Task;
import com.melverio.model.User;
import com.melverio.utils.firebase.RxFirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.awaitError;
import static com.melverio.TestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer as DaggerCoreComponent builds it, on the Firebase and Realm stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * 86,400,000 ms. The long literal makes the product long; it is added to the current time to
     * put due dates and reminders a day or two ahead or behind.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Replaced before every test by setUp.
     */
    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        // Clears the previous test's user, server tree and cache so that nothing carries over
        // between tests.
        com.melverio.TestSupport.reset();
        mDataManager = MelveRio.getApp().getCoreComponent().provideDataManager();
        // Every helper and test below needs a current user: tasksRef dereferences
        // getCurrentUser(), and signedOutReadsFail shows that reads fail without one.
        await(mDataManager.signInAnonymously());
    }

    /**
     * Each user's tasks live under tasks/<uid>. This throws if nobody is signed in, so it is only
     * valid after setUp.
     */
    private DatabaseReference tasksRef() {
        return FirebaseDatabase.getInstance().getReference().child("tasks")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * A due date of -1 means no due date, so such a task is looked for in getNoDueDateTasks, and
     * every other task in getTasks. That list read is what the cache checks in later tests rely
     * on.
     */
    private Task addAndFetch(String name, long due, long reminder) throws Exception {
        await(mDataManager.addTask(null, false, name, null, false, due, reminder, 0, null));
        // last waits for the stream to terminate and keeps only its final emission, which is the
        // list as it ends up.
        List<Task> tasks = due == -1 ? last(mDataManager.getNoDueDateTasks(false))
                : last(mDataManager.getTasks(false));
        // Matching is by name because the list can already hold earlier tasks from the same test.
        // In futureReminderSetsAnAlarmThatLogoutCancels, the second call sees both "Past reminder"
        // and "Essay" in getTasks.
        for (Task task : tasks) {
            if (task.getName().equals(name)) {
                return task;
            }
        }
        throw new AssertionError(name + " not cached");
    }

    /**
     * Reads the cache directly. findFirst gives null when no task has the key, which the delete
     * check below relies on.
     */
    private static Task cached(String key) {
        return Realm.getDefaultInstance().where(Task.class).equalTo("key", key).findFirst();
    }

    @Test
    public void anonymousUserIsStored() throws Exception {
        await(mDataManager.saveAnonymousUser());

        Context app = MelveRio.getApp();
        // A one-shot read of users/<uid>, mapped onto User.
        User user = last(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance()
                .getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()),
                User.class));
        assertEquals(app.getString(R.string.anonymous_user), user.getName());
        assertEquals(app.getString(R.string.anonymous_user_dashboard_colour), user.getDashboard_color());
        // The stored profile must carry 1020 as its reminder-minutes setting.
        assertEquals(1020, user.getSettings().getTasks_reminder_minutes());
    }

    @Test
    public void datedAndUndatedTasksComeBackFromTheirLists() throws Exception {
        long due = System.currentTimeMillis() + DAY;
        Task dated = addAndFetch("Essay", due, -1);
        Task undated = addAndFetch("Reading", -1, -1);

        assertEquals(due, dated.getDue_date());
        // The -1 passed for an undated task is not stored as is: the task comes back with a due
        // date of 0.
        assertEquals(0, undated.getDue_date());
        // Each list holds only its own kind, one task each, so the dated task is not repeated in
        // the undated list and the undated one is not repeated in the dated list.
        assertEquals(1, last(mDataManager.getTasks(false)).size());
        assertEquals(1, last(mDataManager.getNoDueDateTasks(false)).size());
    }

    @Test
    public void completeResetAndDeleteChangeServerAndCache() throws Exception {
        Task task = addAndFetch("Essay", System.currentTimeMillis() + DAY, -1);
        String key = task.getKey();
        // The reference is built once from the cached task's key and reused for all three server
        // checks.
        DatabaseReference ref = tasksRef().child(key);

        await(mDataManager.completeTask(task));
        assertTrue(last(RxFirebaseDatabase.observeSingleValueEvent(ref, Task.class)).isCompleted());
        assertTrue(cached(key).isCompleted());
        // With false, getTasks leaves completed tasks out, so the list is empty right after
        // completion.
        assertTrue(last(mDataManager.getTasks(false)).isEmpty());

        await(mDataManager.resetTask(task));
        assertFalse(last(RxFirebaseDatabase.observeSingleValueEvent(ref, Task.class)).isCompleted());
        assertFalse(cached(key).isCompleted());

        await(mDataManager.deleteTask(key));
        // Read without a model class so that exists() can tell a deleted node from an empty task.
        assertFalse(last(RxFirebaseDatabase.observeSingleValueEvent(ref)).exists());
        assertNull(cached(key));
    }

    @Test
    public void completingATaskThatIsNotCachedFails() throws Exception {
        // No list read follows, so this task is on the server but not in the cache.
        await(mDataManager.addTask(null, false, "Essay", null, false,
                System.currentTimeMillis() + DAY, -1, 0, null));
        Task task = new Task();
        // The bare Task carries only the server key, taken from the single child under
        // tasks/<uid>.
        task.setKey(last(RxFirebaseDatabase.observeSingleValueEvent(tasksRef()))
                .getChildren().iterator().next().getKey());

        // completeTask fails with an IllegalStateException instead of writing anything.
        assertTrue(awaitError(mDataManager.completeTask(task)) instanceof IllegalStateException);
    }

    @Test
    public void tasksInMonthKeepToThatMonth() throws Exception {
        Calendar calendar = Calendar.getInstance();
        // Both times are local, and the second is only 90 minutes later than the first, on the
        // other side of the month boundary.
        calendar.set(2030, Calendar.MARCH, 31, 23, 0);
        await(mDataManager.addTask(null, false, "March", null, false,
                calendar.getTimeInMillis(), -1, 0, null));
        calendar.set(2030, Calendar.APRIL, 1, 0, 30);
        await(mDataManager.addTask(null, false, "April", null, false,
                calendar.getTimeInMillis(), -1, 0, null));

        // calendar still holds 1 April 00:30, so the month asked for is April.
        List<Task> april = last(mDataManager.getTasksInMonth(calendar.getTime()));
        assertEquals(1, april.size());
        assertEquals("April", april.get(0).getName());
    }

    @Test
    public void savedCourseComesBackAndLinksItsTasks() throws Exception {
        // The course's name, colour and notes must come back unchanged from getCourses.
        await(mDataManager.saveCourse(null, "Maths", "FF0000", "Algebra"));
        List<Course> courses = last(mDataManager.getCourses());
        assertEquals(1, courses.size());
        Course course = courses.get(0);
        assertEquals("Maths", course.getName());
        assertEquals("FF0000", course.getColor());
        assertEquals("Algebra", course.getNotes());

        await(mDataManager.addTask(null, false, "Essay", course.getKey(), false,
                System.currentTimeMillis() + DAY, -1, 0, null));
        // The task stores only the course key, but getTasks hands it back with the Course object
        // attached.
        assertEquals("Maths", last(mDataManager.getTasks(false)).get(0).getCourse().getName());
    }

    @Test
    public void futureReminderSetsAnAlarmThatLogoutCancels() throws Exception {
        long now = System.currentTimeMillis();
        // The reminder is already a day in the past, so no alarm is expected.
        addAndFetch("Past reminder", now + 2 * DAY, now - DAY);
        AlarmManager alarms = (AlarmManager) MelveRio.getApp().getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        addAndFetch("Essay", now + 2 * DAY, now + DAY);
        // The reminder is a day ahead, so exactly one alarm is set. The past reminder still has
        // none.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // logout is not awaited: the cancelled alarms, the sign-out and the emptied cache are all
        // checked right after it returns.
        mDataManager.logout();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(Realm.getDefaultInstance().where(Task.class).findAll().isEmpty());
    }

    @Test
    public void signedOutReadsFail() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // With no current user, both streams end in an error rather than emitting an empty result.
        assertNotNull(awaitError(mDataManager.getCurrentUser()));
        assertNotNull(awaitError(mDataManager.getTasks(false)));
    }
}
