/*
 * Serves screens as the single data layer, joining the remote auth, user, course and task services
 * with a local Realm cache and with task reminder alarms. Most reads follow one pipeline: fetch
 * from a service, replace one slice of the Realm cache with the server data in a single
 * transaction on the computation scheduler, then switch to the injected scheduler and query Realm
 * again. The result is merged with a one-off emission of the currently cached slice, so a
 * subscriber can see stored data before the fetch finishes and may get two emissions. Each cache
 * replacement cancels the alarms of the rows it deletes and schedules alarms for the rows it
 * inserts; the alarm id for each task key lives in shared preferences and is reused across
 * refreshes. Writes go to the services, and complete, reset and delete also update the matching
 * Realm row once the server call succeeds.
 */
package com.melverio.data;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.data.remote.AuthService;
import com.melverio.data.remote.CourseService;
import com.melverio.data.remote.TaskService;
import com.melverio.data.remote.UserService;
import com.melverio.feature.StartUpActivity;
import com.melverio.model.Course;
import com.melverio.model.Task;
import com.melverio.model.User;
import com.melverio.model.requestObject.SaveCourseRequest;
import com.melverio.model.requestObject.SaveTaskRequest;
import com.melverio.model.requestObject.SaveUserRequest;
import com.melverio.model.requestObject.SignUpRequest;
import com.melverio.utils.NotificationPublisher;
import com.melverio.utils.SharedPrefsUtil;
import com.melverio.utils.UserUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Built by injection and holds only its collaborators; all shared state lives in Realm, shared
 * preferences and the system alarm manager, so separate instances see the same data.
 */
public class DataManager {

    /**
     * Used both when the channel is created on Android O and later and when each reminder is
     * built; the builder and the created channel must use the same id.
     */
    private static final String CHANNEL_ONE_ID = "com.melverio.channel.one";
    /**
     * Read only for the anonymous user's string resources; the reminder code gets its context from
     * MelveRio instead.
     */
    private Context mContext;
    private AuthService mAuthService;
    private UserService mUserService;
    private CourseService mCourseService;
    private TaskService mTaskService;
    /**
     * Every cached read switches to this scheduler before its final Realm query, so the
     * RealmResults a subscriber receives come from a Realm opened on this scheduler's thread.
     */
    private Scheduler mScheduler;

    @Inject
    public DataManager(Context context, AuthService authService,
                       UserService userService, CourseService courseService,
                       TaskService taskService, Scheduler scheduler) {
        mContext = context;
        mAuthService = authService;
        mUserService = userService;
        mCourseService = courseService;
        mTaskService = taskService;

        mScheduler = scheduler;
    }

    /**
     * Passes the request straight to the auth service; nothing is stored locally.
     */
    public Observable<ResponseBody> signUp(SignUpRequest requestBody) {

        return mAuthService.signUp(requestBody);
    }

    public Observable<AuthResult> login(@NonNull String email, @NonNull String password) {
        return mAuthService.login(email, password);
    }

    /**
     * Emits the signed-in user's profile: the cached row if there is one, plus the row read again
     * after the server copy is stored. With no Firebase user it fails at once with a bare
     * Exception, before any network call or Realm access.
     */
    public Observable<User> getCurrentUser() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<User> observable = mUserService.getUser(firebaseUser)
                    .observeOn(Schedulers.computation())
                    .map(user -> {
                        // This Realm instance is opened and closed inside the step on the
                        // computation thread; only the email is passed on, and the row is looked
                        // up again on mScheduler so the subscriber gets an object from that
                        // thread's Realm.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // copyToRealmOrUpdate replaces a row with the same primary key, so
                        // repeated fetches keep a single cached copy of the user.
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                        realm.close();
                        return user.getEmail();
                    })
                    .observeOn(mScheduler)
                    .map(email -> getUserFromRealm(email));


            // Read on the calling thread before subscription; when nothing is cached yet, only the
            // network value is emitted.
            User userFromDB = getUserFromRealm(firebaseUser.getEmail());

