/*
 * Callbacks the courses presenter uses to show the list, open a course for editing and redraw the
 * current list.
 */
package com.melverio.feature.courses.view;

import com.melverio.base.view.BaseView;
import com.melverio.model.Course;

import java.util.List;

public interface CoursesView extends BaseView {
    void populateCourses(List<Course> courses);

    void editCourse(Course course);

    void refreshList();
}
