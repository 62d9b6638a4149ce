/*
 * Callbacks from presenter to screen: prefill an edited course, and signal that a save or delete
 * has finished.
 */
package com.melverio.feature.addCourse.view;

import com.melverio.base.view.BaseView;

public interface AddCourseView extends BaseView {

    void populate(String courseName, String colour, String notes);

    void onSaveSuccess();
}
