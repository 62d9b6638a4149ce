/*
 * Drives AddTaskActivity as a signed-in user. Each test builds the form from an Intent, carrying a
 * Task only when editing, and waits until the course spinner has an adapter before doing anything
 * else. Input goes through the form's views. Results are read back through DataManager's lists or
 * straight from tasks/<uid> on the server, after waitForClose has let the form's done animation
 * finish it. The dialog tests rely on Robolectric's record of shown dialogs, and one test also
 * finishes a child AddCourseActivity and hands its result back to the form.
 */
package com.melverio.feature.addTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melverio.MelveRio;
import com.melverio.R;
import com.melverio.TestSupport;
import com.melverio.data.DataManager;
import com.melverio.feature.access.signUp.view.SignUpActivity;
import com.melverio.feature.addCourse.view.AddCourseActivity;
import com.melverio.feature.addTask.view.AddTaskActivity;
import com.melverio.model.Task;
import com.melverio.utils.UserUtil;
import com.melverio.utils.firebase.RxFirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.melverio.TestSupport.await;
import static com.melverio.TestSupport.last;
import static com.melverio.TestSupport.settle;
import static com.melverio.TestSupport.waitFor;
import static com.melverio.TestSupport.waitForClose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task form (J23-J27) on a signed-in user: AddTaskActivity built from its Intent, driven
 * through its views, checked against the stored tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTaskTest {

    /**
     * 86,400,000 ms, used to put the due date of stored tasks one day ahead.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        // Resets everything and records a named, logged-in user on an anonymous Firebase sign-in.
        // The five-task test overrides the name and address to appear anonymous.
        mDataManager = TestSupport.logIn();
    }

    /** Opens the form and waits for its course list, as the user sees it. */
    private static AddTaskActivity open(Task task) throws Exception {
        Intent intent = new Intent(MelveRio.getApp(), AddTaskActivity.class);
        if (task != null) {
            // Without this extra the form opens for a new task. With it, the form opens for
            // editing.
            intent.putExtra(AddTaskActivity.EXTRA_TASK, task);
        }
        AddTaskActivity activity = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        Spinner courses = activity.findViewById(R.id.courses_dropdown);
        // The adapter is only set once the courses have loaded, so this keeps tests from acting on
        // a half-built form.
        waitFor(() -> courses.getAdapter() != null);
        return activity;
    }

    /** Clicks a view and lets the main looper run, which also clears ButterKnife's debounce. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Task storedDatedTask(String name, int priority) throws Exception {
        // The task has a due date one day ahead and no reminder.
        await(mDataManager.addTask(null, false, name, null, false,
                System.currentTimeMillis() + DAY, -1, priority, null));
        // The list read caches the task, which completing it later depends on. get(0) is safe
        // because each test starts with no tasks.
        return last(mDataManager.getTasks(false)).get(0);
    }

    private static DatabaseReference tasksRef() {
        return FirebaseDatabase.getInstance().getReference().child("tasks")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * The whole tasks/<uid> subtree. It no longer exists once the last task is removed.
     */
    private static DataSnapshot serverTasks() throws Exception {
        return last(RxFirebaseDatabase.observeSingleValueEvent(tasksRef()));
    }

    private static Task serverTask(String key) throws Exception {
        return last(RxFirebaseDatabase.observeSingleValueEvent(tasksRef().child(key), Task.class));
    }

    private static String title(Dialog dialog) {
        // alertTitle is the view that holds an AlertDialog's title.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newTaskIsStored() throws Exception {
        AddTaskActivity activity = open(null);
        type(activity, R.id.task_name, "Essay");
        click(activity, R.id.high);
        // No due date was set, so the task is stored without one.
        click(activity, R.id.done_container);
        waitForClose(activity);

        List<Task> tasks = last(mDataManager.getNoDueDateTasks(false));
        assertEquals(1, tasks.size());
        assertEquals("Essay", tasks.get(0).getName());
        // Tapping the high button stores a priority of 2.
        assertEquals(2, tasks.get(0).getPriority());
    }

    @Test
    public void editedTaskIsSavedUnderItsKey() throws Exception {
        Task task = storedDatedTask("Essay", 1);
        String key = task.getKey();
        AddTaskActivity activity = open(task);
        EditText name = activity.findViewById(R.id.task_name);
        // The name field is filled from the task after the form opens, so the test waits for that.
        waitFor(() -> "Essay".equals(name.getText().toString()));
        assertEquals(activity.getString(R.string.edit), ((TextView) activity.findViewById(R.id.title)).getText().toString());

        name.setText("Essay draft");
        click(activity, R.id.done_container);
        waitForClose(activity);

        // A single child proves that the edit overwrote the task under its key and did not add a
        // second one.
        int count = 0;
        for (DataSnapshot ignored : serverTasks().getChildren()) {
            count++;
        }
        assertEquals(1, count);
        Task saved = serverTask(key);
        assertEquals("Essay draft", saved.getName());
        // Priority 1 stays as it was, because no priority button was tapped.
        assertEquals(1, saved.getPriority());
    }

    /** Adding a course from the spinner mid-edit keeps the edits; the new course can be chosen. */
    @Test
    public void editedTaskKeepsItsEditsWhenACourseIsAddedFromTheSpinner() throws Exception {
        Task task = storedDatedTask("Essay", 1);
        AddTaskActivity activity = open(task);
        EditText name = activity.findViewById(R.id.task_name);
        waitFor(() -> "Essay".equals(name.getText().toString()));
        name.setText("Essay draft");
        click(activity, R.id.high);

        Spinner courses = activity.findViewById(R.id.courses_dropdown);
        // With no courses, the spinner holds two rows, and choosing row 1 starts the course form
        // for a result.
        courses.setSelection(1);
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AddCourseActivity course = Robolectric.buildActivity(AddCourseActivity.class, request.intent).setup().get();
        ((EditText) course.findViewById(R.id.course_name)).setText("Maths");
        click(course, R.id.done_container);
        waitForClose(course);
        // The course form's result code is handed back to the task form, as the framework would.
        shadowOf(activity).receiveResult(request.intent, shadowOf(course).getResultCode(), null);
        // A third row appears once the new course has loaded.
        waitFor(() -> courses.getAdapter().getCount() == 3);
        // Lets the server's late results land too, which gives them the chance to overwrite the
        // edits before the next check.
        settle();

        assertEquals("Essay draft", name.getText().toString());
        // Row 2 is the course just added.
        courses.setSelection(2);
        settle();
        click(activity, R.id.done_container);
        waitForClose(activity);
        Task saved = serverTask(task.getKey());
        assertEquals("Essay draft", saved.getName());
        assertEquals(2, saved.getPriority());
        // The only course is the one just added, so its key must be the task's subject_id.
        assertEquals(last(mDataManager.getCourses()).get(0).getKey(), saved.getSubject_id());
    }

    /** The opened course list marks the course shown, on rows drawn for the first time too. */
    @Test
    public void courseDropDownMarksTheSelectedCourse() throws Exception {
        Spinner courses = open(null).findViewById(R.id.courses_dropdown);

        // Both rows are drawn with no view to reuse. Row 0 is the current selection and must be
        // light grey; row 1 must be white.
        View selected = courses.getAdapter().getDropDownView(0, null, courses);
        View other = courses.getAdapter().getDropDownView(1, null, courses);

        assertEquals(ContextCompat.getColor(MelveRio.getApp(), R.color.lightGrey),
                ((ColorDrawable) selected.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) other.getBackground()).getColor());
    }

    @Test
    public void doneIsDisabledWhileTheNameIsEmpty() throws Exception {
        AddTaskActivity activity = open(null);
        // On a blank form, done cannot be clicked.
        assertFalse(activity.findViewById(R.id.done_container).isClickable());

        type(activity, R.id.task_name, "Essay");
        assertTrue(activity.findViewById(R.id.done_container).isClickable());
        assertTrue(activity.findViewById(R.id.done).isEnabled());

        // Clearing the name turns done off again, so the check follows every edit.
        type(activity, R.id.task_name, "");
        assertFalse(activity.findViewById(R.id.done_container).isClickable());
        assertFalse(activity.findViewById(R.id.done).isEnabled());
    }

    @Test
    public void completingTheEditedTaskMarksItDone() throws Exception {
        Task task = storedDatedTask("Essay", 0);
        String key = task.getKey();
        AddTaskActivity activity = open(task);
        click(activity, R.id.complete);
        waitForClose(activity);

        assertTrue(serverTask(key).isCompleted());
        assertTrue(last(mDataManager.getTasks(false)).isEmpty());
        // getTasks(true) lists completed tasks, and the edited task is the one there.
        assertEquals(key, last(mDataManager.getTasks(true)).get(0).getKey());
    }

    @Test
    public void completedTaskOffersResetAndReopensIt() throws Exception {
        Task task = storedDatedTask("Essay", 0);
        String key = task.getKey();
        await(mDataManager.completeTask(task));
        Task completed = last(mDataManager.getTasks(true)).get(0);

        AddTaskActivity activity = open(completed);
        Button complete = activity.findViewById(R.id.complete);
        // Opening a completed task shows the complete button as reset, and tapping it reopens the
        // task.
        assertEquals(activity.getString(R.string.reset), complete.getText().toString());
        click(activity, R.id.complete);
        waitForClose(activity);

        assertFalse(serverTask(key).isCompleted());
    }

    @Test
    public void deletingTheEditedTaskRemovesIt() throws Exception {
        Task task = storedDatedTask("Essay", 0);
        AddTaskActivity activity = open(task);
        click(activity, R.id.delete);
        waitForClose(activity);

        // The only task was deleted, so the whole subtree is gone.
        assertFalse(serverTasks().exists());
        assertTrue(last(mDataManager.getTasks(false)).isEmpty());
    }

    @Test
    public void anonymousUserWithFiveTasksIsAskedToSignUp() throws Exception {
        // The anonymous name with an empty address makes the stored user anonymous.
        UserUtil.setIsLoggedIn(MelveRio.getApp().getString(R.string.anonymous_user), "");
        for (int i = 1; i <= 5; i++) {
            // Five tasks with no due date, which triggers the sign-up prompt when the form opens.
            await(mDataManager.addTask(null, false, "Task " + i, null, false, -1, -1, 0, null));
        }
        last(mDataManager.getTasksCount());
        AddTaskActivity activity = open(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Waits past the first dialog so that a second prompt, if one came, would be counted too.
        settle();
        int showing = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            showing += shown.isShowing() ? 1 : 0;
        }
        assertEquals("one prompt, though the cache and the server both count five", 1, showing);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up screen is asked to upgrade the current anonymous account.
        assertTrue(signUp.getBooleanExtra("anonymous_upgrade", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineDoneShowsTheNoInternetDialogAndSavesNothing() throws Exception {
        AddTaskActivity activity = open(null);
        ConnectivityManager connectivity = (ConnectivityManager)
                MelveRio.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes away only after the form has loaded its courses.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(activity, R.id.task_name, "Essay");
        click(activity, R.id.done_container);

        // No wait is needed: the dialog is already showing when the click returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_internet_connection_title), title(dialog));
        assertFalse(activity.isFinishing());
        // The subtree does not exist, so nothing was written to the server.
        assertFalse(serverTasks().exists());
    }

    @Test
    public void completingATaskMissingFromTheCacheShowsAnErrorThatClosesTheForm() throws Exception {
        // addTask writes only to the server; the cache gets the task on the next list refresh.
        await(mDataManager.addTask(null, false, "Essay", null, false, -1, -1, 0, null));
        Task uncached = new Task();
        // The bare Task has only the key of the task that is on the server but not in the cache.
        uncached.setKey(serverTasks().getChildren().iterator().next().getKey());

        AddTaskActivity activity = open(uncached);
        click(activity, R.id.complete);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // completeTask's failure is shown as the generic error dialog.
        assertEquals(activity.getString(R.string.generic_error_title), title(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the dialog's positive button finishes the form.
        assertTrue(activity.isFinishing());
    }
}
