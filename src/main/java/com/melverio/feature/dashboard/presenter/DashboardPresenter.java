/*
 * Loads the dashboard's upcoming tasks and completes a task picked by its list position.
 * getDashboardUpcomingTasks fetches courses first and, on success, requests the upcoming tasks,
 * which are shown flagged as this week's. If that list is empty, it falls back to the next
 * upcoming tasks, and if those are empty too, the view shows an empty state. mUpcomingTasks holds
 * whichever list was shown last, and completeTask indexes into it, so positions passed in must
 * refer to that same list. Every subscription is added to the shared composite disposable and
 * delivers its results on mScheduler.
 */
package com.melverio.feature.dashboard.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.dashboard.view.DashboardView;
import com.melverio.model.Course;
import com.melverio.model.Task;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DashboardPresenter extends BasePresenter<DashboardView> implements DashboardPresenterInterface {

    /**
     * Null until a load has succeeded; completeTask must only be called after that, because it
     * catches only IndexOutOfBoundsException.
     */
    private RealmResults<Task> mUpcomingTasks;

    @Inject
    protected DashboardPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void getDashboardUpcomingTasks() {
        // The course list itself is not used; its successful fetch only gates loading the tasks.
        mCompositeDisposable.add(mDataManager.getCourses()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<List<Course>>(this) {
                    @Override
                    public void onFirebaseSuccess(List<Course> courses) {
                        getUpcomingTasks();
                    }

                    @Override
                    public void onFirebaseError(Throwable throwable) {
                        getView().onError(R.string.generic_error_message);
                    }
        }));
    }

    private void getUpcomingTasks() {
        mCompositeDisposable.add(mDataManager.getUpcomingTasks()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                    @Override
                    public void onFirebaseSuccess(RealmResults<Task> tasks) {
                        mUpcomingTasks = tasks;

                        // A non-empty result is shown as this week's tasks; an empty one falls
                        // through to the next upcoming tasks.
                        if (!mUpcomingTasks.isEmpty()) {
                            getView().showTasks(mUpcomingTasks);
                            getView().showAsUpcomingTasksThisWeek(true);
                        } else {
                            getNextUpcomingTasks();
                        }
                    }

                    @Override
                    public void onFirebaseError(Throwable throwable) {
                        getView().onError(R.string.generic_error_message);
                    }
                }));
    }

    @Override
    public void completeTask(int layoutPosition) {
        try {
            // A position past the end of the list throws IndexOutOfBoundsException, which the
            // catch below handles by logging it and reloading.
            Task task = mUpcomingTasks.get(layoutPosition);
            mCompositeDisposable.add(mDataManager.completeTask(task)
                    .observeOn(mScheduler)
                    .subscribeWith(new FirebaseObserver<Void>(this) {
                        @Override
                        public void onFirebaseSuccess(Void aVoid) {
                            // The same branch runs on success and on completion: an empty list
                            // leads to fetching the next tasks, otherwise the view refreshes.
                            if (mUpcomingTasks.isEmpty()) {
                                getNextUpcomingTasks();
                            } else {
                                getView().refreshList();
                            }
                        }

                        @Override
                        protected void onCompleted() {
                            if (mUpcomingTasks.isEmpty()) {
                                getNextUpcomingTasks();
                            } else {
                                getView().refreshList();
                            }
                        }

                        @Override
                        public void onFirebaseError(Throwable throwable) {
                            // The adapter is told first so its rows reset. An
                            // IllegalStateException also restarts the whole load, starting with
                            // courses.
                            getView().completeTaskError();
                            getView().onError(R.string.generic_error_message);
                            if (throwable instanceof IllegalStateException) {
                                getDashboardUpcomingTasks();
                            }
                        }
                    }));
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e);
            getUpcomingTasks();
        }
    }

    private void getNextUpcomingTasks() {
        mCompositeDisposable.add(mDataManager.getNextUpcomingTasks()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                    @Override
                    public void onFirebaseSuccess(RealmResults<Task> tasks) {
                        mUpcomingTasks = tasks;

                        if (!mUpcomingTasks.isEmpty()) {
                            getView().showTasks(mUpcomingTasks);
                            // The false flag marks these tasks as not being this week's.
                            getView().showAsUpcomingTasksThisWeek(false);
                        } else {
                            getView().showUpcomingTasksEmptyState();
                        }
                    }

                    @Override
                    public void onFirebaseError(Throwable throwable) {
                        getView().onError(R.string.generic_error_message);
                    }
                }));
    }


}
