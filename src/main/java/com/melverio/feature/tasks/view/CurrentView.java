/*
 * Callbacks that a presenter uses to drive the current-tasks screen: show either list or the empty
 * state, hide either card, open a task, and report per-position errors.
 */
package com.melverio.feature.tasks.view;

import com.melverio.base.view.BaseView;
import com.melverio.model.Task;

import io.realm.RealmResults;

public interface CurrentView extends BaseView {
    void showTasks(RealmResults<Task> tasks);

    void showNoDueDateTasks(RealmResults<Task> tasks);

    void showEmptyState();

    void hideTasksCard();

    void hideNoDueDateCard();

    void editTask(Task task);

    void completeDeleteTaskError(int position);

    void completeDeleteNoDueDateTaskError(int position);
}
