/*
 * Loads the course list from the data manager, passes it to the attached view, and turns a clicked
 * list position into the course to edit. getCourses stores each successful result in mCourses, and
 * courseClicked indexes into that stored list, so a click uses whatever list the last load
 * delivered. Each subscription is added to the composite disposable shared through the base
 * presenter, and results are observed on the injected scheduler before they reach the view.
 */
package com.melverio.feature.courses.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.courses.view.CoursesView;
import com.melverio.model.Course;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CoursesPresenter extends BasePresenter<CoursesView> implements CoursesPresenterInterface {

    /**
     * Last list delivered by getCourses; positions passed to courseClicked are indexes into this
     * list, not into the adapter.
     */
    private List<Course> mCourses;

    @Inject
    protected CoursesPresenter(DataManager dataManager, CompositeDisposable compositeDisposable,
                               Scheduler scheduler) {
        super(dataManager, compositeDisposable, scheduler);
    }

    @Override
    public void getCourses() {
        // The subscription joins the presenter's composite disposable so it is held alongside its
        // other subscriptions instead of being dropped.
        mCompositeDisposable.add(mDataManager.getCourses()
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<List<Course>>(this) {
                    @Override
                    public void onFirebaseSuccess(List<Course> data) {
                        mCourses = data;

                        // A null result leaves the view untouched; an empty one shows the empty
                        // state.
                        if (mCourses == null) {
                            return;
                        }

                        getView().populateCourses(data);
                    }

                    @Override
                    public void onFirebaseError(Throwable throwable) {
                        getView().onError(R.string.generic_error_message);
                    }
                })
        );
    }

    @Override
    public void courseClicked(int position) {
        try {
            // Example: if a reload shrank the list from 5 courses to 3, a click reported at
            // position 4 throws here and falls into the catch.
            getView().editCourse(mCourses.get(position));
        } catch (IndexOutOfBoundsException e) {
            // The clicked position no longer matches the loaded list, so reload it
            Timber.e(e);
            getView().onError(R.string.generic_error_message);
            // refreshList redraws the adapter with the data it already has, then getCourses
            // fetches a fresh list that replaces mCourses and the adapter.
            getView().refreshList();
            getCourses();
        }

    }
}
