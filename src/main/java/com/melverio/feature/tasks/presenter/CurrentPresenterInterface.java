/*
 * Declares what the current-tasks presenter must do: load tasks and open, delete or complete one
 * by list position, with separate calls for the no-due-date list.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.tasks.view.CurrentView;

public interface CurrentPresenterInterface extends BasePresenterInterface<CurrentView> {

    void getTasks();

    void openTask(int position);

    void deleteTask(int position);

    void completeTask(int position);

    void completeNoDueDateTask(int position);

    void deleteNoDueDateTask(int position);

    void openNoDueDateTask(int position);

}
