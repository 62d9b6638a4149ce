/*
 * Declares the view's calls on a presenter that holds two task lists: load both lists, then open,
 * delete or reset a row by its position in either one.
 */
package com.melverio.feature.tasks.presenter;

import com.melverio.base.presenter.BasePresenterInterface;
import com.melverio.feature.tasks.view.CompletedView;

public interface CompletedPresenterInterface extends BasePresenterInterface<CompletedView> {
    void getTasks();

    void openTask(int position);

    void openNoDueDateTask(int position);

    void deleteTask(int position);

    void resetTask(int position);

    void deleteNoDueDateTask(int position);

    void resetNoDueDateTask(int position);
}
