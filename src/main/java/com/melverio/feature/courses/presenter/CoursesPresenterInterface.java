/*
 * Presenter contract for the courses screen: load courses into the view and handle a clicked list
 * position.
 */
package com.melverio.feature.courses.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.courses.view.CoursesView;

public interface CoursesPresenterInterface extends BasePresenterInterface<CoursesView> {

    void getCourses();

    void courseClicked(int position);
}
