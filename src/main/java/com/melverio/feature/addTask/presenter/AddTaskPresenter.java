/*
 * Runs the add/edit task screen: it loads courses into a spinner list, saves the form as a task,
 * and deletes, completes or resets the task being edited, reporting results to AddTaskView.
 * editTask stores the task in mTask, and getCourses later uses it to pre-fill the form once course
 * positions are known. addTask, deleteTask and completeTask read mTask, so the last two need
 * editTask to have run first. Every request is observed on mScheduler and its subscription is
 * added to mCompositeDisposable.
 */
package com.melverio.feature.addTask.presenter;

import android.text.TextUtils;

import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.addTask.view.AddTaskView;
import com.melverio.model.Course;
import com.melverio.model.Task;
import com.melverio.utils.ui.DateTimeUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddTaskPresenter extends BasePresenter<AddTaskView> implements AddTaskPresenterInterface {

    /**
     * Spinner labels: the two placeholder strings, then each course name in mCourses order, so a
     * label's position is its course index plus 2.
     */
    private List<String> mCourseNames;
    /**
     * Courses from the latest successful load; addTask indexes this list by spinner position, so
     * it must be loaded before a subject is chosen.
     */
    private List<Course> mCourses;
    /**
     * Task being edited, set by editTask, or null for a new task; addTask reuses its key and
     * completed flag.
     */
    private Task mTask;
    // Whether the form has been filled from mTask
    private boolean mTaskShown;

    /**
     * The three dependencies go to BasePresenter, which exposes them as mDataManager,
     * mCompositeDisposable and mScheduler.
     */
    @Inject
    protected AddTaskPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    /**
     * Each emitted course list rebuilds both lists from scratch, so labels and mCourses stay
     * aligned by position.
     */
    @Override
    public void getCourses() {
        mCompositeDisposable.add(mDataManager.getCourses()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<List<Course>>(this) {
                    @Override
                    public void onFirebaseSuccess(List<Course> courses) {

                        mCourses = courses;

                        mCourseNames = new ArrayList<>(courses.size() + 1);
                        mCourseNames.add(MelveRio.getApp().getString(R.string.select_course));
                        mCourseNames.add(MelveRio.getApp().getString(R.string.courses_add_course));

                        for (Course course : courses)
                            mCourseNames.add(course.getName());

                        getView().populateCourses(mCourseNames);

                        // Only when editTask ran before the courses arrived does the form get
                        // pre-filled, because the subject position depends on mCourses. It is
                        // filled once, so later course lists keep the user's edits.
                        if (mTask != null && !mTaskShown) {
                            mTaskShown = true;
                            // -1 means no matching course and becomes position 0, the "select
                            // course" entry; a task whose subject matches mCourses index 1 gets
                            // position 3. The loop does not break, so the last match wins.
                            int subjectId = -1;

                            // The first two spinner entries are placeholders, so course positions are offset by 2
                            if (mTask.getSubject_id() != null) {
                                for (int i=0; i<mCourses.size(); i++) {
                                    if (mCourses.get(i).getKey().equals(mTask.getSubject_id()))
                                        subjectId = i + 2;
                                }
                            }

                            // A due or reminder date of 0 means unset, and its date and time
                            // strings are passed as null.
                            Date dateDue = new Date(mTask.getDue_date());

                            getView().populate(mTask.getName(), subjectId == -1 ? 0 : subjectId, mTask.isAll_day(),
                               mTask.getDue_date() != 0 ? DateTimeUtil.getDateString(dateDue) : null,
                               mTask.getDue_date() != 0 ? DateTimeUtil.getTimeString(dateDue) : null,
                               mTask.getReminder_date() != 0 ? DateTimeUtil.getDateString(new Date(mTask.getReminder_date())) : null,
                               mTask.getReminder_date() != 0 ? DateTimeUtil.getTimeString(new Date(mTask.getReminder_date())) : null,
                               mTask.getPriority(), mTask.getNotes());
                        }
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        getView().onError(R.string.generic_error_message);
                    }
                }));
    }

    /**
     * Turns form values into stored values: an unset date is -1, a priority of -1 becomes 0, and
     * an empty subject or empty notes become null, before sending them with mTask's key and
     * completed flag.
     */
    @Override
    public void addTask(String name, int subjectId, boolean setDueDate, boolean allDay, String dueDate, String dueTime,
                        boolean setReminder, String reminderDate, String reminderTime, int priority,
                        String notes) {

        long dateTimeDue = -1, dateTimeReminder = -1;
        int taskPriority = 0;

        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "Done");
        properties.put("Add reminder", setReminder);
        properties.put("Add due date", setDueDate);
        // Analytics records only whether a priority and notes were given, not their values.
        properties.put("Priority", priority != -1);
        properties.put("Notes", !TextUtils.isEmpty(notes));
        THAAnalytics.trackAction("Add task", properties);

        if (setDueDate)
            dateTimeDue = DateTimeUtil.getDateTimeMillis(dueDate, dueTime);

        if (setReminder)
            dateTimeReminder = DateTimeUtil.getDateTimeMillis(reminderDate, reminderTime);

        if (priority != -1)
            taskPriority = priority;

        String subjectKey = null;

        // Position 0 means no subject; otherwise the two placeholder entries are skipped, so
        // position 4 maps to mCourses.get(2).
        if (subjectId != 0)
            subjectKey = mCourses.get(subjectId - 2).getKey();

        String taskNotes = null;

        if (!TextUtils.isEmpty(notes))
            taskNotes = notes;

        String taskKey = null;
        boolean completed = false;

        // Editing keeps the existing key and completion state, so saving the form does not clear a
        // completed task.
        if (mTask != null) {
            taskKey = mTask.getKey();
            completed = mTask.isCompleted();
        }

        mCompositeDisposable.add(mDataManager.addTask(taskKey, completed, name, subjectKey, allDay, dateTimeDue,
                dateTimeReminder, taskPriority, taskNotes)
            .observeOn(mScheduler)
            .subscribeWith(new FirebaseObserver<Void>(this) {

                // Both the value callback and the completion callback report success to the view.
                @Override
                public void onFirebaseSuccess(Void unused) {
                    getView().onSaveTaskSuccess();
                }

                @Override
                protected void onCompleted() {
                    getView().onSaveTaskSuccess();
                }

                @Override
                public void onFirebaseError(Throwable e) {
                    getView().onError(R.string.generic_error_message);
                }
            }));
    }

    /**
     * Does not fill the form itself, because course positions may not be known yet; getCourses
     * does that. A completed task shows the reset button, since completeTask then resets it.
     */
    @Override
    public void editTask(Task task) {
        mTask = task;

        if (mTask.isCompleted()) {
            getView().showResetButton();
        }
    }

    /**
     * Needs editTask to have run; success is reported only on completion, and errors show the
     * exception's own message.
     */
    @Override
    public void deleteTask() {

        mCompositeDisposable.add(mDataManager.deleteTask(mTask.getKey())
            .observeOn(mScheduler)
            .subscribeWith(new FirebaseObserver<Void>(this) {
                @Override
                public void onFirebaseSuccess(Void unused) {

                }

                @Override
                protected void onCompleted() {
                    getView().onSaveTaskSuccess();
                }

                @Override
                public void onFirebaseError(Throwable e) {
                    getView().onError(e.getMessage());
                }
            }));
    }

    /**
     * Toggles the task: an incomplete task is completed and a completed one is reset, each tracked
     * under its own analytics action.
     */
    @Override
    public void completeTask() {

        if (!mTask.isCompleted()) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("action", "Complete task");
            THAAnalytics.trackAction("Add task", properties);

            mCompositeDisposable.add(mDataManager.completeTask(mTask)
                    .observeOn(mScheduler)
                    .subscribeWith(new FirebaseObserver<Void>(this) {
                        @Override
                        public void onFirebaseSuccess(Void unused) {

                        }

                        @Override
                        protected void onCompleted() {
                            getView().onSaveTaskSuccess();
                        }

                        @Override
                        public void onFirebaseError(Throwable e) {

                            // IllegalStateException goes to the view's Realm error handler; any
                            // other error shows its message.
                            if (e instanceof IllegalStateException)
                                getView().onRealmError();
                            else
                                getView().onError(e.getMessage());
                        }
                    }));
        } else {

            Map<String, Object> properties = new HashMap<>();
            properties.put("action", "Reset task");
            THAAnalytics.trackAction("Add task", properties);

            mCompositeDisposable.add(mDataManager.resetTask(mTask)
                    .observeOn(mScheduler)
                    .subscribeWith(new FirebaseObserver<Void>(this) {
                @Override
                public void onFirebaseSuccess(Void unused) {

                }

                @Override
                protected void onCompleted() {
                    getView().onSaveTaskSuccess();
                }

                @Override
                public void onFirebaseError(Throwable e) {
                    getView().onError(e.getMessage());
                }
            }));
        }
    }

    /**
     * The sign-up dialog appears only when exactly 5 tasks are returned; other counts and errors
     * do nothing.
     */
    @Override
    public void getTasksCount() {
        mCompositeDisposable.add(mDataManager.getTasksCount()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                    @Override
                    public void onFirebaseSuccess(RealmResults<Task> tasks) {
                        if (tasks != null && tasks.size() == 5)
                            getView().showSignUpDialog();
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {

                    }
                }));
    }
}
