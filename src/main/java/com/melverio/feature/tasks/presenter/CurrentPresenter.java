/*
 * Loads and edits two lists of tasks, each in its own card: tasks with a due date from
 * getTasks(false), and tasks without one from getNoDueDateTasks(false). getTasks waits for a
 * successful course load, then starts both queries at once. Their callbacks store the results in
 * mTasks and mNoDueDateTasks and share the decision to show the empty state. Open, delete and
 * complete act on a row by its position in one stored list, and each completed change reloads both
 * lists through getAllTasks. A failed complete that raises IllegalStateException also reloads the
 * list it came from.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.tasks.view.CurrentView;
import com.melverio.model.Course;
import com.melverio.model.Task;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CurrentPresenter extends BasePresenter<CurrentView> implements CurrentPresenterInterface {

    /**
     * Latest due-date result, stored even when empty. openTask, deleteTask and completeTask index
     * into it by position.
     */
    private RealmResults<Task> mTasks;
    /**
     * Latest no-due-date result, stored even when empty. The NoDueDate actions index into it.
     */
    private RealmResults<Task> mNoDueDateTasks;

    @Inject
    protected CurrentPresenter(DataManager dataManager, CompositeDisposable compositeDisposable, Scheduler scheduler) {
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
                                // which is why each callback checks the other field.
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
                mDataManager.getTasks(false)
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<RealmResults<Task>>(this) {
                            @Override
                            public void onFirebaseSuccess(RealmResults<Task> tasks) {
                                // Stored before the empty check so the no-due-date callback can
                                // see that this list came back empty.
                                mTasks = tasks;
                                if (tasks == null || tasks.isEmpty()) {
                                    getView().hideTasksCard();
                                    // Both lists must be loaded and empty. For example, if this
                                    // list returns empty first, the other field is still null, so
                                    // only the card hides; when the no-due-date list then returns
                                    // empty, its callback shows the empty state.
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
                mDataManager.getNoDueDateTasks(false)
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
        // The catch covers a null list or a position past the end. It logs the exception, shows a
        // generic error and reloads both lists so later positions match again.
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
        // The key is read from mTasks at call time, so position must be a valid index there; no
        // catch guards this lookup.
        mCompositeDisposable.add(
                mDataManager.deleteTask(mTasks.get(position).getKey())
                        .observeOn(mScheduler)
                        .subscribeWith(new FirebaseObserver<Void>(this) {
                            @Override
                            public void onFirebaseSuccess(Void aVoid) {
                            }

                            @Override
                            protected void onCompleted() {
                                // Both lists reload after the change, because rows may have moved
                                // or gone.
                                getAllTasks();
                            }

                            @Override
                            public void onFirebaseError(Throwable e) {
                                getView().onError(R.string.generic_error_message);
                                // The position goes back to the view so it can restore the row it
                                // changed.
                                getView().completeDeleteTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void completeTask(final int position) {
        // Completes the task at this position in mTasks and reloads both lists once that finishes.
        mCompositeDisposable.add(
                mDataManager.completeTask(mTasks.get(position))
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
                                getView().completeDeleteTaskError(position);
                                // Only an IllegalStateException also reloads, and only the
                                // due-date list; other errors just report.
                                if (e instanceof IllegalStateException) {
                                    getCurrentTasks();
                                }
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
                                getView().completeDeleteNoDueDateTaskError(position);
                            }
                        })
        );
    }

    @Override
    public void completeNoDueDateTask(final int position) {
        // Same flow as completeTask on mNoDueDateTasks; an IllegalStateException reloads only the
        // no-due-date list.
        mCompositeDisposable.add(
                mDataManager.completeTask(mNoDueDateTasks.get(position))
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
                                getView().completeDeleteNoDueDateTaskError(position);
                                if (e instanceof IllegalStateException) {
                                    getCurrentNoDueDateTasks();
                                }
                            }
                        })
        );
    }

    /**
     * Starts both list queries directly, skipping the course load that getTasks waits for.
     */
    private void getAllTasks() {
        getCurrentTasks();
        getCurrentNoDueDateTasks();
    }
}