            if (userFromDB != null) {
                return observable.mergeWith(Observable.just(userFromDB));
            } else {
                return observable;
            }

        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * Returns null when no row has this email. The instance is not closed because the returned
     * object is live, and it would become unreadable once the last instance on this thread closed.
     */
    private User getUserFromRealm(String email) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(User.class)
                .equalTo("email", email)
                .findFirst();
    }

    /**
     * Same cached-then-fresh pattern as getCurrentUser, except that the server list replaces the
     * whole Course table.
     */
    public Observable<List<Course>> getCourses() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<List<Course>> observable = mCourseService.getCourses(firebaseUser)
                    .observeOn(Schedulers.computation())
                    .map(coursesFromServer -> {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Emptying the table first makes it an exact copy of the server list;
                        // copyToRealmOrUpdate alone would keep courses the server no longer
                        // returns.
                        realm.where(Course.class).findAll().deleteAllFromRealm();
                        realm.copyToRealmOrUpdate(coursesFromServer);
                        realm.commitTransaction();
                        realm.close();
                        // The uid only triggers the next step; the map after it ignores the value.
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(userId -> getCoursesFromRealm());


            List<Course> coursesFromRealm = getCoursesFromRealm();

            if (coursesFromRealm != null) {
                return observable.mergeWith(Observable.just(coursesFromRealm));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * All cached courses, ordered by name.
     */
    private List<Course> getCoursesFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Course.class)
                .findAllSorted("name");
    }

    /**
     * Called inside a write step whose own instance stays open on this thread, which keeps the
     * returned course readable after this instance is closed.
     */
    @Nullable
    private Course getCourseFromRealm(String courseKey) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Course> results = realm.where(Course.class)
                .equalTo("key", courseKey)
                .findAll();

        Course course = !results.isEmpty() ? results.first() : null;
        realm.close();
        return course;
    }

    /**
     * Packs the form values into a request and posts it under the given task key. Realm is not
     * written here, so the task shows up locally only after a later fetch replaces the cache.
     */
    public Observable<Void> addTask(String taskKey, boolean completed, String name,
                                    String subjectKey, boolean allDay, long dueDate,
                                    long reminderDate, int priority, String notes) {

        SaveTaskRequest saveTaskRequest = new SaveTaskRequest(name, completed, subjectKey, allDay,
                dueDate, reminderDate, priority, notes);

        return mTaskService.addTask(taskKey, saveTaskRequest);
    }

    public Observable<Void> saveSettings(SaveUserRequest saveUserRequest) {
        return mUserService.saveUser(saveUserRequest);
    }

    /**
     * Refreshes the dashboard list: the server's tasks cut down to the three earliest dated ones,
     * stored in place of every open dated task in the cache.
     */
    public Observable<RealmResults<Task>> getDashboardUpcomingTasks() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService
                    .getDashboardUpcomingTasks(firebaseUser)
                    .observeOn(Schedulers.computation())
                    .map(taskListFromServer -> {

                        // Sorting ascending before filtering and cutting keeps the earliest-due
                        // tasks. Example: due dates 0, 500, 100, 300, 200 sort to 0, 100, 200,
                        // 300, 500; the filter drops 0 and the cut keeps 100, 200 and 300.
                        Collections.sort(taskListFromServer, (t1, t2) -> Long.compare(t1.getDue_date(), t2.getDue_date()));

                        List<Task> results = new ArrayList<>();

                        for (Task task : taskListFromServer) {
                            // A due_date of 0 marks a task with no due date; such tasks never
                            // reach the dashboard.
                            if (task.getDue_date() > 0) {
                                results.add(task);
                            }
                        }

                        // subList is a view backed by the filtered list, which is enough because
                        // the result is only read afterwards.
                        if (results.size() > 3) {
                            results = results.subList(0, 3);
                        }

                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        // The delete covers every open dated task, not only the three put back, so
                        // after this step the cache holds at most three open dated tasks until
                        // getTasks or another refresh fills it again.
                        RealmResults<Task> tasksFromDashboardUpcomingTasksRealmResults =
                                realm.where(Task.class)
                                        .equalTo("completed", false)
                                        .greaterThan("due_date", 0)
                                        .findAll();
                        // Alarms are cancelled while the rows still exist, because deleteReminders
                        // reads each task's key to find its stored notification id.
                        deleteReminders(tasksFromDashboardUpcomingTasksRealmResults);
                        tasksFromDashboardUpcomingTasksRealmResults.deleteAllFromRealm();

                        for (Task task : results) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }
                        }

                        // Reminders are scheduled from the server objects before they are copied
                        // in, so each kept task with a future reminder gets an alarm again under
                        // its reused id.
                        addReminders(results);

                        realm.copyToRealmOrUpdate(results);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getDashboardUpcomingTasksFromRealm());


            // The cached slice is read synchronously on the calling thread and merged in as the
            // first value a subscriber can see.
            RealmResults<Task> tasksFromDB = getDashboardUpcomingTasksFromRealm();

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * Uses the same completed=false and due_date>0 filter as the delete in
     * getDashboardUpcomingTasks, so the refreshed rows fill exactly the cleared slice. There is no
     * limit here; the three-task cap comes only from what was inserted.
     */
    private RealmResults<Task> getDashboardUpcomingTasksFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .equalTo("completed", false)
                .greaterThan("due_date", 0)
                .findAllSorted("due_date", Sort.ASCENDING);
    }

    /**
     * The order matters: user settings and the whole Realm are cleared, then every alarm whose id
     * is recorded in shared preferences is cancelled, and only then is the auth service signed
     * out. Because the ids come from preferences and not from task rows, alarms are cancelled even
     * though the rows are already gone.
     */
    public void logout() {
        UserUtil.clearSettings();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            realm1.deleteAll();
        });
        realm.close();

        // Every value in this file is treated as an Integer notification id and cancelled; the
        // entries themselves are left in place.
        Map<String, ?> sharedPrefsMap = MelveRio.getApp()
                .getSharedPreferences(SharedPrefsUtil.SHARED_PREFERENCES_NOTIFICATION_KEY, Context.MODE_PRIVATE)
                .getAll();

        for (Map.Entry<String, ?> entry : sharedPrefsMap.entrySet()) {
            int notificationId = (Integer) entry.getValue();
            cancelNotification(notificationId);
        }

        mAuthService.logout();
    }

    /**
     * Changes the local row only after the server call completes; a server error is passed on
     * unchanged and Realm is left untouched. Reminder alarms are not changed here; they change
     * only when a later fetch replaces the cache.
     */
    public Observable<Void> completeTask(Task task) {
        // The key is read before subscription, so the lambda never touches the caller's task
        // object, which may be a managed row tied to another thread.
        final String key = task.getKey();
        return Observable.create(observableEmitter -> {
            mTaskService.completeTask(key)
                    .subscribe(new DisposableObserver<Void>() {
                        @Override
                        public void onNext(Void value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            observableEmitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // The row is found again by key in a transaction on the thread that
                            // delivers onComplete, since a managed object from the caller's thread
                            // cannot be changed here.
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realm1 -> {
                                Task task = realm1.where(Task.class)
                                        .equalTo("key", key)
                                        .findFirst();

                                // If the row is no longer cached, the stream fails with
                                // IllegalStateException even though the server has already marked
                                // the task complete.
                                if (task != null && task.isValid()) {
                                    task.setCompleted(true);
                                    // onComplete is signalled inside the transaction, before it
                                    // commits and before the instance is closed.
                                    observableEmitter.onComplete();
                                } else {
                                    observableEmitter.onError(new IllegalStateException());
                                }
                            });
                            realm.close();

                        }
                    });
        });
    }

    /**
     * Mirror of completeTask: once the server reset succeeds, completed is set back to false, with
     * the same error and missing-row handling.
     */
    public Observable<Void> resetTask(Task task) {
        final String key = task.getKey();
        return Observable.create(observableEmitter -> {
            mTaskService.resetTask(key)
                    .subscribe(new DisposableObserver<Void>() {
                        @Override
                        public void onNext(Void value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            observableEmitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realm1 -> {
                                Task task = realm1.where(Task.class)
                                        .equalTo("key", key)
                                        .findFirst();

                                if (task != null && task.isValid()) {
                                    task.setCompleted(false);
                                    observableEmitter.onComplete();
                                } else {
                                    observableEmitter.onError(new IllegalStateException());
                                }
                            });
                            realm.close();

                        }
                    });
        });
    }

    /**
     * Sends the edited fields under an existing key; the local Course table changes only when
     * getCourses runs again.
     */
    public Observable<Void> saveCourse(String key, String name, String color,
                                       String notes) {
        SaveCourseRequest saveCourseRequest = new SaveCourseRequest(name, color, notes);
        return mCourseService.saveCourse(key, saveCourseRequest);
    }

    /**
     * Deletes on the server only; the cached course stays until the next getCourses replaces the
     * table.
     */
    public Observable<Void> deleteCourse(String key) {
        return mCourseService.delete(key);
    }

    /**
     * Local query only, with no network call, so it returns whatever an earlier refresh such as
     * getTasksInMonth cached for that day.
     */
    public Observable<RealmResults<Task>> getTasks(Date date) {
        Calendar calMin = Calendar.getInstance();
        calMin.setTime(date);
        calMin.set(Calendar.HOUR_OF_DAY, 0);
        calMin.set(Calendar.MINUTE, 0);
        calMin.set(Calendar.SECOND, 0);
        calMin.set(Calendar.MILLISECOND, 0);
        // Moving one millisecond before midnight lets the strict greaterThan bound include tasks
        // due exactly at midnight. Example: for a date at 15:20 on day D, min is 23:59:59.999 on
        // day D-1 and max is 00:00:00.000 on day D+1, so due times from 00:00:00.000 to
        // 23:59:59.999 on day D match.
        calMin.add(Calendar.MILLISECOND, -1);

        long minDayMillis = calMin.getTimeInMillis();

        // Undoing the millisecond first puts the upper bound exactly on the next midnight, which
        // the strict lessThan excludes.
        calMin.add(Calendar.MILLISECOND, 1);
        calMin.add(Calendar.DAY_OF_MONTH, 1);

        long maxDayMillis = calMin.getTimeInMillis();

        RealmResults<Task> tasksFromDb = getTasksFromRealm(minDayMillis, maxDayMillis);

        return Observable.just(tasksFromDb);
    }

    /**
     * Both bounds are strict, and results are ordered by due date ascending.
     */
    private RealmResults<Task> getTasksFromRealm(long minDayMillis, long maxDayMillis) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .greaterThan("due_date", minDayMillis)
                .lessThan("due_date", maxDayMillis)
                .findAllSorted("due_date", Sort.ASCENDING);
    }

    /**
     * Refreshes the dated tasks with the given completed flag. The server may also return undated
     * tasks; they are dropped here, and getNoDueDateTasks stores them instead.
     */
    public Observable<RealmResults<Task>> getTasks(boolean completed) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService.getTasks(firebaseUser, completed)
                    .observeOn(Schedulers.computation())
                    .map(taskListFromServer -> {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        // The delete uses the same completed and due_date>0 filter as
                        // getTasksFromRealm(boolean), so only the slice this method shows is
                        // replaced and undated tasks are kept.
                        RealmResults<Task> tasksFromCompletedFieldRealmResults =
                                realm.where(Task.class)
                                .equalTo("completed", completed)
                                        .greaterThan("due_date", 0)
                                        .findAll();
                        deleteReminders(tasksFromCompletedFieldRealmResults);
                        tasksFromCompletedFieldRealmResults.deleteAllFromRealm();

                        List<Task> tasksList = new ArrayList<>();

                        for (Task task : taskListFromServer) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }

                            // Course links are set on every server task, but only tasks with a due
                            // date are kept and get reminders.
                            if (task.getDue_date() > 0) {
                                tasksList.add(task);
                            }
                        }

                        addReminders(tasksList);

                        realm.copyToRealmOrUpdate(tasksList);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getTasksFromRealm(completed));


            RealmResults<Task> tasksFromDB = getTasksFromRealm(completed);

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * Completed tasks are listed latest due first and open tasks earliest due first.
     */
    private RealmResults<Task> getTasksFromRealm(boolean completed) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .equalTo("completed", completed)
                .greaterThan("due_date", 0)
                .findAllSorted("due_date", completed ? Sort.DESCENDING : Sort.ASCENDING);
    }

    /**
     * Makes the same server call as getTasks(boolean) but keeps the other half of the response,
     * tasks whose due_date is 0, and replaces only the cached undated tasks with the same flag.
     */
    public Observable<RealmResults<Task>> getNoDueDateTasks(boolean completed) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService.getTasks(firebaseUser, completed)
                    .observeOn(Schedulers.computation())
                    .map(taskListFromServer -> {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        RealmResults<Task> noDueDateTasksRealmResults = realm.where(Task.class)
                                .equalTo("completed", completed)
                                .equalTo("due_date", 0)
                                .findAll();
                        deleteReminders(noDueDateTasksRealmResults);
                        noDueDateTasksRealmResults.deleteAllFromRealm();

                        List<Task> tasksList = new ArrayList<>();

                        for (Task task : taskListFromServer) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }

                            if (task.getDue_date() == 0) {
                                tasksList.add(task);
                            }
                        }

                        // Undated tasks can still carry a future reminder_date, so they are
                        // scheduled too.
                        addReminders(tasksList);

                        realm.copyToRealmOrUpdate(tasksList);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getNoDueDateTasksFromRealm(completed));


            RealmResults<Task> tasksFromDB = getNoDueDateTasksFromRealm(completed);

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * All rows here have due_date 0, so they are ordered by name.
     */
    private RealmResults<Task> getNoDueDateTasksFromRealm(boolean completed) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .equalTo("completed", completed)
                .equalTo("due_date", 0)
                .findAllSorted("name", Sort.ASCENDING);
    }

    /**
     * Deletes the cached row only after the server delete completes.
     * findAll().deleteAllFromRealm() does nothing when no row matches, so unlike completeTask this
     * does not fail after a successful server call.
     */
    public Observable<Void> deleteTask(String key) {
        return Observable.create(observableEmitter -> {
            mTaskService.delete(key)
                    .subscribe(new DisposableObserver<Void>() {
                        @Override
                        public void onNext(Void value) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            observableEmitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realm1 -> {
                                realm1.where(Task.class)
                                        .equalTo("key", key)
                                        .findAll()
                                        .deleteAllFromRealm();
                            });
                            realm.close();
                            observableEmitter.onComplete();
                        }
                    });
        });
    }

    /**
     * Schedules an alarm for each task whose reminder time is still in the future; a zero or past
     * reminder_date is skipped. The id for a task key is drawn once and then reused, so scheduling
     * the same task again replaces its earlier alarm rather than adding a second one.
     */
    private void addReminders(List<Task> list) {
        Random random = new Random();

        for (Task task : list) {
            if (task.getReminder_date() > System.currentTimeMillis()) {
                // Example: a reminder_date of 1,000,000 and a current time of 940,000 give a
                // 60,000 ms delay, which scheduleNotification adds to the elapsed-realtime clock.
                long delay = task.getReminder_date() - System.currentTimeMillis();

                int notificationId = SharedPrefsUtil.getNotificationInt(
                        MelveRio.getApp(),
                        task.getKey(),
                        -1);

                // A missing entry reads back as -1; a random id is then drawn and saved under the
                // task key so later refreshes and logout can find it.
                if (notificationId == -1) {
                    notificationId = random.nextInt();
                    SharedPrefsUtil.setNotificationInt(
                            MelveRio.getApp(),
                            task.getKey(),
                            notificationId);
                }

                // The course name becomes a title prefix; a task with no linked course gets a
                // title of the task name alone.
                String subject = task.getCourse() != null ? task.getCourse().getName() : null;

                scheduleNotification(task.getName(), subject, delay, notificationId, false);
            }
        }
    }

    /**
     * Cancels the alarm of each task that has a stored id; tasks never scheduled have no entry and
     * are skipped. The ids stay in preferences, so addReminders reuses them when the same tasks
     * come back.
     */
    private void deleteReminders(List<Task> list) {
        for (Task task : list) {
            int notificationId = SharedPrefsUtil.getNotificationInt(
                    MelveRio.getApp(),
                    task.getKey(),
                    -1);

            if (notificationId != -1) {
                cancelNotification(notificationId);
            }
        }
    }

    // Cancels any pending alarm for the id; when cancel is false a new one is set after delay.
    private void scheduleNotification(String taskName, String courseName, long delay,
                                      int notificationId, boolean cancel) {
        Context context = MelveRio.getApp();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // If either system service is unavailable, nothing is scheduled or cancelled.
        if (notificationManager != null && alarmManager != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannel> notificationChannelList =
                        notificationManager.getNotificationChannels();

                // The channel is created only when the app has no channels at all, so the first
                // reminder on Android O and later creates it and later calls skip this.
                if (notificationChannelList.size() == 0) {
                    String name = context.getString(R.string.app_name);
                    NotificationChannel notificationChannel =
                            new NotificationChannel(CHANNEL_ONE_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription(context.getString(R.string.reminder));

                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Example: course "Maths" and task "Essay" give the title "Maths - Essay"; a null or
            // empty course name gives "Essay".
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
                            .setContentTitle(!TextUtils.isEmpty(courseName) ? courseName + " - " + taskName : taskName)
                            .setSmallIcon(R.drawable.notifications)
                            .setChannelId(CHANNEL_ONE_ID);


            // Tapping the reminder opens StartUpActivity; the notification id is the request code,
            // so each reminder gets its own PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                    new Intent(context, StartUpActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);

            Notification notification = builder.build();

            // The built notification and its id ride as extras to NotificationPublisher, which is
            // the broadcast target when the alarm fires.
            Intent notificationIntent = new Intent(context, NotificationPublisher.class);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this id, and
            // AlarmManager.cancel matches alarms by request code and intent target while ignoring
            // extras, so the cancel below removes the alarm set earlier for this id.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Elapsed realtime keeps the alarm time independent of wall-clock changes; on a cancel
            // call the delay is 0 and this value is not used.
            long futureInMillis = SystemClock.elapsedRealtime() + delay;

            alarmManager.cancel(pendingIntent);

            if (!cancel) {
                // The wakeup type lets the alarm fire while the device is asleep.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
            }

        }
    }

    /**
     * Only the id matters for a cancel, so the title and delay passed here are irrelevant.
     */
    private void cancelNotification(int notificationId) {
        scheduleNotification(null, null, 0, notificationId, true);
    }

    /**
     * Refreshes every task due in the month containing the given date, using a server query
     * bounded to that month.
     */
    public Observable<RealmResults<Task>> getTasksInMonth(Date date) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Calendar calMin = Calendar.getInstance();
            calMin.setTime(date);
            calMin.set(Calendar.DATE, 1);
            calMin.set(Calendar.HOUR_OF_DAY, 0);
            calMin.set(Calendar.MINUTE, 0);
            calMin.set(Calendar.SECOND, 0);
            calMin.set(Calendar.MILLISECOND, 0);

            long startTimeMillis = calMin.getTimeInMillis();

            calMin.add(Calendar.MONTH, 1);
            // Example: for any date in a 30-day month, start is day 1 at 00:00:00.000 and end is
            // day 30 at 23:59:59.999; the Realm queries match due dates strictly between these two
            // bounds.
            calMin.add(Calendar.MILLISECOND, -1);

            long endTimeMillis = calMin.getTimeInMillis();

            Observable<RealmResults<Task>> observable =
                    mTaskService.getTasks(firebaseUser, startTimeMillis, endTimeMillis)
                            .observeOn(Schedulers.computation())
                            .map(taskListFromServer -> {
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();

                                // This delete ignores completed and clears every cached task due
                                // in the month, and the whole server list is inserted below
                                // without any due-date filter.
                                RealmResults<Task> tasksFromMonthRealmResults = realm.where(Task.class)
                                        .greaterThan("due_date", startTimeMillis)
                                        .lessThan("due_date", endTimeMillis)
                                        .findAll();
                                deleteReminders(tasksFromMonthRealmResults);
                                tasksFromMonthRealmResults.deleteAllFromRealm();

                                for (Task task : taskListFromServer) {
                                    if (task.getSubject_id() != null) {
                                        Course course = getCourseFromRealm(task.getSubject_id());
                                        task.setCourse(course);
                                    }
                                }

                                addReminders(taskListFromServer);

                                realm.copyToRealmOrUpdate(taskListFromServer);
                                realm.commitTransaction();
                                realm.close();
                                return firebaseUser.getUid();
                            }).observeOn(mScheduler)
                            .map(s -> getTasksFromRealm(startTimeMillis, endTimeMillis));


            // Uses the same bounds as the refresh, so the cached emission and the refreshed one
            // cover the same month.
            RealmResults<Task> tasksFromDB = getTasksFromRealm(startTimeMillis, endTimeMillis);

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    public Observable<AuthResult> signInAnonymously() {
        return mAuthService.signInAnonymously();
    }

    /**
     * Refreshes the whole Task table: every row and its alarm are removed, and the full server
     * list is stored with course links and reminders. The emitted results hold every cached task,
     * unsorted.
     */
    public Observable<RealmResults<Task>> getTasksCount() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService.getTasksCount(firebaseUser)
                    .observeOn(Schedulers.computation())
                    .map(tasksListFromServer -> {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        RealmResults<Task> tasksRealmResults = realm.where(Task.class).findAll();
                        deleteReminders(tasksRealmResults);
                        tasksRealmResults.deleteAllFromRealm();

                        for (Task task : tasksListFromServer) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }
                        }

                        addReminders(tasksListFromServer);


                        realm.copyToRealmOrUpdate(tasksListFromServer);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getTasksFromRealm());


            RealmResults<Task> tasksFromDb = getTasksFromRealm();

            if (tasksFromDb != null) {
                return observable.mergeWith(Observable.just(tasksFromDb));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * Every cached task, with no filter or sort order.
     */
    private RealmResults<Task> getTasksFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class).findAll();
    }

    /**
     * Builds the profile from string resources and fixed values rather than from user input.
     */
    public Observable<Void> saveAnonymousUser() {
        SaveUserRequest saveUserRequest =
                new SaveUserRequest(mContext.getString(R.string.anonymous_user),
                        mContext.getString(R.string.anonymous_user_dashboard_colour), 1, 1020);
        return mUserService.saveUser(saveUserRequest);
    }

    /**
     * Passes the credentials to the auth service, which returns the sign-in result.
     */
    public Observable<AuthResult> linkAnonymousToRealAccount(String email, String password) {
        return mAuthService.linkAnonymousToRealAccount(email, password);
    }

    public Observable<Void> saveUpgradedUser(String firstName, String email) {
        return mUserService.saveUpgradedUser(firstName, email);
    }

    /**
     * Fetches open tasks and clears every open task from the cache, dated or not, but stores back
     * only dated ones; undated open tasks stay out of Realm until getNoDueDateTasks(false) runs
     * again.
     */
    public Observable<RealmResults<Task>> getUpcomingTasks() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService
                    .getTasks(firebaseUser, false)
                    .observeOn(Schedulers.computation())
                    .map(taskListFromServer -> {

                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        RealmResults<Task> tasksFromCompletedFieldRealmResults =
                                realm.where(Task.class)
                                        .equalTo("completed", false)
                                        .findAll();
                        deleteReminders(tasksFromCompletedFieldRealmResults);
                        tasksFromCompletedFieldRealmResults.deleteAllFromRealm();

                        List<Task> tasksList = new ArrayList<>();

                        for (Task task : taskListFromServer) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }

                            if (task.getDue_date() > 0) {
                                tasksList.add(task);
                            }
                        }

                        addReminders(tasksList);

                        realm.copyToRealmOrUpdate(tasksList);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getUpcomingTasksFromRealm());


            RealmResults<Task> tasksFromDB = getUpcomingTasksFromRealm();

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    // Open tasks due before Monday of the following week.
    private RealmResults<Task> getUpcomingTasksFromRealm() {
        Calendar maxCalendar = Calendar.getInstance();
        // Moves to Monday within the calendar's current week, made to start on Monday whatever
        // the locale, and sets the clock to midnight, keeping the current milliseconds; the add
        // then gives the Monday after. Example: a Wednesday at 14:05:30.250 becomes Monday
        // 00:00:00.250 of that week and then the following Monday at the same time.
        maxCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        maxCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        maxCalendar.set(Calendar.HOUR_OF_DAY, 0);
        maxCalendar.set(Calendar.MINUTE, 0);
        maxCalendar.set(Calendar.SECOND, 0);
        maxCalendar.add(Calendar.DAY_OF_MONTH, 7);

        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .equalTo("completed", false)
                .greaterThan("due_date", 0)
                .lessThan("due_date", maxCalendar.getTimeInMillis())
                .findAllSorted("due_date", Sort.ASCENDING);
    }

    /**
     * Same fetch and cache refresh as getUpcomingTasks; only the final query differs and returns
     * all open dated tasks with no upper bound.
     */
    public Observable<RealmResults<Task>> getNextUpcomingTasks() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();

        if (firebaseUser != null) {
            Observable<RealmResults<Task>> observable = mTaskService
                    .getTasks(firebaseUser, false)
                    .observeOn(Schedulers.computation())
                    .map(taskListFromServer -> {

                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        RealmResults<Task> tasksFromCompletedFieldRealmResults =
                                realm.where(Task.class)
                                        .equalTo("completed", false)
                                        .findAll();
                        deleteReminders(tasksFromCompletedFieldRealmResults);
                        tasksFromCompletedFieldRealmResults.deleteAllFromRealm();

                        List<Task> tasksList = new ArrayList<>();

                        for (Task task : taskListFromServer) {
                            if (task.getSubject_id() != null) {
                                Course course = getCourseFromRealm(task.getSubject_id());
                                task.setCourse(course);
                            }

                            if (task.getDue_date() > 0) {
                                tasksList.add(task);
                            }
                        }

                        addReminders(tasksList);

                        realm.copyToRealmOrUpdate(tasksList);
                        realm.commitTransaction();
                        realm.close();
                        return firebaseUser.getUid();
                    })
                    .observeOn(mScheduler)
                    .map(user -> getNextUpcomingTasksFromRealm());


            RealmResults<Task> tasksFromDB = getNextUpcomingTasksFromRealm();

            if (tasksFromDB != null) {
                return observable.mergeWith(Observable.just(tasksFromDB));
            } else {
                return observable;
            }
        } else {
            return Observable.error(new Exception());
        }
    }

    /**
     * Open tasks with any due date, earliest first.
     */
    private RealmResults<Task> getNextUpcomingTasksFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Task.class)
                .equalTo("completed", false)
                .greaterThan("due_date", 0)
                .findAllSorted("due_date", Sort.ASCENDING);
    }
}
