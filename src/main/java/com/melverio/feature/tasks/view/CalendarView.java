/*
 * Callbacks the calendar presenter makes on its screen: show a day's tasks or an empty state, mark
 * days that have tasks, undo a failed action, and open a task.
 */
package com.melverio.feature.tasks.view;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melverio.base.view.BaseView;
import com.melverio.model.Task;

import io.realm.RealmResults;

import java.util.List;

public interface CalendarView extends BaseView {

    void showTasks(RealmResults<Task> tasks);

    void showEmptyState();

    void completeDeleteTaskError(int position);

    void showTasksEvents(List<CalendarDay> days);

    void editTask(Task task);

}
