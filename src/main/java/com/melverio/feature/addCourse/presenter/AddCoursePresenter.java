/*
 * Holds the state of one course form and turns the screen's save and delete requests into
 * data-layer calls. isEdit stores the course and its colour and pushes them to the view, and
 * setSelectedColour replaces the colour. saveCourse then sends the stored key (null for a new
 * course), name, colour and notes. Results are observed on the injected scheduler and reported
 * through the attached view, so onAttach must come before these calls.
 */
package com.melverio.feature.addCourse.presenter;

import com.melverio.R;
import com.melverio.base.observer.FirebaseObserver;
import com.melverio.base.presenter.BasePresenter;
import com.melverio.data.DataManager;
import com.melverio.feature.addCourse.view.AddCourseView;
import com.melverio.model.Course;
import com.melverio.utils.UserUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AddCoursePresenter extends BasePresenter<AddCourseView>
        implements AddCoursePresenterInterface {

    /**
     * Set only by isEdit. Its key decides whether saveCourse targets an existing course or passes
     * null for a new one.
     */
    private Course mCourse;
    /**
     * Starts as the dashboard colour with its first character dropped, matching the form the view
     * prefixes with "#" before parsing. isEdit and setSelectedColour overwrite it.
     */
    private String mColourHex = UserUtil.getDashboardColourString().substring(1);

    @Inject
    protected AddCoursePresenter(DataManager dataManager, CompositeDisposable disposable, Scheduler scheduler) {
        super(dataManager, disposable, scheduler);
    }

    @Override
    public void isEdit (Course course) {
        mCourse = course;
        mColourHex = course.getColor();
        getView().populate(mCourse.getName(), mCourse.getColor(), mCourse.getNotes());
    }

    @Override
    public void setSelectedColour (String colourHex) {
        mColourHex = colourHex;
    }

    @Override
    public void saveCourse (String name, String notes) {
        // The subscription goes into the shared composite so it is disposed with the presenter.
        // Completion, not onFirebaseSuccess, triggers the view's success callback.
        mCompositeDisposable.add(mDataManager
                .saveCourse(mCourse != null ? mCourse.getKey() : null, name, mColourHex, notes)
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<Void>(this) {
                    @Override
                    protected void onCompleted() {
                        getView().onSaveSuccess();
                    }

                    @Override
                    public void onFirebaseSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        getView().onError(R.string.generic_error_message);
                    }
                })
        );
    }

    @Override
    public void delete () {
        mCompositeDisposable.add(mDataManager
                .deleteCourse(mCourse.getKey())
                .observeOn(mScheduler)
                .subscribeWith(new FirebaseObserver<Void>(this) {
                    @Override
                    protected void onCompleted() {
                        getView().onSaveSuccess();
                    }

                    @Override
                    public void onFirebaseSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFirebaseError(Throwable e) {
                        // Delete failures show the throwable's own message, while save failures
                        // show a fixed string resource.
                        getView().onError(e.getMessage());
                    }
                }));
    }
}
