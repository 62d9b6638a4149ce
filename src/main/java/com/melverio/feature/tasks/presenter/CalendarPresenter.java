/*
 * Drives a calendar screen of tasks: getTasksInMonth finds the days that carry tasks so the view
 * can mark them, and getTasks loads the tasks for one chosen day. deleteTask, completeTask and
 * openTask then act on a row of that day's list by its position. Every query is observed on
 * mScheduler and held in mCompositeDisposable, and results reach the view through the
 * FirebaseObserver callbacks. The stored month and day let a finished change reload the same data.
 * A positional action needs an earlier non-empty getTasks result, because it indexes mTasks.
 */
package com.melverio.feature.tasks.presenter;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melverio.R;
import com.melverio.analytics.THAAnalytics;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.tasks.view.CalendarView;
import com.melverio.model.Course;
import com.melverio.model.Task;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CalendarPresenter extends BasePresenter<CalendarView> implements CalendarPresenterInterface{

    /**
     * Last non-empty result of getTasks. Row positions passed to deleteTask, completeTask and
     * openTask index into it, and it stays null until such a result arrives.
     */
    private RealmResults<Task> mTasks;
    /**
     * Day last passed to getTasks, reused to reload the list after a delete, complete or reset
     * finishes.
     */
    private Date mSelectedDate;
    /**
     * Month last passed to getTasksInMonth. completeTask reloads it after a failure, and null
     * means no month has been requested yet.
     */
    private Date mMonth;

    @Inject
    protected CalendarPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void getTasksInMonth(Date month) {
        mMonth = month;
        mCompositeDisposable.add(
                mDataManager.getCourses()
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<List<Course>>(this) {
                            @Override
                            public void onFirebaseSuccess(List<Course> courses) {
                                // The course list itself is not used: a successful course load
                                // only gates the month query, and a failed one ends the chain with
                                // a generic error.
                                getTasksByMonth(month);
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                            }
                        })
        );
    }

    private void getTasksByMonth(final Date month) {
        mCompositeDisposable.add(
                mDataManager.getTasksInMonth(month)
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                            @Override
                            public void onFirebaseSuccess(RealmResults<Task> tasks) {
                                // One entry per task, so tasks due on the same day give equal
                                // CalendarDay values; for example, three tasks with two sharing a
                                // day yield a list of three entries.
                                List<CalendarDay> days = new ArrayList<>(tasks.size());
                                for (Task task : tasks) {
                                    // The due date value is wrapped in a Date and reduced to its
                                    // calendar day for the marker.
                                    days.add(CalendarDay.from(new Date(task.getDue_date())));
                                }
                                getView().showTasksEvents(days);
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                            }
                        })
        );
    }

    @Override
    public void getTasks(Date date) {
        // Stored before the query so that later actions reload this same day even if this query
        // fails.
        mSelectedDate = date;
        mCompositeDisposable.add(
                mDataManager.getTasks(date)
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                            @Override
                            public void onFirebaseSuccess(RealmResults<Task> tasks) {
                                // A null or empty result shows the empty state and leaves mTasks
                                // as it was, so mTasks still holds the previous non-empty list.
                                if (tasks == null || tasks.isEmpty()) {
                                    getView().showEmptyState();
                                } else {
                                    mTasks = tasks;
                                    getView().showTasks(tasks);
                                }
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                // Unlike the other handlers, this one passes the exception's own
                                // message rather than the generic string.
                                getView().onError(e.getMessage());
                            }
                        })
        );
    }

    @Override
    public void deleteTask(final int position) {
        // The key is read from mTasks when the call is made, so position must be a valid index
        // into the list the view shows.
        mCompositeDisposable.add(
                mDataManager.deleteTask(mTasks.get(position).getKey())
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                // Reloading the selected day once the change completes refreshes
                                // mTasks, so later positions match the rows on screen.
                                getTasks(mSelectedDate);
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                // Passing the position back lets the view restore the row it acted
                                // on.
                                getView().completeDeleteTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void completeTask(final int position) {
        Task task = mTasks.get(position);
        // The action toggles: an open task is completed and a completed one is reset, each with
        // its own analytics label under the same screen name.
        if (!task.isCompleted()) {
            Map<String, String> data = new HashMap<>();
            data.put("action", "Complete task");
            THAAnalytics.trackAction("Tasks - calendar", data);

            mCompositeDisposable.add(
                    mDataManager.completeTask(task)
                            .observeOn(mScheduler)
                            .subscribeWith(new FirebaseObserver<Void>(this) {
                                @Override
                                public void onFirebaseSuccess(Void aVoid) {
                                }

                                @Override
                                protected void onCompleted() {
                                    getTasks(mSelectedDate);
                                }

                                @Override
                                public void onFirebaseError(Throwable e) {
                                    getView().onError(R.string.generic_error_message);
                                    getView().completeDeleteTaskError(position);
                                    // Only an IllegalStateException with a known month goes on to
                                    // reload; any other error, or a null month, stops after the
                                    // messages above.
                                    if (!(e instanceof IllegalStateException) || mMonth == null) {
                                        return;
                                    }
                                    // Reloads the month markers through the full course-then-month
                                    // chain of getTasksInMonth.
                                    getTasksInMonth(mMonth);
                                }
                            })
            );
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("action", "Reset task");
            THAAnalytics.trackAction("Tasks - calendar", data);

            mCompositeDisposable.add(
                    mDataManager.resetTask(task)
                            .observeOn(mScheduler)
                            .subscribeWith(new FirebaseObserver<Void>(this) {
                                @Override
                                public void onFirebaseSuccess(Void aVoid) {
                                }

                                @Override
                                protected void onCompleted() {
                                    getTasks(mSelectedDate);
                                }

                                @Override
                                public void onFirebaseError(Throwable e) {
                                    getView().onError(R.string.generic_error_message);
                                    // The reset path reports the error but does not reload the
                                    // month.
                                    getView().completeDeleteTaskError(position);
                                }
                            })
            );
        }

    }

    @Override
    public void openTask(int position) {
        // There is no guard here, so a null mTasks or an out-of-range position throws to the
        // caller.
        Task task = mTasks.get(position);
        getView().editTask(task);
    }
}
