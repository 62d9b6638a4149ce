/*
 * Loads and edits two lists of tasks, each shown in its own card: tasks with a due date from
 * getTasks(true), and tasks without one from getNoDueDateTasks(true). getTasks waits for a
 * successful course load, then starts both list queries at once. Their callbacks store the results
 * in mTasks and mNoDueDateTasks, and together they decide when to show the empty state. Open,
 * delete and reset act on a row by its position in one stored list, and each completed change
 * reloads both lists through getAllTasks. Every subscription is observed on mScheduler and held in
 * mCompositeDisposable.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.tasks.view.CompletedView;
import com.melverio.model.Course;
import com.melverio.model.Task;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CompletedPresenter extends BasePresenter<CompletedView> implements CompletedPresenterInterface {

    /**
     * Latest due-date result, stored even when empty. Positions for openTask, deleteTask and
     * resetTask index into it.
     */
    private RealmResults<Task> mTasks;
    /**
     * Latest no-due-date result, stored even when empty. The NoDueDate actions index into it.
     */
    private RealmResults<Task> mNoDueDateTasks;

    @Inject
    protected CompletedPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void getTasks() {
        mCompositeDisposable.add(
                mDataManager.getCourses()
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<List<Course>>(this) {
                            @Override
                            public void onFirebaseSuccess(List<Course> courses) {
                                // The two queries run side by side and may answer in either order,
                                // which the empty-state checks allow for.
                                getCurrentTasks();
                                getCurrentNoDueDateTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                            }
                        })
        );
    }

    private void getCurrentTasks() {
        mCompositeDisposable.add(
                mDataManager.getTasks(true)
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                            @Override
                            public void onFirebaseSuccess(RealmResults<Task> tasks) {
                                // Stored before the empty check so the sibling callback can see
                                // that the due-date list came back empty.
                                mTasks = tasks;
                                if (tasks == null || tasks.isEmpty()) {
                                    getView().hideTasksCard();
                                    // The empty state needs both lists loaded and empty. If this
                                    // list answers first, mNoDueDateTasks is still null and only
                                    // this card is hidden. When the other list then arrives empty,
                                    // its callback sees this empty list and shows the empty state.
                                    if (mNoDueDateTasks != null && mNoDueDateTasks.isEmpty()) {
                                        getView().showEmptyState();
                                    }
                                } else {
                                    getView().showTasks(tasks);
                                }
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                // Shows the exception message rather than the generic string.
                                getView().onError(e.getMessage());
                            }
                        })

        );
    }

    private void getCurrentNoDueDateTasks() {
        mCompositeDisposable.add(
                mDataManager.getNoDueDateTasks(true)
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                            @Override
                            public void onFirebaseSuccess(RealmResults<Task> tasks) {
                                mNoDueDateTasks = tasks;
                                if (tasks == null || tasks.isEmpty()) {
                                    getView().hideNoDueDateCard();
                                    // Mirror of the check in getCurrentTasks, so whichever list
                                    // answers last shows the empty state.
                                    if (mTasks != null && mTasks.isEmpty()) {
                                        getView().showEmptyState();
                                    }
                                } else {
                                    getView().showNoDueDateTasks(tasks);
                                }
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(e.getMessage());
                            }
                        })

        );
    }

    @Override
    public void openTask(int position) {
        // A null list or a stale position throws here. The catch logs it, shows a generic error
        // and reloads both lists so the view and the stored results line up again.
        try {
            getView().editTask(mTasks.get(position));
        }
        catch (Exception e) {
            Timber.e(e);
            getView().onError(R.string.generic_error_message);
            getAllTasks();
        }
    }

    @Override
    public void openNoDueDateTask(int position) {
        try {
            getView().editTask(mNoDueDateTasks.get(position));
        }
        catch (Exception e) {
            Timber.e(e);
            getView().onError(R.string.generic_error_message);
            getAllTasks();
        }
    }

    @Override
    public void deleteTask(final int position) {
        // The task is read from mTasks at call time, so position must be valid there; unlike
        // openTask, this method has no catch around the lookup.
        mCompositeDisposable.add(
                mDataManager.deleteTask(mTasks.get(position).getKey())
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                // Both lists reload, since the change may move or remove rows that
                                // the view is showing.
                                getAllTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                // The view gets the position back so it can restore that row.
                                getView().deleteResetTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void resetTask(final int position) {
        // Resets the task at this position in mTasks. Completion and failure follow the same path
        // as deleteTask.
        mCompositeDisposable.add(
                mDataManager.resetTask(mTasks.get(position))
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                getAllTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                getView().deleteResetTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void deleteNoDueDateTask(final int position) {
        // Same flow as deleteTask, but it indexes mNoDueDateTasks and reports failures through the
        // no-due-date error callback.
        mCompositeDisposable.add(
                mDataManager.deleteTask(mNoDueDateTasks.get(position).getKey())
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                getAllTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                getView().deleteResetNoDueDateTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void resetNoDueDateTask(final int position) {
        mCompositeDisposable.add(
                mDataManager.resetTask(mNoDueDateTasks.get(position))
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                getAllTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                getView().deleteResetNoDueDateTaskError(position);
                            }
                        })
        );
    }

    /**
     * Starts both list queries directly, without the course load that getTasks waits for.
     */
    private void getAllTasks() {
        getCurrentTasks();
        getCurrentNoDueDateTasks();
    }
}
