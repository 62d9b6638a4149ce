/*
 * Contract for the add/edit task presenter bound to AddTaskView: loading courses, saving, editing,
 * deleting, completing or resetting a task, and checking the task count.
 */
package com.melverio.feature.addTask.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.addTask.view.AddTaskView;
import com.melverio.model.Task;

public interface AddTaskPresenterInterface extends BasePresenterInterface<AddTaskView> {

    void getCourses();

    /**
     * subjectId is a spinner position; priority -1 means none.
     */
    void addTask(String name, int subjectId, boolean setDueDate, boolean allDay, String dueDate, String dueTime,
                 boolean setReminder, String reminderDate, String reminderTime, int priority,
                 String notes);

    void editTask(Task task);

    void deleteTask();

    void completeTask();

    void getTasksCount();
}
