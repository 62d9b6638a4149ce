/*
 * The calls the add-course screen makes: enter edit mode, record a colour choice, then save with a
 * name and notes or delete the course being edited.
 */
package com.melverio.feature.addCourse.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.addCourse.view.AddCourseView;
import com.melverio.model.Course;

public interface AddCoursePresenterInterface extends BasePresenterInterface<AddCourseView> {

    void isEdit (Course course);

    void setSelectedColour (String colourHex);

    void saveCourse (String name, String notes);

    void delete ();
}
