/*
 * Callbacks the add-task screen must implement: save success and Realm errors, filling the course
 * list and form fields, and showing a reset button or sign-up dialog.
 */
package com.melverio.feature.addTask.view;

import com.melverio.base.view.BaseView;

import java.util.List;

public interface AddTaskView extends BaseView {
    void onSaveTaskSuccess();
    void populateCourses(List<String> courses);
    void showResetButton();
    void populate(String name, int courseIndex, boolean allDay, String dueDate, String dueTime, String reminderDate, String reminderTime, int priority, String notes);
    void onRealmError();
    void showSignUpDialog();
}
