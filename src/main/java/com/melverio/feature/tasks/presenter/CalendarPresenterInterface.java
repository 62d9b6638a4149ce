/*
 * Declares the calendar screen's presenter calls: load the task days of a month, load one day's
 * tasks, and delete, toggle or open a task by row position.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.tasks.view.CalendarView;

import java.util.Date;

public interface CalendarPresenterInterface extends BasePresenterInterface<CalendarView> {
    void getTasksInMonth(Date month);

    void getTasks(Date date);

    void deleteTask(int position);

    void completeTask(int position);

    void openTask(int position);
}
